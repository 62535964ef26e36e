/*
 * Shows the selected poster image URLs in the preview grid, loading each one into the iv_pic view
 * of an item_poster cell with Glide.
 */
package app.valrelin.business.poster;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.util.ScreenUtils;
import app.valrelin.widget.RoundCornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Keeps a reference to the list passed in, which the activity refills in place before calling
     * notifyDataSetChanged.
     */
    private List<String> urls;

    public PosterAdapter(@Nullable List<String> data) {
        super(R.layout.item_poster, data);
        this.urls = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, String o) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
        // 20dp converted to pixels for the current screen density; only the lead cell's corner
        // transform uses it.
        int sizeLimit = ScreenUtils.dpToPx(mContext, 20);

        // The first cell, the full-width lead image, gets a 20dp RoundCornerTransform. The other cells
        // load with img_grey options.
        if (holder.getAdapterPosition() == 0) {
            RequestOptions options = RequestOptions.bitmapTransform(
                    new RoundCornerTransform(sizeLimit, sizeLimit, 0, 0));

            Glide.with(mContext)
                    .load(o)
                    .apply(options)
                    .into(iv_pic);
        } else {
            // Both the placeholder and the error drawable are img_grey, so a cell shows the grey
            // image while loading and after a failed load.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_grey)
                    .error(R.drawable.img_grey);
            Glide.with(mContext)
                    .load(o)
                    .apply(options)
                    .into(iv_pic);
        }
    }
}
