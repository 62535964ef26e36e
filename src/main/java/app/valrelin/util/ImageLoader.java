/*
 * Picasso helpers that load an image address into an ImageView through the shared Picasso.get()
 * instance, so the Context parameters are not read. Only the two String overloads apply
 * ImageTransformation.
 */
package app.valrelin.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import app.valrelin.business.productdetail.widget.ImageTransformation;

import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static void loadImageObject(Context context, Object imgUrl, ImageView img){
        // The Object becomes text through String.valueOf, so a null turns into the text null
        // before it is parsed as a Uri.
        Picasso.get().load(Uri.parse(String.valueOf(imgUrl))).into(img);
    }

    public static void loadImageUri(Context context, Object imgUrl, ImageView img){
        Picasso.get().load(Uri.parse(String.valueOf(imgUrl))).into(img);
    }

    public static void loadImage(Context context, String imgUrl, ImageView img){
        if(TextUtils.isEmpty(imgUrl) || context == null || img == null){
            return;
        }
        Picasso.get().load(String.valueOf(imgUrl)).transform(new ImageTransformation()).into(img);
    }

    public static void loadImageWithPlaceholder(Context context, String imgUrl, int placeholderResId, ImageView img){
        if(TextUtils.isEmpty(imgUrl)){
            return;
        }
        Picasso.get().load(imgUrl).transform(new ImageTransformation()).placeholder(placeholderResId).into(img);
    }

}
