package app.valrelin.entity;

public class CompetitionEntity {
}
