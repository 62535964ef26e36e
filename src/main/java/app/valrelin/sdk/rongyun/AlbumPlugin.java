/*
 * Image plugin for the chat extension bar that keeps the parent image picker's behaviour and only
 * supplies its own icon and the title 相册.
 */
package app.valrelin.sdk.rongyun;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import app.valrelin.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

public class AlbumPlugin extends ImagePlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_photo_img);
    }

    @Override
    public String obtainTitle(Context context) {
        return "相册";
    }

    /**
     * Both the click and the activity result go straight to ImagePlugin, so picking and sending
     * images is handled entirely by the parent class.
     */
    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        super.onClick(fragment, extension);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
