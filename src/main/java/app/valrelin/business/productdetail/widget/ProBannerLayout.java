/*
 * Main-image carousel at the top of product details. setData takes new image URLs and an optional
 * video URL and installs a fresh adapter. With a video, page 0 is a player and the image pages
 * shift by one. A page listener keeps the "n/total" counter current and pauses playback whenever
 * page 0 is left. release and onBannerHidden let the host stop the video.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 商品详情顶部的主图轮播：有视频时第一页为视频，右下角显示页码
 */
public class ProBannerLayout extends FrameLayout {

    private ViewPager viewPager;
    private TextView indexText;
    private List<String> picUrls = new ArrayList<>();
    private String videoUrl;
    private JzvdStd videoPlayer;

    public ProBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The pager's height equals the screen width, so the banner is square.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, width));
        indexText = new TextView(context);
        LayoutParams indexParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        addView(indexText, indexParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
                // 离开视频页时暂停
                if (hasVideo() && position != 0) {
                    Jzvd.goOnPlayOnPause();
                }
            }
        });
    }

    /**
     * @param picUrls  主图列表
     * @param videoUrl 商品视频，可为空
     */
    public void setData(List<String> picUrls, String videoUrl) {
        // Releasing first matters because instantiateItem builds a player only while videoPlayer
        // is null. Without it, the previous product's player would be reused with the old URL.
        release();
        this.picUrls = picUrls == null ? new ArrayList<String>() : picUrls;
        this.videoUrl = videoUrl;
        viewPager.setAdapter(new BannerAdapter());
        // The page listener does not run for the initial page, so the counter is set here. For
        // example, four images plus a video show 1/5.
        updateIndex(0);
    }

    /**
     * 主图滚出屏幕
     */
    public void onBannerHidden() {
        if (hasVideo()) {
            Jzvd.goOnPlayOnPause();
        }
    }

    public void release() {
        if (videoPlayer != null) {
            Jzvd.releaseAllVideos();
            videoPlayer = null;
        }
    }

    private boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    private void updateIndex(int position) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // An empty adapter leaves the counter blank instead of showing "1/0".
        indexText.setText(count == 0 ? "" : (position + 1) + "/" + count);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picUrls.size() + (hasVideo() ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (hasVideo() && position == 0) {
                if (videoPlayer == null) {
                    videoPlayer = new JzvdStd(getContext());
                    videoPlayer.setUp(videoUrl, "", Jzvd.SCREEN_WINDOW_NORMAL);
                    if (!picUrls.isEmpty()) {
                        // The first image doubles as the video's cover picture.
                        Glide.with(getContext()).load(picUrls.get(0)).into(videoPlayer.thumbImageView);
                    }
                }
                page = videoPlayer;
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With a video, page n shows image n-1, since the player takes page 0.
                Glide.with(getContext()).load(picUrls.get(hasVideo() ? position - 1 : position)).into(imageView);
                page = imageView;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
