package app.valrelin.model.javabean.homepage;

public class ArticleInfoBean {
}
