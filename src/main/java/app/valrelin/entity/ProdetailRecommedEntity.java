/*
 * Wraps one recommendArticles string, exposed through a getter only.
 */
package app.valrelin.entity;

public class ProdetailRecommedEntity {

    private String recommendArticles;

    public String getRecommendArticles() {
        return recommendArticles;
    }
}
