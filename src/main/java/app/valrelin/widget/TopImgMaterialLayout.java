/*
 * Shows an image with a select marker. setData loads the image through Glide and keeps its url,
 * and setIsSelect swaps the marker's drawable and the image's border background between selected
 * and unselected. Unlike TopImgLayout, the marker is never hidden and the selection state is
 * neither stored nor readable here, so callers must track it.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.util.RoundedCornersTransformation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class TopImgMaterialLayout extends FrameLayout {
    @Bind(R.id.nice_img)
    ImageView niceImg;
    @Bind(R.id.iv_noselected)
    ImageView ivNoselected;
    private String url;
    /**
     * Kept from the constructor and used by setData for the corner transformation.
     */
    private Context context;

    public TopImgMaterialLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(this.context);
    }

    public TopImgMaterialLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(this.context);
    }

    public TopImgMaterialLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(this.context);
    }

    private void initView(Context ctx) {
        ButterKnife.bind(this, LayoutInflater.from(ctx).inflate(R.layout.layout_topimg_material, this));
    }

    public void setData(String imgurl) {
        // Same options as TopImgLayout: centre crop, grey placeholder and error image, 5 passed to
        // the rounded corners transformation, and full disk caching.
        com.bumptech.glide.request.RequestOptions mOptions = new com.bumptech.glide.request.RequestOptions().centerCrop()
                .placeholder(R.drawable.img_grey)
                .error(R.drawable.img_grey).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform
                        (new RoundedCornersTransformation(context, 5)).diskCacheStrategy
                        (com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
        Glide.with(niceImg).load(imgurl).apply(mOptions).into(niceImg);
        this.url = imgurl;
    }

    /**
     * Both branches set both views, so each call fully replaces the previous look.
     */
    public void setIsSelect(boolean isSelected) {
        if (isSelected) {
            ivNoselected.setImageResource(R.drawable.icon_material_select);
            niceImg.setBackgroundResource(R.drawable.bg_topimg_selected);
        } else {
            ivNoselected.setImageResource(R.drawable.icon_material_unselect);
            niceImg.setBackgroundResource(R.drawable.bg_topimg_unselected);
        }
    }

    public String getUrl() {
        return url;
    }
}
