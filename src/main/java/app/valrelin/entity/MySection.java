package app.valrelin.entity;

public class MySection {
}
