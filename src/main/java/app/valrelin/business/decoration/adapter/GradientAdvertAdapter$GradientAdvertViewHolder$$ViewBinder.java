/*
 * Fills the six view fields of a gradient advert holder when ButterKnife binds it, and clears them
 * again on unbind. In bind, each field gets the view that the finder locates under source by its
 * id, cast to the field's declared type. unbind sets the same six fields to null so the holder no
 * longer keeps references to those views.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.widget.CustomerIndicator;
import app.valrelin.widget.DecorationGradientView;
import app.valrelin.widget.RCRelativeLayout;

import butterknife.ButterKnife;

import com.youth.banner.Banner;

public class GradientAdvertAdapter$GradientAdvertViewHolder$$ViewBinder<T extends GradientAdvertAdapter.GradientAdvertViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The third argument of each lookup names the target field, and the finder uses that name in
     * the error it reports when the id is not found or the view has a different type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.gradientView = (DecorationGradientView) finder.castView((View) finder.findRequiredView(source, R.id.gradientView, "field 'gradientView'"), R.id.gradientView, "field 'gradientView'");
        target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.indicator = (CustomerIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        target.pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.pic, "field 'pic'"), R.id.pic, "field 'pic'");
        target.bannerLayout = (RCRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.bannerLayout, "field 'bannerLayout'"), R.id.bannerLayout, "field 'bannerLayout'");
        target.parent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.gradientView = null;
        target.banner = null;
        target.indicator = null;
        target.pic = null;
        target.bannerLayout = null;
        target.parent = null;
    }
}
