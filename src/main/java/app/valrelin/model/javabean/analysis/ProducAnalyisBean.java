package app.valrelin.model.javabean.analysis;

public class ProducAnalyisBean {
}
