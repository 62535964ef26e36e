/*
 * Pages through a fixed list of ready-made views, attaching each one to the pager when needed and
 * returning the view itself as the page key, which isViewFromObject compares by identity.
 */
package app.valrelin.business.productdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{
    // 总页数
    private int count;
    // 缓存总页数
    private final int pageLimit = 3;
    private List<View> views;

    public ImagePagerAdapter(List<View> views) {
        this.views = views;
        // The count is taken once, so views added to the list later are never paged.
        count = views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // view 数量大于3时 移除该位置的view
        if (views.size() > pageLimit) {
            // With three or fewer views, pages are never detached and stay in the container.
            container.removeView(views.get(position % count));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup root = (ViewGroup) views.get(position % count).getParent();
        // 如果view已有父容器 先把view移除 再加到当前容器中
        if (root != null) {
            root.removeView(views.get(position % count));
        }
        container.addView(views.get(position % count));
        return views.get(position % count);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
