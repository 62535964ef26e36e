package app.valrelin.entity;

public class PlatinumMembersExperienceEntity {
}
