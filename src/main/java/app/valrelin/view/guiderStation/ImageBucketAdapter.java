/*
 * Feeds a list of image buckets to a list view; each row shows the bucket's name, its count and a
 * thumbnail of its first image. Thumbnails load asynchronously through an ImageLoaderActivity
 * instance, and each row's image view is tagged with the source path it last asked for. The shared
 * callback sets a bitmap only when that tag still matches, because rows are recycled while loads
 * are pending.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.guiderStation.ImageBucketBean;
import app.valrelin.presenter.guiderStation.ImageLoaderActivity;

import com.sylarix.module.util.ViewHolder2;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter
{
 
    /**
     * Log tag for the callback's mismatch and null-bitmap messages.
     */
    final String tag = getClass().getSimpleName();
    
    Activity activity;
 
    List<ImageBucketBean> imageBuckets;    
     
    ImageLoaderActivity imageLoader ;
      
    public ImageBucketAdapter(Activity activity, List<ImageBucketBean> imageBuckets) {
        this.activity = activity;
        this.imageBuckets = imageBuckets;
          
        // Each adapter creates its own loader instance, which getView uses for every row.
        imageLoader = new ImageLoaderActivity();
    }
 
 
    @Override
    public int getCount()
    {
         // A null bucket list shows as an empty list instead of failing.
         return imageBuckets != null ? imageBuckets.size() : 0;
    }
 
    /**
     * No bounds check: position must be below getCount, and the list must not be null.
     */
    public ImageBucketBean getBucket(int position){
        return imageBuckets.get(position);
    }
    
    @Override
    public Object getItem(int position)
    {
        return getBucket(position);
    }
 
    @Override
    public long getItemId(int position)
    {
        // Row ids are simply positions, so they change if the list is reordered.
        return position;
    }
     
    class ViewHolder{
        private ImageView imageView;
        private TextView nameView;
        private TextView countView; 
    }
    
    // Sets the loaded bitmap only if the view still shows the same image path
    ImageLoaderActivity.ImageLoadCallback loadCallback = new ImageLoaderActivity.ImageLoadCallback() {

        @Override
        public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                // params[0] is treated as the path the load was made for and compared with the
                // view's current tag.
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);    
                } else {
                    Log.e(tag, "callback, bmp not match");
                }
            } else {
                Log.e(tag, "callback, bmp null");
            }
        }    
    };
      
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is, so every field below must be overwritten for the new
        // position.
        if(convertView == null)
        {
            convertView = View.inflate(activity, R.layout.list_dir_item, null);
        }   

        ImageView imageView = (ImageView) com.sylarix.module.util.ViewHolder2.findViewCached(convertView, R.id.id_dir_item_image);
        TextView nameView = (TextView) com.sylarix.module.util.ViewHolder2.findViewCached(convertView, R.id.id_dir_item_name);
        TextView countView = (TextView) com.sylarix.module.util.ViewHolder2.findViewCached(convertView, R.id.id_dir_item_count);
        
        ImageBucketBean itemBucket = getBucket(position);

        // Concatenating with an empty string passes text to setText whatever the type of count.
        countView.setText(""+itemBucket.count);
        nameView.setText(itemBucket.bucketName);
        if(itemBucket.imageList != null && itemBucket.imageList.size() > 0)
        {
            // Only the first image of a bucket is used: its thumbnail path and source path both go
            // to the loader.
            String thumbPath = itemBucket.imageList.get(0).getThumbnailPath();
            String sourcePath = itemBucket.imageList.get(0).getImagePath();
            
            if (sourcePath != null) {
                // The tag is set before the load starts, so the callback can reject a bitmap meant
                // for an earlier position.
                imageView.setTag(sourcePath);
                imageLoader.loadImage(imageView, thumbPath, sourcePath, loadCallback);
            }               
        }
        else
        {
        	// An empty bucket clears both tag and bitmap, so a recycled row drops the previous
        	// bucket's image and any late callback for it fails the tag check.
        	imageView.setTag(null);
        	imageView.setImageBitmap(null);
        }
    
        return convertView;
     }
 
  
   
 
}
