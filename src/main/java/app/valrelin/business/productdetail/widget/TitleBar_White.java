package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;

/**
 * 商品详情页向下滚动后显示的白色标题栏：返回、“商品/详情”两个标签、分享
 */
public class TitleBar_White extends LinearLayout {

    private ImageView back;
    private ImageView share;
    private RadioGroup radioGroup;
    private RadioButton goodsTab;
    private RadioButton detailsTab;
    private OnTitleWhiteListener onTitleWhiteListener;

    public interface OnTitleWhiteListener {
        void onBack();

        void onShare();

        void onGoodsClick();

        void onDetailsClick();
    }

    public TitleBar_White(Context context) {
        this(context, null);
    }

    public TitleBar_White(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dpToPx(10);
        setPadding(padding, padding, padding, padding);

        back = createButton(context, R.drawable.ic_left_arrow);
        addView(back);

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER);
        goodsTab = createTab(context, "商品");
        detailsTab = createTab(context, "详情");
        radioGroup.addView(goodsTab);
        radioGroup.addView(detailsTab);
        goodsTab.setChecked(true);
        addView(radioGroup, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        share = createButton(context, R.drawable.ic_share);
        addView(share);

        // 只响应点击，滚动中用checkGoodsTab/checkDetailsTab切换时不回调
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleWhiteListener == null) {
                    return;
                }
                if (v == back) {
                    onTitleWhiteListener.onBack();
                } else if (v == share) {
                    onTitleWhiteListener.onShare();
                } else if (v == goodsTab) {
                    onTitleWhiteListener.onGoodsClick();
                } else if (v == detailsTab) {
                    onTitleWhiteListener.onDetailsClick();
                }
            }
        };
        back.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        goodsTab.setOnClickListener(clickListener);
        detailsTab.setOnClickListener(clickListener);
    }

    private ImageView createButton(Context context, int iconRes) {
        ImageView button = new ImageView(context);
        button.setImageResource(iconRes);
        int size = dpToPx(32);
        int padding = dpToPx(6);
        button.setPadding(padding, padding, padding, padding);
        button.setLayoutParams(new LayoutParams(size, size));
        return button;
    }

    private RadioButton createTab(Context context, String text) {
        RadioButton tab = new RadioButton(context);
        tab.setId(View.generateViewId());
        tab.setButtonDrawable(null);
        tab.setText(text);
        tab.setTextSize(18);
        tab.setTextColor(Color.parseColor("#999999"));
        tab.setGravity(Gravity.CENTER);
        int padding = dpToPx(12);
        tab.setPadding(padding, 0, padding, 0);
        return tab;
    }

    public void setOnTitleWhiteListener(OnTitleWhiteListener onTitleWhiteListener) {
        this.onTitleWhiteListener = onTitleWhiteListener;
    }

    /**
     * 背景色随滚动渐变，按钮透明度跟着变
     */
    public void updateBackground(int color, float alpha) {
        setBackgroundColor(color);
        back.setAlpha(alpha);
        share.setAlpha(alpha);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void checkGoodsTab() {
        goodsTab.setChecked(true);
    }

    public void checkDetailsTab() {
        detailsTab.setChecked(true);
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
