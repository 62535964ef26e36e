/*
 * Applies backgrounds to views by building a fresh BackgroundStyle on each call and applying it.
 * The methods differ in three ways: fill or stroke, a colour value or a colour resource, and the
 * corner radius (CORNER_RADIUS converted from dp, zero, or a caller value passed through
 * unconverted). The single instance lives in InstanceHolder and is created when that class is
 * first loaded on the first getInstance call; class initialization runs only once.
 */
package app.valrelin.center;

import android.view.View;

import app.valrelin.R;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.style.BackgroundStyle;

public class ViewBackgroundHelper {

    private ViewBackgroundHelper() {
    }

    /**
     * CORNER_RADIUS is converted with ScreenUtils.dpToPx wherever it is used, while STROKE_WIDTH
     * is passed to setStrokeWidth as is.
     */
    private static final int CORNER_RADIUS = 5;
    private static final int STROKE_WIDTH = 1;

    public static ViewBackgroundHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private static ViewBackgroundHelper instance = new ViewBackgroundHelper();
    }

    /**
     * backgroud is a colour value (setFillColor), not a resource id, and radius is used without
     * conversion.
     */
    public void setRoundBackground(View view, int radius, int backgroud) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(radius);
        backgroundStyle.setFillColor(backgroud);
        backgroundStyle.apply(view);
    }
    /**
     * backgroud here is a colour resource id. Only a fill and a radius are set; no stroke colour
     * or width is applied.
     */
    public void setRoundStrokeBackground(View view, int radius, int backgroud) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(radius);
        backgroundStyle.setFillColorRes(backgroud);
        backgroundStyle.apply(view);
    }
    public void setPrimaryBackground(View view) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        // The radius depends on screen density because the 5 dp constant is converted to pixels.
        backgroundStyle.setCornerRadius(ScreenUtils.dpToPx(view.getContext(), CORNER_RADIUS));
        backgroundStyle.setFillColorRes(R.color.main_color);
        backgroundStyle.apply(view);
    }

    public void setPrimaryStrokeBackground(View view) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        // Sets only a stroke and no fill, giving an outlined shape in main_color.
        backgroundStyle.setCornerRadius(ScreenUtils.dpToPx(view.getContext(), CORNER_RADIUS));
        backgroundStyle.setStrokeColorRes(R.color.main_color);
        backgroundStyle.setStrokeWidth(STROKE_WIDTH);
        backgroundStyle.apply(view);
    }

    public void setBorderBackground(View view) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        // A radius of 0 gives square corners; this and the other zero-radius border methods differ
        // only in stroke colour.
        backgroundStyle.setCornerRadius(0);
        backgroundStyle.setStrokeColorRes(R.color.ordinary_border_color);
        backgroundStyle.setStrokeWidth(STROKE_WIDTH);
        backgroundStyle.apply(view);
    }

    public void setMainBorderBackground(View view) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(0);
        backgroundStyle.setStrokeColorRes(R.color.main_color);
        backgroundStyle.setStrokeWidth(STROKE_WIDTH);
        backgroundStyle.apply(view);
    }

    public void setWhiteBackground(View view, int cornerRadius) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        // cornerRadius is passed as given, so callers supply pixels or whatever unit
        // BackgroundStyle expects.
        backgroundStyle.setCornerRadius(cornerRadius);
        backgroundStyle.setFillColorRes(android.R.color.white);
        backgroundStyle.apply(view);
    }

    public void setPrimaryBackgroundWithRadius(View view, int cornerRadius) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(cornerRadius);
        backgroundStyle.setFillColorRes(R.color.main_color);
        backgroundStyle.apply(view);
    }

    public void setPrimaryStrokeWithRadius(View view, int cornerRadius) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(cornerRadius);
        backgroundStyle.setStrokeWidth(STROKE_WIDTH);
        backgroundStyle.setStrokeColorRes(R.color.main_color);
        backgroundStyle.apply(view);
    }

    public void setDisabledBackground(View view, int cornerRadius) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(cornerRadius);
        backgroundStyle.setFillColorRes(R.color.disable_gray_color);
        backgroundStyle.apply(view);
    }

    public void setLightTextStrokeBackground(View view) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        // Same 5 dp rounded outline as setPrimaryStrokeBackground, but in light_text_color.
        backgroundStyle.setCornerRadius(ScreenUtils.dpToPx(view.getContext(), CORNER_RADIUS));
        backgroundStyle.setStrokeColorRes(R.color.light_text_color);
        backgroundStyle.setStrokeWidth(STROKE_WIDTH);
        backgroundStyle.apply(view);
    }
    /**
     * Same steps as setRoundBackground, with the colour value before the radius in the parameter
     * list.
     */
    public void setReversedRoundBackground(View view, int color, int cornerRadius) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(cornerRadius);
        backgroundStyle.setFillColor(color);
        backgroundStyle.apply(view);
    }
    public void setInnerBorderBackground(View view) {
        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setCornerRadius(0);
        // Square outline in inner_border_goods_color, STROKE_WIDTH wide, with no fill.
        backgroundStyle.setStrokeColorRes(R.color.inner_border_goods_color);
        backgroundStyle.setStrokeWidth(STROKE_WIDTH);
        backgroundStyle.apply(view);
    }

}
