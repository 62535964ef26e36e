/*
 * Pager adapter that creates one ImageView per page. The page count is the larger of the model
 * count and minCount, so pages past the models get an empty URL together with the placeholder
 * drawable. Each view is its own page key and is removed from the container when the pager
 * destroys it.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;

import java.util.List;

/**
 * 动态详情顶部的图片轮播
 */
public class DynamicBannerAdapter extends PagerAdapter {

    private Context context;
    private List<BaseModel> models;
    private int height;
    private ImageView.ScaleType scaleType;
    private int minCount;

    /**
     * @param height    图片高度(px)
     * @param minCount  至少显示的页数，没有图片时显示占位图
     */
    public DynamicBannerAdapter(Context context, List<BaseModel> models, int height, ImageView.ScaleType scaleType, int minCount) {
        this.context = context;
        this.models = models;
        this.height = height;
        this.scaleType = scaleType;
        this.minCount = minCount;
    }

    @Override
    public int getCount() {
        int size = models == null ? 0 : models.size();
        // Example: null or empty models with minCount 1 give one page; 3 models with minCount 1
        // give 3.
        return Math.max(size, minCount);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(scaleType);
        String url = models != null && position < models.size() ? models.get(position).getPicUrl() : "";
        ImageLoader.getInstance().displayImage(url, app.valrelin.R.drawable.list_loading_goods2, imageView);
        // Width fills the container; height is the fixed pixel value from the constructor.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView, so it can be removed directly.
        container.removeView((View) object);
    }
}
