/*
 * Overlays up to three tag images on an item, at left, right and bottom. The constructor builds
 * one shared set of Glide request options from the corner radius attribute, inflates and binds the
 * children, and hides them all. setSubscripts then shows the view, resets every slot, and for each
 * tag turns on the slot named by its location and loads its image with the shared options.
 */
package app.valrelin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.CommodityTag;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

/**
 * 最多支持三个位置同时显示：左，右，底部
 */
public class SubscriptView extends ConstraintLayout {
    @Bind(R.id.subscriptLeft)
    ImageView subscriptLeft;
    @Bind(R.id.subscriptRight)
    ImageView subscriptRight;
    @Bind(R.id.subscriptBottom)
    ImageView subscriptBottom;

    /**
     * Pixel radius from attribute 0 of the styleable; 0 means square corners.
     */
    private int cornerRadius;
    private com.bumptech.glide.request.RequestOptions requestOptions;

    public SubscriptView(Context context) {
        this(context, null);
    }

    public SubscriptView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SubscriptView);
        cornerRadius = ta.getDimensionPixelSize(0, 0);

        // Center-crop always applies; a positive radius replaces the options with center-crop
        // followed by rounded corners, so cropping happens before rounding.
        requestOptions = GlideOptions.transformOptions(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop()});
        if (cornerRadius > 0) {
            requestOptions =  GlideOptions.transformOptions(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius));
        }
        ta.recycle();

        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_subscript, this));
        hideAllSubscripts();
    }

    public void hideAllSubscripts() {
        subscriptLeft.setVisibility(View.GONE);
        subscriptRight.setVisibility(View.GONE);
        subscriptBottom.setVisibility(View.GONE);
    }

    public void setSubscripts(List<CommodityTag> tags) {
        // When CollectionUtils reports the list empty, the whole view is hidden and the slots keep
        // their previous state.
        if (CollectionUtils.isEmpty(tags)) {
            setVisibility(View.GONE);
            return;
        }

        // Slots are reset each call so images shown for an earlier list do not remain.
        hideAllSubscripts();
        setVisibility(View.VISIBLE);

        for (CommodityTag tag : tags) {
            // Locations other than 1, 2 or 3 are ignored; two tags with the same location load
            // into the same slot one after another.
            switch (tag.getLocation()) {
                case 1://左
                    showLeftSubscript(tag.getImg());
                    break;
                case 2://右
                    showRightSubscript(tag.getImg());
                    break;
                case 3://底部
                    showBottomSubscript(tag.getImg());
                    break;
            }
        }
    }

    private void showLeftSubscript(String img) {
        subscriptLeft.setVisibility(View.VISIBLE);
        loadSubscriptImage(subscriptLeft, img);
    }

    private void showRightSubscript(String img) {
        subscriptRight.setVisibility(View.VISIBLE);
        loadSubscriptImage(subscriptRight, img);
    }

    private void showBottomSubscript(String img) {
        subscriptBottom.setVisibility(View.VISIBLE);
        loadSubscriptImage(subscriptBottom, img);
    }

    private void loadSubscriptImage(ImageView ivSub, String img) {
        DecorationPageManager.loadImage(getContext(), img, ivSub, 0, 0, requestOptions,null);
    }

    /**
     * Reads only the bottom slot; hideBottomSubscript likewise hides just that slot, leaving the
     * view and other slots as they are.
     */
    public boolean isBottomSubscriptShown() {
        return subscriptBottom != null && subscriptBottom.getVisibility() == VISIBLE;
    }

    public void hideBottomSubscript() {
        if (subscriptBottom != null) {
            subscriptBottom.setVisibility(GONE);
        }
    }
}
