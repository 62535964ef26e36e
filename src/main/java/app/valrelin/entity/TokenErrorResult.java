package app.valrelin.entity;

public class TokenErrorResult {
}
