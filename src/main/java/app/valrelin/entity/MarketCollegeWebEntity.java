package app.valrelin.entity;

public class MarketCollegeWebEntity {
}
