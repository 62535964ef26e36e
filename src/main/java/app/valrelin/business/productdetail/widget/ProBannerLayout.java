package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.valrelin.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页的轮播：有视频时第一页是视频（点击播放），其余为商品图；右下角显示“当前/总数”。
 * 宽高相等。
 */
public class ProBannerLayout extends FrameLayout {

    private ViewPager viewPager;
    private TextView indicator;
    private VideoView videoView;
    private ImageView playButton;
    private List<String> picUrls = new ArrayList<>();
    private String videoUrl;

    public ProBannerLayout(Context context) {
        this(context, null);
    }

    public ProBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        indicator.setBackgroundColor(0x66000000);
        int padding = dpToPx(6);
        indicator.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        indicatorParams.setMargins(0, 0, padding * 2, padding * 2);
        addView(indicator, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (position != 0) {
                    onBannerHidden();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * @param picUrls  商品图
     * @param videoUrl 商品视频，为空时没有视频页
     */
    public void setData(List<String> picUrls, String videoUrl) {
        this.picUrls = picUrls == null ? new ArrayList<String>() : picUrls;
        this.videoUrl = videoUrl;
        release();
        viewPager.setAdapter(new BannerAdapter());
        updateIndicator(0);
    }

    private boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    private void updateIndicator(int position) {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        indicator.setText((position + 1) + "/" + count);
    }

    /**
     * 轮播滚出屏幕或翻到图片页时暂停视频
     */
    public void onBannerHidden() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 页面销毁时停止播放
     */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    private View createVideoPage(Context context) {
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(videoUrl));
        page.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        int size = dpToPx(56);
        page.addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setVisibility(VISIBLE);
                } else {
                    videoView.start();
                    playButton.setVisibility(GONE);
                }
            }
        });
        return page;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picUrls.size() + (hasVideo() ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page;
            if (hasVideo() && position == 0) {
                page = createVideoPage(container.getContext());
            } else {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = picUrls.get(hasVideo() ? position - 1 : position);
                Glide.with(container.getContext()).load(url)
                        .apply(new RequestOptions().placeholder(R.drawable.img_default_commodity))
                        .into(imageView);
                page = imageView;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (hasVideo() && position == 0) {
                release();
            }
            container.removeView((View) object);
        }
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
