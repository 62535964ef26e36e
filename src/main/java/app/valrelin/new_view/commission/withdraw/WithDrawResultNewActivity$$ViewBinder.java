/*
 * ButterKnife binder for the newer result screen. It assigns each required view by id to the
 * activity's fields, and the ibt_back button also gets a click listener that calls the activity's
 * onViewClicked. unbind nulls the fields.
 */
package app.valrelin.new_view.commission.withdraw;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WithDrawResultNewActivity$$ViewBinder<T extends WithDrawResultNewActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.ivIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.ll_btns = finder.castView((View) finder.findRequiredView(source, R.id.ll_btns, "field 'll_btns'"), R.id.ll_btns, "field 'll_btns'");
        target.btnTohome = finder.castView((View) finder.findRequiredView(source, R.id.btn_tohome, "field 'btnTohome'"), R.id.btn_tohome, "field 'btnTohome'");
        target.btnBack = finder.castView((View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
        View view;
        // The back button is looked up once, then both stored in ibtBack and given the click
        // listener for onViewClicked.
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
        target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listener set in bind stays attached to the
        // view.
        target.tv_title = null;
        target.ivIcon = null;
        target.tvContent = null;
        target.tvDesc = null;
        target.ll_btns = null;
        target.btnTohome = null;
        target.btnBack = null;
        target.ibtBack = null;
    }
}
