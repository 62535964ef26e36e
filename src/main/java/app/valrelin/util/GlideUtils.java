package app.valrelin.util;

import android.content.Context;
import android.widget.ImageView;

import app.valrelin.R;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.resource.bitmap.w;
import com.bumptech.glide.request.h;

public class GlideUtils {

    /**
     * Rounded corners of 5 dp via RoundedCornersTransformation2; img_grey is given twice to the
     * request options.
     */
    public static void loadRoundedImage(Context context, ImageView iv, String imageUrl){
        h requestOptions = ((h) new h().k().a(R.drawable.img_grey).c(R.drawable.img_grey))
                .b(h.c(new RoundedCornersTransformation2(context, 5)).a(com.bumptech.glide.load.engine.h.a));
        d_2.c(context).b(imageUrl).a(requestOptions).a(iv);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView iv, int width) {

        // width goes straight to the transformation; url and view are not checked.
        h requestOptions = h.c(new w(width));
        d_2.c(context)
                .b(url)
                .a(requestOptions)
                .a(iv);

    }


}
