/*
 * Fullscreen black dialog that pages through image URLs in a ViewPager, one ImageView per page,
 * loaded by Universal Image Loader. Each call to show(url) or setPictures replaces the list and
 * installs a fresh adapter. Tapping a page dismisses the dialog; long-pressing writes the page's
 * current bitmap as JPEG into the app's picture directory.
 */
package com.sylarix.businessframe.Component.pictureSaver;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图，左右滑动切换；点击关闭，长按把当前图片保存到指定目录
 */
public class RealImageDialog extends Dialog {

    private Activity activity;
    private String dirName;
    private ViewPager pager;
    private List<String> urls = new ArrayList<>();

    /**
     * @param dirName 图片保存在外部图片目录下的子目录，如"/VALRELIN"
     */
    public RealImageDialog(Activity activity, String dirName) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.dirName = dirName;
        pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
    }

    /**
     * 显示一张图片
     */
    public void show(String url) {
        List<String> list = new ArrayList<>();
        list.add(url);
        setUrls(list, 0);
        show();
    }

    /**
     * 设置要看的图片和初始位置，之后调用show显示
     */
    public void setPictures(List<BaseModel> pictures, int index) {
        // Only each model's picture URL is kept; the adapter never sees the models.
        List<String> list = new ArrayList<>();
        for (BaseModel picture : pictures) {
            list.add(picture.getPicUrl());
        }
        setUrls(list, index);
    }

    private void setUrls(List<String> list, int index) {
        urls = list;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Loading is asynchronous, so the drawable may still be empty when the page first
                // appears.
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        save(imageView.getDrawable());
                        // Returning true consumes the long press, so the click listener does not
                        // also dismiss the dialog.
                        return true;
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps the start page: 3 URLs with index 5 gives 2, and index -1 gives 0. An empty list
        // gives max(0, -1) = 0.
        pager.setCurrentItem(Math.max(0, Math.min(index, urls.size() - 1)));
    }

    private void save(Drawable drawable) {
        // A null or non-bitmap drawable, as before loading finishes, gets a toast instead of a
        // save.
        if (!(drawable instanceof BitmapDrawable)) {
            Toast.makeText(activity, "图片还没有加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File base = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Same fallback as ImagePicker: internal storage when the external picture directory is
        // null, and the base directory itself when dirName is null.
        File dir = new File(base == null ? activity.getFilesDir() : base, dirName == null ? "" : dirName);
        dir.mkdirs();
        // The timestamped name keeps saves made in different milliseconds from overwriting each
        // other.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved at quality 100. The stream is closed by try-with-resources, and either a false
            // return or any exception shows the failure toast.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(activity, saved ? "图片已保存到" + file.getAbsolutePath() : "保存失败", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
