/*
 * Callback for a screen that receives review counts and a page of reviews.
 */
package app.valrelin.business.productdetail.contract;

import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;

public interface AllPublishView {
    void onPublishNumberLoaded(AllPublishNumberResult result);
    void onPublishLoaded(AllPublishResult result);
}
