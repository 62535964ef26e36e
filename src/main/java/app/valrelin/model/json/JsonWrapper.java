package app.valrelin.model.json;

public class JsonWrapper {
}
