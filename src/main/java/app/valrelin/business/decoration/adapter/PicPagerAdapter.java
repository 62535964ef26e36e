/*
 * Shows a list of picture entities as pager pages, each page being the entity's own prebuilt main
 * view. When an entity has a URL, its image view is filled through
 * DecorationPageManager.loadImage, and the main view stands in when no separate image view is set.
 * The view that instantiateItem returns is the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.PicEntity;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {

    private List<PicEntity> pics;

    public PicPagerAdapter(List<PicEntity> pics) {
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics != null ? pics.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup p, int position) {
        if (pics != null) {
            PicEntity picEntity = pics.get(position);
            Context context = p.getContext();
            if (picEntity != null && picEntity.getMainView() != null) {
                // The main view is attached as it is, so it must not have a parent yet;
                // ViewGroup.addView throws for a view that is already attached elsewhere.
                p.addView(picEntity.getMainView());

                if (!TextUtils.isEmpty(picEntity.getUrl())) {
                    if (picEntity.getImgView() == null) {
                        // With no separate image view, the main view is used here and then cast to
                        // ImageView below, so it must be one.
                        picEntity.setImgView(picEntity.getMainView());
                    }
                    if (picEntity.getImgView() != null) {
                        DecorationPageManager.loadImage(context, picEntity.getUrl(), (ImageView) picEntity.getImgView(), 0, 0, null, null);
                    }
                }
                return picEntity.getMainView();
            }
        }
        // A null entity or main view gets an empty placeholder page.
        View placeholder = new View(p.getContext());
        p.addView(placeholder);
        return placeholder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup p, int index, @NonNull Object o) {
        if (pics != null) {
            p.removeView((View) o);
        } else {
            super.destroyItem(p, index, o);
        }
    }

}
