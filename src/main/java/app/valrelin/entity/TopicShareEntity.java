package app.valrelin.entity;

public class TopicShareEntity {
}
