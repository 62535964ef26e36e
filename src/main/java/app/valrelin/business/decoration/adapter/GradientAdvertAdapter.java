/*
 * Shows a single full-width vlayout block: an auto-playing image carousel over a gradient
 * background whose colors follow the current slide, plus an optional extra picture. setEntities
 * keeps the entries, derives the carousel URL list from them and requests a refresh. picUrl and
 * module are only stored by their setters and are read when the block is bound. getItemCount
 * reports one item as soon as entries are set, but bindHolder fills views only when the list is
 * non-empty. A tap on a slide is passed to DecorationJumper with the module detail at the same
 * index.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.DefaultImageLoader;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.GradientEntity;
import app.valrelin.widget.CustomerIndicator;
import app.valrelin.widget.DecorationGradientView;
import app.valrelin.widget.RCRelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.util.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GradientAdvertAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each entry supplies one slide URL and a comma-separated color string for the gradient, so
     * index i here matches slide i.
     */
    private List<GradientEntity> gradientEntities;
    private List<String> imageUrls;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((GradientAdvertViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }


    private String picUrl;

    private DecorationEntity.DecorationModule module;

    /**
     * 设置背景色以及轮播图片
     */
    public void setEntities(List<GradientEntity> entities) {
        this.gradientEntities = entities;
        // imageUrls is rebuilt only for a non-empty list, so an empty or null list keeps the
        // previous URLs while gradientEntities still takes the new value.
        if (!CollectionUtils.isEmpty(entities)) {
            imageUrls = new ArrayList<>();
            for (GradientEntity entity : entities) {
                imageUrls.add(entity.getUrl());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stored, with no refresh requested, so a new picture appears at the next bind.
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }


    public
    @NonNull
    GradientAdvertViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new GradientAdvertViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_gradient, parent, false));
    }

    /**
     * Center-crop Glide options, built on the first bind and reused for the extra picture on later
     * binds.
     */
    private RequestOptions imageOptions;

    public void bindHolder(@NonNull GradientAdvertViewHolder holder, int position) {
        if (!CollectionUtils.isEmpty(gradientEntities)) {
            if (imageOptions == null) {
                imageOptions = GlideOptions.transformOptions(new CenterCrop());
            }
            Context context = holder.itemView.getContext();
            StatusBarUtil.getStatusBarHeight(context);
            // The banner is pushed down by the status bar height plus the dp_105 dimension, e.g. a
            // 24 px status bar and dp_105 of 315 px give a top margin of 339 px.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.bannerLayout.getLayoutParams();
            if (params != null) {
                params.topMargin = StatusBarUtil.getStatusBarHeight(context) + DecorationPageManager.dimenToPx(R.dimen.dp_105);
                holder.bannerLayout.setLayoutParams(params);
            }

            if (!TextUtils.isEmpty(picUrl)) {
                holder.pic.setVisibility(View.VISIBLE);
                CommodityViewHelper.getInstance().setContext(context).loadImage(holder.pic, picUrl, imageOptions, null, 0, 0);
            } else {
                holder.pic.setVisibility(View.GONE);
            }

            // Style 0, a 5000 ms interval, the loader and auto-play are set on every bind before
            // start(); the images are replaced only when the derived URL list has entries.
            holder.banner.setBannerStyle(0);
            holder.banner.setDelayTime(5000);
            holder.banner.setImageLoader(new DefaultImageLoader());
            if (!CollectionUtils.isEmpty(imageUrls)) {
                holder.banner.setImages(imageUrls);
            }
            holder.banner.isAutoPlay(true);
            holder.banner.start();
            // The first entry's colors paint the background before any page change arrives; a
            // string with two comma-separated parts gives a two-element array.
            holder.gradientView.setColor(gradientEntities.get(0).getColor().split(","));
            // 背景渐变色跟随当前轮播页切换
            holder.indicator.bindBanner(holder.banner, gradientEntities.size(), new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Positions past the end of the entry list are skipped so the color lookup
                    // stays in range.
                    if (position < gradientEntities.size()) {
                        holder.gradientView.setColor(gradientEntities.get(position).getColor().split(","));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Without a module the tap does nothing; otherwise the slide position picks
                    // the module detail used for the jump.
                    if (module != null) {
                        List<DecorationEntity.DecorationDetail> details = module.getDetails();
                        DecorationJumper.getInstance().jumpFromModule(context, details.get(position), module);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports one item once entries were set, even as an empty list, in which case bindHolder
        // leaves the views untouched.
        return gradientEntities != null ? 1 : 0;
    }

    /**
     * Holds the block's views, which ButterKnife fills through the view binder when the holder is
     * built.
     */
    class GradientAdvertViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.gradientView)
        DecorationGradientView gradientView;

        @Bind(R.id.banner)
        Banner banner;
        @Bind(R.id.indicator)
        CustomerIndicator indicator;
        @Bind(R.id.pic)
        ImageView pic;
        @Bind(R.id.bannerLayout)
        RCRelativeLayout bannerLayout;
        @Bind(R.id.parent)
        ConstraintLayout parent;

        public GradientAdvertViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
