package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;

/**
 * 商品详情页顶部的透明标题栏：返回和分享按钮浮在轮播图上
 */
public class TitleBar_Trans extends LinearLayout {

    private OnTitleTransListener onTitleTransListener;

    public interface OnTitleTransListener {
        void onBack();

        void onShare();
    }

    public TitleBar_Trans(Context context) {
        this(context, null);
    }

    public TitleBar_Trans(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dpToPx(10);
        setPadding(padding, padding, padding, padding);

        ImageView back = createButton(context, R.drawable.ic_left_arrow);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleTransListener != null) {
                    onTitleTransListener.onBack();
                }
            }
        });
        addView(back);

        addView(new View(context), new LayoutParams(0, 0, 1));

        ImageView share = createButton(context, R.drawable.ic_top_share);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleTransListener != null) {
                    onTitleTransListener.onShare();
                }
            }
        });
        addView(share);
    }

    private ImageView createButton(Context context, int iconRes) {
        ImageView button = new ImageView(context);
        button.setImageResource(iconRes);
        int size = dpToPx(32);
        int padding = dpToPx(7);
        button.setPadding(padding, padding, padding, padding);
        // 半透明圆底，浮在图片上也能看清
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x66000000);
        button.setBackground(background);
        button.setLayoutParams(new LayoutParams(size, size));
        return button;
    }

    public void setOnTitleTransListener(OnTitleTransListener onTitleTransListener) {
        this.onTitleTransListener = onTitleTransListener;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
