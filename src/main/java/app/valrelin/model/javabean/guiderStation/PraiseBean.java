package app.valrelin.model.javabean.guiderStation;

public class PraiseBean {
}
