/*
 * Loads banner images into ImageViews through Glide, using an optional scale type, placeholder and
 * corner radius given at construction. When setHwArray has supplied a size, loading goes through
 * DecorationPageManager.loadImage with that width and height, the rounded options and the
 * placeholder. Otherwise Glide loads the path directly with just the placeholder, so the corner
 * radius only takes effect on the sized path.
 */
package app.valrelin.center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.valrelin.business.decoration.DecorationPageManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/** 图片加载
 */

public class DefaultImageLoader extends ImageLoader {
    private Drawable placeholderDrawable = null;
    private int roundCorner = 0;
    private int [] hwArray;
    private ImageView.ScaleType scaleType;

    public DefaultImageLoader(){
    }


    public DefaultImageLoader(ImageView.ScaleType scaleType) {
        this.scaleType=scaleType;
    }
    public DefaultImageLoader(ImageView.ScaleType scaleType,Drawable placeholderDrawable, int roundCorner) {
        this.scaleType=scaleType;
        this.placeholderDrawable = placeholderDrawable;
        this.roundCorner = roundCorner;
    }

    /**
     * Always stores two values. A single value is used for both, so setHwArray(300) gives {300,
     * 300]. With two or more values only the first two are kept. A null argument leaves any
     * earlier size in place.
     */
    public void setHwArray(int... array){
        if(array!=null) {
            hwArray=new int[2];
            if (array.length<2) {
                hwArray[0]=array[0];
                hwArray[1]=array[0];
            }else {
                hwArray[0]=array[0];
                hwArray[1]=array[1];
            }
        }
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options=null;
        // Rounded options are built only for a positive corner radius; otherwise options stays
        // null when passed to loadImage.
        if (roundCorner > 0) {
            options = GlideOptions.roundedOptions(roundCorner);
        }
        if(scaleType!=null&&imageView!=null){
            imageView.setScaleType(scaleType);
        }
        if(context!=null&&imageView!=null) {
            // The sized path casts path to String, so it needs string paths; the plain Glide path
            // accepts any model Glide can load.
            if (hwArray != null) {
                DecorationPageManager.loadImage(context, (String) path, imageView, hwArray[0], hwArray[1], options, placeholderDrawable);
            } else {
                if (placeholderDrawable != null) {
                    Glide.with(context).load(path).placeholder(placeholderDrawable).into(imageView);
                } else {
                    Glide.with(context).load(path).into(imageView);
                }
            }
        }
    }
}
