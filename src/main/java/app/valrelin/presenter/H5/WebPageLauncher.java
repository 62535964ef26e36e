/*
 * Starts the H5 web screen for one kind of page. Each open method asks WebPageFactory for a
 * WebPageBean and passes it to launchWebPage, which puts the bean in the intent under
 * "WEB_PAGE_BEAN". launchPerformance also adds a performance bean. The page is started through
 * BaseActivity.startPage when the held context is a BaseActivity, and through
 * Context.startActivity otherwise.
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.valrelin.entity.WebPageBean;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.webpage.WebPageFactory;
import app.valrelin.view.H5.U1CityWebViewNewActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

public class WebPageLauncher {


    private Context context;

    public WebPageLauncher(Context context) {
        this.context = context;
    }

    public void openWithArgs(String url, String businessItemId) {
        // Null, empty and the string "0" all count as no value, so nothing opens; for example,
        // openWithArgs("0", x) returns without starting anything.
        if (!StringUtils.isEmpty(url) && !"0".equals(url)) {
            WebPageBean webPageBean = WebPageFactory.createBusinessItemPage(url, businessItemId);
            launchWebPage(webPageBean);
        }
    }

    public void openWithExtra(String shopid, String sourceType) {
        if (!StringUtils.isEmpty(shopid) && !"0".equals(shopid)) {
            WebPageBean webPageBean = WebPageFactory.createArticlePage(shopid, sourceType);
            launchWebPage(webPageBean);
        }
    }

    public void openDefault() {
        WebPageBean webPageBean = WebPageFactory.createDynamicListPage();
        launchWebPage(webPageBean);
    }

    public void openHomePage(String url) {
        WebPageBean webPageBean = WebPageFactory.createHomePage(url);
        launchWebPage(webPageBean);
    }

    public void openWithId(String shopId) {
        if (!StringUtils.isEmpty(shopId) && !"0".equals(shopId)) {
            WebPageBean webPageBean = WebPageFactory.createDynamicPage(shopId);
            launchWebPage(webPageBean);
        }
    }

    public void openWithCode(String tid) {
        if (!StringUtils.isEmpty(tid) && !"0".equals(tid)) {
            WebPageBean webPageBean = WebPageFactory.createPaySuccessPage(tid);
            launchWebPage(webPageBean);
        }
    }

    public void openWithSign(String tid) {
        if (!StringUtils.isEmpty(tid) && !"0".equals(tid)) {
            WebPageBean webPageBean = WebPageFactory.createPayFailedPage(tid);
            launchWebPage(webPageBean);
        }
    }

    /**
     * Unlike the id-based methods, this method, openWithName, openDefault and openHomePage launch
     * without checking their arguments.
     */
    public void openWithPair(String productId, String channelType ){
        WebPageBean webPageBean = WebPageFactory.createMapPage(productId, channelType);
        launchWebPage(webPageBean);
    }
    public void openWithName(String storeId) {
        WebPageBean webPageBean = WebPageFactory.createQuestionPage(storeId);
        launchWebPage(webPageBean);
    }

    public void openFromActivity() {
        // With a context that is not an Activity, this method does nothing at all.
        if (context instanceof Activity){
            WebPageBean webPageBean = WebPageFactory.createAboutPage((Activity) context);
            launchWebPage(webPageBean);
        }
    }

    public void openHome() {
        WebPageBean webPageBean = WebPageFactory.createMembersPage();
        launchWebPage(webPageBean);
    }

    public void openOrders() {
        WebPageBean webPageBean = WebPageFactory.createAgreementPage();
        launchWebPage(webPageBean);
    }

    public void openCart() {
        WebPageBean webPageBean = WebPageFactory.createWholesalePage();
        launchWebPage(webPageBean);
    }

    /**
     * 打开H5页
     * @param webPageBean
     */
    public void launchWebPage(WebPageBean webPageBean) {

        Intent intent = new Intent(context, U1CityWebViewNewActivity.class);
        // The key "WEB_PAGE_BEAN" is repeated as a literal in launchWithPerformance, so both
        // places must change together.
        intent.putExtra("WEB_PAGE_BEAN", webPageBean);
        // Hosts that extend BaseActivity go through startPage with false as its second argument.
        // Any other context, including an Activity that is not a BaseActivity, uses startActivity
        // directly.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startPage(intent, false);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 打开H5页
     * @param url
     * @param performanceAndCommissionBean
     */
    public void launchPerformance(String url, PerformanceAndCommissionBean performanceAndCommissionBean) {

        // Unlike the open methods, the URL is not checked for empty or "0" before launching.
        launchWithPerformance(WebPageFactory.createPlainPage(url), performanceAndCommissionBean);
    }

    /**
     * Repeats launchWebPage's start logic and adds a second extra under the key
     * "PerformanceAndCommissionBean", so any reader must look it up by that exact key.
     */
    private void launchWithPerformance(WebPageBean webPageBean, PerformanceAndCommissionBean performanceAndCommissionBean) {

        Intent intent = new Intent(context, U1CityWebViewNewActivity.class);
        intent.putExtra("WEB_PAGE_BEAN", webPageBean);
        intent.putExtra("PerformanceAndCommissionBean", performanceAndCommissionBean);//绩效细则并不属于webPageBean,可以单独调用
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startPage(intent, false);
        } else {
            context.startActivity(intent);
        }
    }
}
