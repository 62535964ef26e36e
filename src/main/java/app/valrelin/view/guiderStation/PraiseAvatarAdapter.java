/*
 * Adapts a list of praise entries to fixed-size round avatar images, showing at most MAX_COUNT of
 * them. Views are recycled as bare ImageViews built in code. Each image is loaded as a circle from
 * the entry's logo URL, with a default customer picture as the placeholder.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.guiderStation.PraiseBean;

import com.sylarix.androidframe.common.image.ImageLoader;

import java.util.List;

/**
 * 动态详情中点赞人的头像，最多显示8个
 */
public class PraiseAvatarAdapter extends BaseAdapter {

    private static final int MAX_COUNT = 8;
    private Context context;
    private List<PraiseBean> users;

    public PraiseAvatarAdapter(Context context, List<PraiseBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // Caps the count, e.g. 12 entries yield 8 cells. A null list yields 0, so getView and
        // getItem are never asked for a position.
        return users == null ? 0 : Math.min(users.size(), MAX_COUNT);
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is only ever an ImageView made below, so the cast holds.
        ImageView avatar = (ImageView) convertView;
        if (avatar == null) {
            avatar = new ImageView(context);
            // A 32 dp square, e.g. 64 px at density 2.0.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayCircleImage(users.get(position).getPraiseLogo(), R.drawable.img_default_customer, avatar);
        return avatar;
    }
}
