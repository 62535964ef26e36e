/*
 * Drives a live-show options popup and a secondary fb level picker, both shown at the bottom right
 * of an anchor view. The constructor inflates both layouts and builds the options popup. The
 * picker is built only when its entry is first tapped and refreshed every time it opens. All entry
 * taps pass through one throttled onClick, which flips the camera and light state, swaps the entry
 * icons and forwards each action to the listener. The chosen fb level is read from and saved to
 * AppSettings. setAnchorView must be called before showOptions, otherwise nothing is shown.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.FastClickChecker;
import app.valrelin.util.ScreenUtils;

import java.lang.reflect.Method;

public class LiveShowOptionsWindow implements View.OnClickListener {
    /**
     * Selected fb level index, 0 to 4, seeded from AppSettings when the picker is first built.
     */
    private int selectedFbOption;
    /**
     * Both toggles start false and change only through taps handled here.
     */
    private boolean lightOn;
    private boolean cameraOn;

    private LinearLayout fbImageLayout;
    private TextView fbTv;
    private TextView lightTv;

    private Context activity;
    private PopupWindow optionsPopup;
    private PopupWindow fbPopup;
    private ViewGroup optionsView;
    private ViewGroup fbOptionsView;
    /**
     * Both popups are placed relative to this view; while it is null the show methods do nothing.
     */
    private View anchorView;
    private LiveShowOptionsListener listener;
    private FastClickChecker clickThrottle;

    public LiveShowOptionsWindow(Activity context, LiveShowOptionsListener listener) {
        this.activity = context;
        optionsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_live_show_options, null);
        fbOptionsView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_live_show_fb_options, null);
        this.listener = listener;
        // onClick drops any tap this checker reports as a fast click.
        clickThrottle = new FastClickChecker(100L);
        initOptionsPopup();
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    private void showFbOptions() {
        if (anchorView != null) {
            // With a navigation bar on Lollipop or later, the bar's height is added to the 60 dp
            // bottom offset so the popup clears the bar; the right offset is always 10 dp.
            if (hasNavigationBar(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                fbPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(activity, 10), ScreenUtils.dpToPx(activity, 60) + ScreenUtils.getNavigationBarHeight(activity));
            else
                fbPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(activity, 10), ScreenUtils.dpToPx(activity, 60));
        }
    }


    /**
     * Covers only the main popup, not the fb picker.
     */
    public boolean isOptionsShowing() {
        return optionsPopup.isShowing();
    }

    public void dismissOptions() {
        optionsPopup.dismiss();
    }

    public void showOptions() {
        if (anchorView != null) {
            if (hasNavigationBar(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(activity, 10), ScreenUtils.dpToPx(activity, 60) + ScreenUtils.getNavigationBarHeight(activity));
            else
                optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, ScreenUtils.dpToPx(activity, 10), ScreenUtils.dpToPx(activity, 60));
        }
    }

    /**
     * Uses the framework flag config_showNavigationBar when that resource exists, and lets the
     * qemu.hw.mainkeys property override it: "1" means no bar, "0" means a bar, and anything else,
     * including null, keeps the flag. Without the resource, a bar is assumed whenever the device
     * has no permanent menu key.
     */
    private static boolean hasNavigationBar(Context context) {
        boolean hasNavBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            hasNavBar = rs.getBoolean(id);
            String sNavBarOverride = readMainKeysProperty();
            if ("1".equals(sNavBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNavBar = true;
            }
        } else {
            hasNavBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNavBar;
    }

    /**
     * Reads the property through reflection on SystemProperties, and only on KitKat or later; any
     * failure is swallowed and returns null, which hasNavigationBar treats as no override.
     */
    private static String readMainKeysProperty() {
        String result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clz = Class.forName("android.os.SystemProperties");
                Method method = clz.getDeclaredMethod("get", new Class[]{String.class});
                method.setAccessible(true);
                // A null target works because SystemProperties.get is static.
                result = (String) method.invoke(null, new Object[]{"qemu.hw.mainkeys"});
            } catch (Throwable e) {

            }
        }
        return result;
    }


    /**
     * The popup is focusable, and a background drawable is set so a touch outside it can dismiss
     * it.
     */
    public void initOptionsPopup() {
        optionsPopup = new PopupWindow(optionsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionsPopup.setTouchable(true);
        optionsPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_live_show_options_bg));

        ((TextView)optionsView.findViewById(R.id.dialog_live_show_options_camera_tv)).setOnClickListener(this);
        fbTv = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_fb_tv);
        fbTv.setOnClickListener(this);
        lightTv = (TextView) optionsView.findViewById(R.id.dialog_live_show_options_light_tv);
        lightTv.setOnClickListener(this);
    }


    private void initFbPopup() {
        fbPopup = new PopupWindow(fbOptionsView, ScreenUtils.dpToPx(activity, 320), ScreenUtils.dpToPx(activity, 71), true);
        fbPopup.setTouchable(true);
        fbPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.img_live_show_fb_options_bg));

        LinearLayout textLayout = (LinearLayout) fbOptionsView.findViewById(R.id.dialog_live_show_fb_options_text_ll);
        fbImageLayout = (LinearLayout) fbOptionsView.findViewById(R.id.dialog_live_show_fb_options_image_ll);

        final int cols = 5;

        // Columns are added only while the text row is empty, so the five labels and image cells
        // are never duplicated.
        if (textLayout.getChildCount() <= 0) {
            int imageHeight = ScreenUtils.dpToPx(activity, 30);
            selectedFbOption = AppSettings.getFbLevel();
            // Each column pairs a label "0" to "4" with an image cell, all zero-width with weight
            // 1 so they split the row evenly; image i lines up with label i, which
            // updateFbSelection relies on.
            for (int i = 0; i < cols; i++) {
                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                llParam.weight = 1;
                textView.setLayoutParams(llParam);
                textView.setGravity(Gravity.CENTER);
                textView.setText("" + i);
                textView.setTextSize(17);
                textView.setTextColor(activity.getResources().getColor(android.R.color.white));
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping label i selects level i, redraws the marker, notifies the
                        // listener and saves the level. The fb entry icon then shows off for level
                        // 0 and on for any higher level.
                        selectedFbOption = position;
                        updateFbSelection();
                        if (listener != null) {
                            listener.onFb(selectedFbOption);
                        }
                        AppSettings.setFbLevel(selectedFbOption);
                        if (selectedFbOption == 0) {
                            fbTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_fb_off,0, 0,0 );
                        } else {
                            fbTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_fb_on, 0, 0, 0);
                        }
                    }
                });
                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(0, imageHeight);
                imgParam.weight = 1;
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(imgParam);
                fbImageLayout.addView(imageView);
                textLayout.addView(textView);
            }
        }
    }

    /**
     * Puts the level marker in the image cell at the selected index and clears every other cell;
     * an index outside the cells leaves them all empty.
     */
    private void updateFbSelection() {
        for (int i = 0; i < fbImageLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) fbImageLayout.getChildAt(i);
            if (selectedFbOption == i) {
                imageView.setImageResource(R.drawable.ic_fb_level);
            } else {
                imageView.setImageBitmap(null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (clickThrottle.isFastClick())
            return;
        switch (v.getId()) {

            case R.id.dialog_live_show_options_camera_tv:
                // The camera toggle also sets the light entry's icon: the light-on icon while the
                // camera is on and the disabled icon when it is off.
                cameraOn = !cameraOn;
                if (listener != null) {
                    listener.onCamera();
                }
                if (cameraOn) {
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_on, 0, 0, 0);
                } else {
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_disable, 0, 0, 0);
                }
                break;
            case R.id.dialog_live_show_options_fb_tv:
                // Closes the main popup first, builds the picker on first use, refreshes the
                // marker from selectedFbOption, then shows it.
                optionsPopup.dismiss();
                if (fbPopup == null) {
                    initFbPopup();
                }
                updateFbSelection();
                showFbOptions();
                break;
            case R.id.dialog_live_show_options_light_tv:
                // The light toggles only while the camera is on; otherwise lightOn is forced false
                // without notifying the listener or changing the icon.
                if (cameraOn) {
                    lightOn = !lightOn;
                    if (listener != null) {
                        listener.onLightToggle();
                    }
                    lightTv.setCompoundDrawablesWithIntrinsicBounds(
                            lightOn ? R.drawable.ic_options_light_off : R.drawable.ic_options_light_on, 0, 0, 0);
                } else {
                    lightOn = false;
                }
                break;

        }
    }


    /**
     * Callbacks for the three entries; onFb receives the level from 0 to 4 that was just chosen.
     */
    public interface LiveShowOptionsListener {
        void onCamera();

        void onFb(int level);

        void onLightToggle();

    }

}
