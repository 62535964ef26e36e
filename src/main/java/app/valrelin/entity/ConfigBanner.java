package app.valrelin.entity;

public class ConfigBanner {
}
