package app.valrelin.entity;

public class PlatinumMembersBean {
}
