/*
 * Pull-to-refresh header for SmartRefreshLayout that shows its animation as drawables looked up by
 * name. While the user drags past pullDistance, onMoving picks a refresh_pre_ frame from the drag
 * offset. Once refreshing starts, the animator loops refresh_15 to refresh_69 and swaps the image
 * on each update. onFinish stops that loop, so onStartAnimator and onFinish bracket each refresh.
 */
package app.valrelin.business.decoration;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class DecorationAnimHeader extends InternalAbstract implements RefreshHeader {
    @Bind(R.id.animImage)
    ImageView animImage;
    /**
     * Drag threshold of 50dp plus 10dp, in pixels. Offsets below it leave the image unchanged.
     */
    private int pullDistance = DecorationPageManager.dimenToPx(R.dimen.dp_50) + DecorationPageManager.dimenToPx(R.dimen.dp_10);
    private ValueAnimator animator;

    public DecorationAnimHeader(Context context) {
        this(context, null);
    }

    public DecorationAnimHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorationAnimHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Translate makes the header move along with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate;
        View view = LayoutInflater.from(context).inflate(R.layout.view_decoration_header_anim, this);
        ButterKnife.bind(this, view);
        // The animator runs through values 15 to 69 inclusive, linearly over 3000 ms and repeating
        // forever; each value names one drawable, such as refresh_42.
        animator = ValueAnimator.ofInt(15, 69);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener((ValueAnimator animation) -> {
            int frame = (int)animation.getAnimatedValue();
            // getImageResId returns 0 when no drawable has that name.
            animImage.setImageResource(getImageResId("refresh_", frame + ""));
        });
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        // Frames change only during an active drag with the offset between pullDistance and the
        // header height.
        if (isDragging &&  offset >= pullDistance && offset <= height){
            // map the offset beyond pullDistance onto the pre-refresh frames 0..57
            int frame = (int)((offset-pullDistance)*100/(height - pullDistance) * 0.57);
            if (frame <= 57){
                // Frames below 10 are zero-padded, so frame 7 loads refresh_pre_07.
                if (frame < 10) {
                    animImage.setImageResource(getImageResId("refresh_pre_", "0" + frame));
                }else{
                    animImage.setImageResource(getImageResId("refresh_pre_", "" + frame));
                }
            }else{
                if (offset < pullDistance){
                    animImage.setImageResource(getImageResId("refresh_pre_", "00"));
                }
            }
        }
    }

    /**
     * Resolves a drawable by name in the app's own package via getIdentifier, which returns 0 when
     * no resource matches.
     */
    private int getImageResId(String type, String num) {
        String imageResName = type + num;
        int resId = getResources().getIdentifier(imageResName, "drawable", getContext().getPackageName());
        return resId;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
        // Cancelling before start makes each refresh start again from the first frame, refresh_15.
        if (animator != null) {
            if (animator.isStarted()) {
                animator.cancel();
            }
            animator.start();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Both success and failure stop the loop and return 0, so the header closes.
        if (success) {
            if (animator != null) {
                animator.cancel();
            }
            return 0;
        } else {
            if (animator != null) {
                animator.cancel();
            }
            return 0;
        }
    }
}
