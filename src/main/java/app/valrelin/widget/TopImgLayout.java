/*
 * Shows one image with a selection overlay: either an unselected marker or a text holding the
 * selection's number. setData loads the image and remembers its url, and setSelectedState switches
 * between the two overlays and the image's border background. getCornerIndex and isSelected read
 * the state back from those same child views rather than from separate fields.
 */
package app.valrelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.RoundedCornersTransformation;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

/**
 * Description:可选中并显示选中序号的图片布局
 */

public class TopImgLayout extends FrameLayout {
    @Bind(R.id.nice_img)
    ImageView nice_img;
    @Bind(R.id.iv_noselected)
    ImageView iv_noselected;
    @Bind(R.id.tv_selected_index)
    TextView tv_selected_index;
    private String url;

    public TopImgLayout(Context context) {
        super(context);
        this.context = context;

        initView(context);
    }


    private Context context;

    public TopImgLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(context);
    }

    public TopImgLayout(Context context, AttributeSet attributeSet, int arg) {
        super(context, attributeSet, arg);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_topimg, this));
    }


    public void setData(String url) {
        // Grey placeholder and error images, 5 passed to the rounded corner transformation, and
        // full disk caching; url is stored after the load is requested.
        com.bumptech.glide.request.RequestOptions mOptions = new com.bumptech.glide.request.RequestOptions().centerCrop()
                .placeholder(R.drawable.img_grey)
                .error(R.drawable.img_grey)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(getContext(), 5)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
        Glide.with(nice_img).load(url).apply(mOptions).into(nice_img);
        this.url = url;
    }

    public void setSelectedState(boolean isSelected, int index) {
        if (isSelected) {//被选择的状态
            iv_noselected.setVisibility(View.INVISIBLE);
            tv_selected_index.setVisibility(View.VISIBLE);
            tv_selected_index.setText("" + index);
            nice_img.setBackgroundResource(R.drawable.bg_topimg_selected);
        } else {//未被选择的状态
            iv_noselected.setVisibility(View.VISIBLE);
            tv_selected_index.setVisibility(View.INVISIBLE);
            nice_img.setBackgroundResource(R.drawable.bg_topimg_unselected);
        }
    }

    public int getCornerIndex() {
        // Parses whatever text the index view holds, so it must be a decimal integer; after
        // deselection it still returns the last number set.
        return tv_selected_index.getText().toString().equals("0") ? 0 : Integer.valueOf(tv_selected_index.getText().toString());
    }

    @Override
    public boolean isSelected() {
        // Overrides View.isSelected with the overlay state: selected exactly when the unselected
        // marker is not VISIBLE, so INVISIBLE or GONE both count.
        return iv_noselected.getVisibility() == View.VISIBLE ? false : true;

    }

    public String getUrl() {
        return url;
    }
}
