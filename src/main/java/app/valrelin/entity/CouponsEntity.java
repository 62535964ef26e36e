package app.valrelin.entity;

public class CouponsEntity {
}
