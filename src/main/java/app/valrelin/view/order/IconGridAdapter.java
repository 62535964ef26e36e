/*
 * Feeds a grid of at most three image URLs and opens a QR dialog for a tapped image. getView loads
 * each URL into its cell and stores the URL as a view tag; the one shared click listener reads
 * that tag back and, when it is not empty, loads it into a ShopGuideQrDialog. The dialog is
 * created on the first tap and reused for later ones.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.valrelin.R;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

/**
 * 图标或图片的网格视图
 */
public class IconGridAdapter extends BaseAdapter {

    private static final String LOG_TAG = "IconGridAdapter";

    private LayoutInflater inflater;
    private String[] items = null;

    private ShopGuideQrDialog dialog;


    private Context context;

    public IconGridAdapter(Context context, String[] list) {
        this.context = context;
        // list.length is read here, so the list passed in must not be null.
        LogUtils.error(LOG_TAG, "StickyGridAdapter:list.size" + list.length);

        inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public int getCount() {
        // Caps the grid at three cells: 5 URLs show the first 3, 2 show 2, and a null array shows
        // 0.
        int max = 3;

        int size = items!=null ? items.length : 0;

        return size  <= max ? size : max;
    }

    @Override
    public Object getItem(int i) {
        return getItemText(i);
    }

    public String  getItemText(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        String imgUrl = getItemText(position);
        LogUtils.error(LOG_TAG, "getView:" + imgUrl);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_icon_grid, viewGroup,
                    false);
        }

        ImageView img = (ImageView) ViewHolder2.findViewCached(convertView, R
                .id.item_grida_image);

        // The URL is kept on the image under tag_position; the click listener reads it back from
        // there.
        img.setTag(R.id.tag_position,imgUrl);
        img.setOnClickListener(clickListener);

        ImageLoader.getInstance().displayImage(imgUrl,img);

        return convertView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            String url = (String) v.getTag(R.id.tag_position);

            if(!StringUtils.isEmpty(url))
            {
                if(dialog==null)
                {
                    // The context given to the constructor must be a BaseActivity for this cast.
                    dialog = new ShopGuideQrDialog((BaseActivity) context);
                }

                // The same dialog instance is loaded with the tapped URL each time before it is
                // shown.
                dialog.loadQrCode(url).show();


            }
        }
    };


}
