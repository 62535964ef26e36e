package app.valrelin.entity;

public class UserEntity {
}
