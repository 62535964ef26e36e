/*
 * ButterKnife binder that looks up each view of the record detail screen by id and assigns it to
 * the matching field of the activity. findRequiredView fails with the quoted field description if
 * an id is absent from the layout. unbind clears the same fields so the activity stops referencing
 * its views.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class WithDrawRecordDetailActivity$$ViewBinder<T extends WithDrawRecordDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.ivIconBottom = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_bottom, "field 'ivIconBottom'"), R.id.iv_icon_bottom, "field 'ivIconBottom'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'"), R.id.tv_content2, "field 'tvContent2'");
        target.tvTime2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'"), R.id.tv_time2, "field 'tvTime2'");
        // line2 is stored as a plain View, so it is assigned directly without castView.
        target.line2 = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
        target.mIbBack = finder.castView((View) finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'"), R.id.ibt_back, "field 'mIbBack'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, in the same order.
        target.tv_title = null;
        target.ivIconBottom = null;
        target.tvTime = null;
        target.tvContent2 = null;
        target.tvTime2 = null;
        target.line2 = null;
        target.mIbBack = null;
    }
}
