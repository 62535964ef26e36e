package app.valrelin.entity;

public class RemarkInfoEntity {
}
