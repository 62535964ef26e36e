/*
 * Builds an article list result from a JSON response by wrapping it in JsonResult, then reading a
 * total and the article array under keys the caller chooses. When the code is not ok, or parsing
 * throws, the list stays empty rather than null.
 */
package app.valrelin.model.goods;

import app.valrelin.model.javabean.homepage.ArticleInfoBean;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ArticleListResult {

    private boolean success;
    private int total;
    private List<ArticleInfoBean> list;

    /**
     * Reads the lowercase envelope: success is code "0"; the total and the article array are
     * read from data under the given keys.
     */
    public ArticleListResult(JSONObject json, String totalKey, String listKey) {
        JsonResult result = new JsonResult(json);
        success = result.isOk();
        // Set before the success check, so getList never returns null, even when the code is not
        // ok.
        list = new ArrayList<ArticleInfoBean>();
        if (success) {
            try {
                // A JSONException here or on the next line skips the rest, leaving list empty
                // while the catch only prints the trace.
                total = result.getInt(totalKey);
                List<ArticleInfoBean> articles = new JsonHelper<ArticleInfoBean>().fromJsonList(result.getStringData(listKey), ArticleInfoBean.class);
                // A null parse result keeps the empty list instead of replacing it.
                if (articles != null) {
                    list = articles;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public List<ArticleInfoBean> getList() {
        return list;
    }
}
