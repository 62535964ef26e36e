// Stand-in for RongCloud IM 2.x (io.rong.imkit.plugin.image.PicturePreviewActivity): shows the pictures held in
// PictureSelectorActivity.PicItemHolder with a send button. Sending returns result code 1 with
// EXTRA_RETURN_RESULT = {"<path or uri>": mediaType, ...} (JSON) and "sendOrigin".
package io.rong.imkit.plugin.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class PicturePreviewActivity extends Activity {
    public static final int RESULT_SEND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<PictureSelectorActivity.MediaItem> items = PictureSelectorActivity.PicItemHolder.itemList;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (items != null && !items.isEmpty()) {
            String picture = items.get(0).uri;
            image.setImageURI(picture.contains("://") ? Uri.parse(picture) : Uri.fromFile(new File(picture)));
        }
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject selected = new JSONObject();
                try {
                    if (items != null) {
                        for (PictureSelectorActivity.MediaItem item : items) {
                            selected.put(item.uri, item.mediaType);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent data = new Intent();
                data.putExtra(Intent.EXTRA_RETURN_RESULT, selected.toString());
                // "sendOrigin" is always false in this stub; RongCloud's preview lets the user
                // choose to send the original picture.
                data.putExtra("sendOrigin", false);
                setResult(RESULT_SEND, data);
                finish();
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
