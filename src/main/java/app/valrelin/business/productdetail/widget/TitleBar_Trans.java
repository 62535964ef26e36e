/*
 * Transparent title bar with a back icon at the left and a share icon at the right, separated by a
 * weighted spacer. The bar handles both clicks itself and forwards them to one optional listener;
 * with no listener set, clicks do nothing.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;

/**
 * 商品详情顶部的透明标题栏：返回、分享
 */
public class TitleBar_Trans extends LinearLayout implements View.OnClickListener {

    private ImageView backView;
    private ImageView shareView;
    private OnTitleTransListener listener;

    public TitleBar_Trans(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_left_arrow);
        backView.setOnClickListener(this);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View space = new View(context);
        // Zero width with weight 1 makes the spacer take all free width, which pushes share to the
        // right edge. A height of 1 keeps it from raising the row height.
        addView(space, new LayoutParams(0, 1, 1f));
        shareView = new ImageView(context);
        shareView.setImageResource(R.drawable.ic_share);
        shareView.setOnClickListener(this);
        addView(shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTitleTransListener(OnTitleTransListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Both icons share this handler, so a reference comparison tells them apart.
        if (v == backView) {
            listener.onBack();
        } else if (v == shareView) {
            listener.onShare();
        }
    }

    public interface OnTitleTransListener {
        void onBack();

        void onShare();
    }
}
