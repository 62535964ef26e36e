/*
 * Glide helpers that load a URL into an ImageView with rounded corners, one with the app's
 * density-scaled transformation and one with Glide's RoundedCorners.
 */
package app.valrelin.util;

import android.content.Context;
import android.widget.ImageView;

import app.valrelin.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Rounded corners of 5 dp via RoundedCornersTransformation; img_grey is given twice to the
     * request options.
     */
    public static void loadRoundedImage(Context context, ImageView iv, String imageUrl){
        // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on disk.
        RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.img_grey).error(R.drawable.img_grey)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 5)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL));
        Glide.with(context).load(imageUrl).apply(requestOptions).into(iv);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView iv, int width) {

        // The width argument is the corner radius in pixels, passed straight to RoundedCorners; no
        // placeholder or error image is set.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(width));
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(iv);

    }


}
