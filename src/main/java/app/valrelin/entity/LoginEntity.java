package app.valrelin.entity;

public class LoginEntity {
}
