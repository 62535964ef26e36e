/*
 * Shows one row holding a ViewPager of pages built from the entity and mediaType passed to the
 * constructor. The row exists only while the entity is non-null. The first bind builds the page
 * list and a PicPagerAdapter from them. Each later bind sets that same pager adapter on the
 * holder's ViewPager.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.PicEntity;
import app.valrelin.entity.ProdetailPicOrVideoEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;

public class ProdetailPicAndVideoAdapter extends DelegateAdapter.Adapter {

    /**
     * Set only in the constructor, so the row count stays fixed at 0 or 1 for the adapter's life.
     */
    private ProdetailPicOrVideoEntity entity;
    private int mediaType;//2-图片
    /**
     * Built on the first bind with a non-null entity and reused afterwards, so later binds do not
     * rebuild the pages.
     */
    private PicPagerAdapter pagerAdapter;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((PicAndVideoViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ProdetailPicAndVideoAdapter(ProdetailPicOrVideoEntity entity, int mediaType) {
        this.entity = entity;
        this.mediaType = mediaType;

    }

    public
    @NonNull
    PicAndVideoViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicAndVideoViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_prodetail_pic_video, parent, false));
    }

    public void bindHolder(@NonNull final PicAndVideoViewHolder holder, int position) {
        if (entity != null) {
            // The pages depend only on constructor values, so building them once is enough.
            if (pagerAdapter == null) {
                Context context = holder.itemView.getContext();
                ArrayList<PicEntity> lists = new ArrayList<>();
                LinearLayout linearLayout = null;
                // Only mediaType 2 adds a page. Any other value leaves the list empty, and the
                // pager is given no pages.
                switch (mediaType) {
                    case 2:
                        // The ImageView is wrapped in a centered LinearLayout, which becomes the
                        // page's main view. The ImageView itself is stored on the entry alongside
                        // the resource URL.
                        linearLayout = new LinearLayout(context);
                        linearLayout.setGravity(Gravity.CENTER);
                        PicEntity picEntity = new PicEntity();
                        ImageView imageView = new ImageView(context);
                        linearLayout.addView(imageView);
                        picEntity.setMainView(linearLayout);
                        picEntity.setUrl(entity.getResourceUrl());
                        picEntity.setImgView(imageView);
                        lists.add(picEntity);
                        imageView.setOnClickListener(v -> {
                        });
                        break;
                }
                pagerAdapter = new PicPagerAdapter(lists);
            }
            holder.viewpager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row only while an entity was given.
        return entity != null ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    class PicAndVideoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewpager)
        ViewPager viewpager;

        public PicAndVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
