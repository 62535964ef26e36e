/*
 * Finds the ViewPager with id viewpager in the source view and stores it on the picture holder,
 * failing with the field description if it is absent or of another type, then clears it on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ProdetailPicAndVideoAdapter$PicAndVideoViewHolder$$ViewBinder<T extends ProdetailPicAndVideoAdapter.PicAndVideoViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        target.viewpager = null;
    }
}
