/*
 * Fills the view fields of ProductDetailActivity from its layout and clears them again. bind looks
 * up fifteen ids through the ButterKnife Finder and assigns each result, cast to the field's type,
 * to the matching package-private field of the target. unbind sets those same fifteen fields to
 * null. Each @Bind field in the activity has exactly one find-and-cast pair in bind and one reset
 * in unbind, so adding, removing or retyping a bound field means changing both methods to match.
 */
package app.valrelin.business.productdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.productdetail.widget.IdeaScrollView;
import app.valrelin.business.productdetail.widget.ProBannerLayout;
import app.valrelin.business.productdetail.widget.ProCommentLayout;
import app.valrelin.business.productdetail.widget.ProInfoLayout;
import app.valrelin.business.productdetail.widget.ProPeopleBuyLayout;
import app.valrelin.business.productdetail.widget.TitleBar_Trans;
import app.valrelin.business.productdetail.widget.TitleBar_White;
import app.valrelin.widget.SubscriptView;

import butterknife.ButterKnife;

/**
 * Typed on T extends ProductDetailActivity so the package-private fields of the activity can be
 * written directly from this class in the same package.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Works through the fields in a fixed order, reusing one local view variable, and every lookup
     * is required. The quoted "field '...'" text names the field in the error that ButterKnife
     * reports when a view is missing or has the wrong type, so bind stops at the first such
     * failure. Any fields assigned before that point keep their values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id passed to findRequiredView and castView must be the same id, and the cast type
        // must equal the declared type of the target field.
        view = finder.findRequiredView(source, R.id.titlebar_trans, "field 'titleBar_trans'");
        target.titleBar_trans = (TitleBar_Trans) finder.castView(view, R.id.titlebar_trans, "field 'titleBar_trans'");
        view = finder.findRequiredView(source, R.id.titlebar_white, "field 'titleBar_white'");
        target.titleBar_white = (TitleBar_White) finder.castView(view, R.id.titlebar_white, "field 'titleBar_white'");
        view = finder.findRequiredView(source, R.id.ideaScrollView, "field 'ideaScrollView'");
        target.ideaScrollView = (IdeaScrollView) finder.castView(view, R.id.ideaScrollView, "field 'ideaScrollView'");
        view = finder.findRequiredView(source, R.id.pro_banner, "field 'mBannerLayout'");
        target.mBannerLayout = (ProBannerLayout) finder.castView(view, R.id.pro_banner, "field 'mBannerLayout'");
        view = finder.findRequiredView(source, R.id.pro_info_layout, "field 'mInfoLayout'");
        target.mInfoLayout = (ProInfoLayout) finder.castView(view, R.id.pro_info_layout, "field 'mInfoLayout'");
        view = finder.findRequiredView(source, R.id.pro_people_layout, "field 'mPeopleBuyLayout'");
        target.mPeopleBuyLayout = (ProPeopleBuyLayout) finder.castView(view, R.id.pro_people_layout, "field 'mPeopleBuyLayout'");
        view = finder.findRequiredView(source, R.id.pro_webview, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.pro_webview, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
        target.ll_goods = (LinearLayout) finder.castView(view, R.id.ll_goods, "field 'll_goods'");
        view = finder.findRequiredView(source, R.id.ll_details, "field 'll_details'");
        target.ll_details = (LinearLayout) finder.castView(view, R.id.ll_details, "field 'll_details'");
        view = finder.findRequiredView(source, R.id.headerParent, "field 'headerParent'");
        target.headerParent = (LinearLayout) finder.castView(view, R.id.headerParent, "field 'headerParent'");
        view = finder.findRequiredView(source, R.id.pro_comment_layout, "field 'mCommentLayout'");
        target.mCommentLayout = (ProCommentLayout) finder.castView(view, R.id.pro_comment_layout, "field 'mCommentLayout'");
        view = finder.findRequiredView(source, R.id.fl_empty, "field 'mFlEmpty'");
        target.mFlEmpty = (FrameLayout) finder.castView(view, R.id.fl_empty, "field 'mFlEmpty'");
        view = finder.findRequiredView(source, R.id.earnLayout, "field 'earnLayout'");
        target.earnLayout = (LinearLayout) finder.castView(view, R.id.earnLayout, "field 'earnLayout'");
        view = finder.findRequiredView(source, R.id.earnMoney, "field 'earnMoney'");
        target.earnMoney = (TextView) finder.castView(view, R.id.earnMoney, "field 'earnMoney'");
        view = finder.findRequiredView(source, R.id.commodityPicSub, "field 'commodityPicSub'");
        target.commodityPicSub = (SubscriptView) finder.castView(view, R.id.commodityPicSub, "field 'commodityPicSub'");
    }

    /**
     * Drops every view reference bound above so the activity no longer holds its views; the
     * target's other state is not touched.
     */
    @Override
    public void unbind(T target) {
        target.titleBar_trans = null;
        target.titleBar_white = null;
        target.ideaScrollView = null;
        target.mBannerLayout = null;
        target.mInfoLayout = null;
        target.mPeopleBuyLayout = null;
        target.mWebView = null;
        target.ll_goods = null;
        target.ll_details = null;
        target.headerParent = null;
        target.mCommentLayout = null;
        target.mFlEmpty = null;
        target.earnLayout = null;
        target.earnMoney = null;
        target.commodityPicSub = null;
    }
}
