/*
 * White title bar with back and share icons around a two-tab radio group for the goods and details
 * sections. A user's tab change is forwarded to the listener. checkGoodsTab and checkDetailsTab
 * let scroll code move the selection without that callback, using a flag set around the check
 * call. updateBackground sets the bar color and fades both icons by the same alpha.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;

/**
 * 商品详情滚动后显示的白色标题栏：返回、商品/详情两个tab、分享
 */
public class TitleBar_White extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView backView;
    private ImageView shareView;
    private RadioGroup radioGroup;
    private RadioButton goodsTab;
    private RadioButton detailsTab;
    private OnTitleWhiteListener listener;
    /** 滚动时由代码切换tab，不回调点击 */
    private boolean checkingByScroll;

    public TitleBar_White(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_left_arrow);
        backView.setOnClickListener(this);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(HORIZONTAL);
        radioGroup.setGravity(Gravity.CENTER);
        goodsTab = new RadioButton(context);
        // Generated ids let the radio group track the checked button and let onCheckedChanged tell
        // the tabs apart.
        goodsTab.setId(View.generateViewId());
        goodsTab.setText("商品");
        detailsTab = new RadioButton(context);
        detailsTab.setId(View.generateViewId());
        detailsTab.setText("详情");
        radioGroup.addView(goodsTab);
        radioGroup.addView(detailsTab);
        // Goods is checked before the listener is attached, so the initial selection raises no
        // callback.
        radioGroup.check(goodsTab.getId());
        radioGroup.setOnCheckedChangeListener(this);
        addView(radioGroup, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        shareView = new ImageView(context);
        shareView.setImageResource(R.drawable.ic_share);
        shareView.setOnClickListener(this);
        addView(shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTitleWhiteListener(OnTitleWhiteListener listener) {
        this.listener = listener;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * @param color 背景色（含透明度）
     * @param alpha 0~1，图标随之淡入
     */
    public void updateBackground(int color, float alpha) {
        setBackgroundColor(color);
        backView.setAlpha(alpha);
        shareView.setAlpha(alpha);
    }

    public void checkGoodsTab() {
        // RadioGroup.check calls onCheckedChanged synchronously inside the call, so the flag
        // covers it and is cleared right after. Checking an already checked tab fires nothing.
        checkingByScroll = true;
        radioGroup.check(goodsTab.getId());
        checkingByScroll = false;
    }

    public void checkDetailsTab() {
        checkingByScroll = true;
        radioGroup.check(detailsTab.getId());
        checkingByScroll = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes made while the flag is set come from code and are dropped, so only user taps
        // reach onGoodsClick and onDetailsClick.
        if (checkingByScroll || listener == null) {
            return;
        }
        if (checkedId == goodsTab.getId()) {
            listener.onGoodsClick();
        } else if (checkedId == detailsTab.getId()) {
            listener.onDetailsClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == backView) {
            listener.onBack();
        } else if (v == shareView) {
            listener.onShare();
        }
    }

    public interface OnTitleWhiteListener {
        void onBack();

        void onShare();

        void onGoodsClick();

        void onDetailsClick();
    }
}
