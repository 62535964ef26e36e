/*
 * Opens web pages in QQWWebViewActivity by passing a WebPageBean extra under "WEB_PAGE_BEAN". The
 * URL helpers build an article bean through WebPageModelWork with an empty title and hand it to
 * openPage. openPage starts the screen through BaseActivity.startPage when it can, and otherwise
 * falls back to a plain startActivity.
 */
package app.valrelin.business.decoration.web;

import android.content.Context;
import android.content.Intent;

import app.valrelin.entity.WebPageBean;
import app.valrelin.entity.WebPageModelWork;
import app.valrelin.new_view.h5.QQWWebViewActivity;

import com.sylarix.module.base.BaseActivity;

public class WebPageLauncher {
    /**
     * Kept for the launcher's lifetime; an Activity passed here stays referenced as long as the
     * launcher does.
     */
    private Context context;

    public WebPageLauncher(Context context) {
        this.context = context;
    }

    public void openUrl(String url) {
        WebPageBean entity = WebPageModelWork.createArticlePage();
        entity.setWebPageUrl(url);
        entity.setTitle("");
        openPage(entity);
    }

    public void openUrlWithBackButton(String url, boolean showBackButton) {
        WebPageBean entity = WebPageModelWork.createArticlePage();
        entity.setWebPageUrl(url);
        entity.setTitle("");
        entity.setIvBack(showBackButton);
        openPage(entity);
    }

    public void openPage(WebPageBean webPageBean) {
        Intent intent = new Intent(context, QQWWebViewActivity.class);
        intent.putExtra("WEB_PAGE_BEAN", webPageBean);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startPage(intent, false);
        } else {
            // Any context that is not a BaseActivity, including an Application context, gets
            // NEW_TASK, which Android requires when starting an activity from outside an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
