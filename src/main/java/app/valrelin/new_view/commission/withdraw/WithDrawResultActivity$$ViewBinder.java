/*
 * ButterKnife binder for the withdrawal result screen that looks up each required view by id and
 * stores it in the activity's fields. Any missing id makes binding fail with the quoted field
 * name. unbind nulls the same fields.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class WithDrawResultActivity$$ViewBinder<T extends WithDrawResultActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The title and ibt_back ids come from the title_default layout, which the activity shows
        // together with its own content layout.
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.ivIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.ll_btns = finder.castView((View) finder.findRequiredView(source, R.id.ll_btns, "field 'll_btns'"), R.id.ll_btns, "field 'll_btns'");
        target.btnTohome = finder.castView((View) finder.findRequiredView(source, R.id.btn_tohome, "field 'btnTohome'"), R.id.btn_tohome, "field 'btnTohome'");
        target.btnBack = finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
        target.mIbBack = finder.castView((View) finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'"), R.id.ibt_back, "field 'mIbBack'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all eight fields assigned in bind.
        target.tv_title = null;
        target.ivIcon = null;
        target.tvContent = null;
        target.tvDesc = null;
        target.ll_btns = null;
        target.btnTohome = null;
        target.btnBack = null;
        target.mIbBack = null;
    }
}
