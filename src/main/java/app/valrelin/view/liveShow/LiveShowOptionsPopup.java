/*
 * Drives two popups for a live show screen: an options menu with camera, fb and light entries, and
 * a strip for picking an fb level from 0 to 4. The constructor inflates both layouts and builds
 * the options popup. The fb popup is built lazily the first time its entry is clicked. Either
 * popup appears only after setAnchorView has been called, and it is placed at the bottom right
 * with extra bottom offset when a navigation bar is detected. Clicks on the entries pass through
 * one throttled onClick, which updates icons and local toggles and reports changes through
 * OptionsListener; the chosen fb level is also saved in AppSettings.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.FastClickChecker;
import app.valrelin.util.ScreenUtils;

import java.lang.reflect.Method;

public class LiveShowOptionsPopup implements View.OnClickListener {

    private Context context;
    private PopupWindow optionsPopup, fbPopup;
    private ViewGroup optionsView, fbOptionsView;
    private LinearLayout fbImageLayout;
    private TextView fbTextView, lightTextView;
    private int fbLevel;//0 -> 4, default: 0
    /**
     * Flipped by the camera entry; the light entry does nothing while this is false.
     */
    private boolean lightModeOn;
    /**
     * Toggled only while lightModeOn is true, and reset to false when a light click arrives with
     * lightModeOn off.
     */
    private boolean lightOn;
    private OptionsListener listener;
    /**
     * Both popups are positioned relative to this view; while it is null, showOptions and
     * showFbPopup return without showing anything.
     */
    private View anchorView;
    /**
     * Built with 100L in the constructor; onClick drops any click for which isFastClick() returns
     * true.
     */
    private FastClickChecker clickThrottle;


    /**
     * Both layouts are inflated up front, but only the options popup is created here; fbPopup
     * stays null until the fb entry is first clicked.
     */
    public LiveShowOptionsPopup(Activity context, OptionsListener listener) {
        this.context = context;
        optionsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_live_show_options, null);
        fbOptionsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_live_show_fb_options, null);
        this.listener = listener;
        this.clickThrottle = new FastClickChecker(100L);

        initOptions();
    }


    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    private void showFbPopup() {
        if (anchorView == null) return;
        // Bottom-right placement, 10dp from the right and 60dp from the bottom. On Lollipop and
        // later, when a navigation bar is present, the bar's height is added so the popup sits
        // above it.
        if (hasNavigationBar(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            fbPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 60) + ScreenUtils.getNavigationBarHeight(context));
        else
            fbPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 60));
    }

    public boolean isOptionsShowing() {
        return optionsPopup.isShowing();
    }

    public void dismissOptions() {
        optionsPopup.dismiss();
    }

    public void showOptions() {
        if (anchorView == null) return;
        // Uses the same placement rule as showFbPopup.
        if (hasNavigationBar(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 60) + ScreenUtils.getNavigationBarHeight(context));
        else
            optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 60));
    }


    // 是否有NavigationBar
    private static boolean hasNavigationBar(Context activity) {

        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // Looks up the framework's config_showNavigationBar flag by name; an id of 0 means the
        // resource is absent, and the permanent-menu-key check decides instead.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean showNavigationBar = rs.getBoolean(id);
            String navBarOverride = getSystemProperty();
            // The qemu.hw.mainkeys property overrides the resource: "1" keeps the result false,
            // "0" forces true, and any other value, including null, uses showNavigationBar.
            if (!"1".equals(navBarOverride)) {
                hasNavigationBar = "0".equals(navBarOverride) ? true : showNavigationBar;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        return hasNavigationBar;

    }

    private static String getSystemProperty() {
        String navBarOverride = null;
        // Reads android.os.SystemProperties.get through reflection on KitKat and later; below
        // that, or if any step throws, the result is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return navBarOverride;
    }

    private void initOptions() {
        optionsPopup = new PopupWindow(optionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsPopup.setTouchable(true);
        optionsPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_live_show_options_bg));

        TextView cameraTV = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_camera_tv);
        cameraTV.setOnClickListener(this);
        fbTextView = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_fb_tv);
        fbTextView.setOnClickListener(this);
        lightTextView = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_light_tv);
        lightTextView.setOnClickListener(this);
    }

    private void initFbPopup() {
        // A fixed 320dp by 71dp window that holds the row of level numbers and the row of marker
        // images.
        fbPopup = new PopupWindow(fbOptionsView, ScreenUtils.dpToPx(context, 320), ScreenUtils.dpToPx(context, 71), true);
        fbPopup.setTouchable(true);
        fbPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_live_show_fb_options_bg));
        LinearLayout textLayout = (LinearLayout) fbOptionsView.findViewById(R.id.dialog_live_show_fb_options_text_ll);
        fbImageLayout = (LinearLayout) fbOptionsView.findViewById(R.id.dialog_live_show_fb_options_image_ll);

        // If the text row already has children, the rows were built before and nothing is added
        // twice; fbLevel is then not reloaded here either.
        if (textLayout.getChildCount() > 0) return;

        int imageHeight = ScreenUtils.dpToPx(context, 30);
        // The saved level is loaded only when the rows are first built.
        fbLevel = AppSettings.getFbLevel();
        // Five equal-weight columns, one per level from 0 to 4. Each number TextView has a
        // matching empty ImageView at the same index, which updateFbLevelIcons relies on.
        for (int i = 0; i < 5; i++) {
            final TextView textView = new TextView(context);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(i));
            textView.setTextSize(17);
            textView.setTextColor(context.getResources().getColor(android.R.color.white));
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order: mark the new level, tell the listener, persist it, then switch the fb
                    // entry's icon. Level 0 shows the off icon, and levels 1 to 4 show the on
                    // icon.
                    fbLevel = index;
                    updateFbLevelIcons();
                    if (listener != null) {
                        listener.onFbLevelChanged(fbLevel);
                    }
                    AppSettings.setFbLevel(fbLevel);
                    if(fbLevel==0){
                        fbTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_fb_off, 0, 0, 0);
                    }else{
                        fbTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_fb_on, 0, 0, 0);
                    }

                }
            });
            ImageView imageView = new ImageView(context);
            params = new LayoutParams(0, imageHeight);
            params.weight = 1;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(params);
            fbImageLayout.addView(imageView);
            textLayout.addView(textView);
        }
    }

    /**
     * The index in fbImageLayout equals the level, so only the image at fbLevel gets ic_fb_level.
     * For example, fbLevel 2 marks the third image and clears the other four.
     */
    private void updateFbLevelIcons() {
        for (int i = 0; i < fbImageLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) fbImageLayout.getChildAt(i);
            if (fbLevel == i) {
                imageView.setImageResource(R.drawable.ic_fb_level);
            } else {
                imageView.setImageBitmap(null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // One throttled handler serves all three option entries.
        if (clickThrottle.isFastClick()) return;
        switch (v.getId()) {
            case R.id.dialog_live_show_options_camera_tv:
                // The camera entry flips lightModeOn and sets the light entry's icon: on when
                // lightModeOn becomes true, disabled otherwise.
                lightModeOn = !lightModeOn;
                if (listener != null) {
                    listener.onCameraToggled();
                }
                if (lightModeOn == true) {
                    lightTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_on, 0, 0, 0);
                } else {
                    lightTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_disable, 0, 0, 0);
                }
                break;
            case R.id.dialog_live_show_options_fb_tv:
                // The options popup closes before the fb strip opens; the strip is built on first
                // use, and its marker is refreshed to fbLevel each time it is shown.
                optionsPopup.dismiss();
                if (fbPopup == null)
                    initFbPopup();
                updateFbLevelIcons();
                showFbPopup();
                break;
            case R.id.dialog_live_show_options_light_tv:
                // With lightModeOn false, the click only clears lightOn, without telling the
                // listener or changing the icon.
                if (!lightModeOn) {
                    lightOn = false;
                    return;
                }
                lightOn = !lightOn;
                if (listener != null) {
                    listener.onLightToggled();
                }
                // After toggling, the icon is ic_options_light_off when lightOn is true and
                // ic_options_light_on when it is false.
                lightTextView.setCompoundDrawablesWithIntrinsicBounds(lightOn ? R.drawable.ic_options_light_off : R.drawable.ic_options_light_on, 0, 0, 0);
                break;
        }

    }

    /**
     * Callbacks to the owner; the listener may be null, and each call site checks it first.
     */
    public interface OptionsListener {
        void onCameraToggled();

        void onLightToggled();

        void onFbLevelChanged(int level);
    }
}
