/*
 * Caches bitmaps by key behind soft references and loads them off the main thread when they are
 * missing. displayBmp uses the local path as the key when it is present, and otherwise the network
 * path. On a live cache hit it serves the bitmap at once. On a miss it clears the view, decodes on
 * a worker thread, stores the result through put and hands it back through the callback on the
 * handler's thread. The static EXIF helpers read a file's stored rotation and return a rotated
 * copy of a bitmap.
 */
package app.valrelin.presenter.guiderStation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import app.valrelin.view.guiderStation.PicActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity{

	/**
	 * Soft references let the collector drop bitmaps under memory pressure, and a cleared entry
	 * counts as a miss that triggers a reload. Reads and writes are guarded by this object's lock.
	 */
	private HashMap<String,SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();



	@SuppressWarnings("unused")
	public synchronized void put(String path, Bitmap bmp){
		// Empty keys and null bitmaps are ignored, so a lookup never finds an entry that was
		// stored holding null.
		if(!TextUtils.isEmpty(path) && bmp!=null){
			imageCache.put(path, new SoftReference<Bitmap>(bmp));
		}

	}



	public interface ImageCallback{
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}


	/**
	 * Created when the object is constructed, so it posts to the looper of the constructing
	 * thread; worker results reach the callback there.
	 */
	public Handler handler = new Handler();
	public final String TAG = getClass().getSimpleName();



	public void displayBmp(final ImageView imageView, final String path, final String netPath, final ImageCallback callback) {

		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(netPath)) {
			return;
		}


		final boolean isLocal;
		final String key;
		if(!TextUtils.isEmpty(path)){
			key = path;
			isLocal = true;

		} else if(!TextUtils.isEmpty(netPath)){
			key = netPath;
			isLocal = false;
		}else{
			// should not happen
			return;
		}



		Bitmap bmp = null;

		SoftReference<Bitmap> reference;
		synchronized (this) {
			reference = imageCache.get(key);
		}
		if (reference != null) {
			bmp = reference.get();
			if (bmp != null) {
				if (callback != null) {
					// On a hit the callback runs before the view is set, and it receives netPath
					// even when the key was the local path.
					callback.imageLoad(imageView, bmp, netPath);
				}

				imageView.setImageBitmap(bmp);

				return;
			}
		}

		// Clears any earlier image while the decode runs; on a miss the view is never set
		// directly, only through the callback.
		imageView.setImageBitmap(null);

		new Thread() {
			Bitmap bmp = null;

			@Override
			public void run() {
				try {
					if (isLocal) {
						bmp = BitmapFactory.decodeFile(path);
						if(bmp==null){
							// If the local file cannot be decoded, a downsampled read of netPath
							// through revitionImageSize is tried next.
							bmp = revitionImageSize(netPath);
						}
					} else {

						bmp = revitionImageSize(netPath);
					}
				} catch (Exception e) {
				}
				// Any failure, including an exception swallowed above, falls back to the shared
				// placeholder, which is then cached under the key so later calls get it without
				// retrying.
				if(bmp==null)
					bmp= PicActivity.placeholderBitmap;
				put(key, bmp);

				if (callback != null) {
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoad(imageView, bmp, netPath);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Reads only the bounds first, then picks the smallest power-of-two sample size whose scaled
	 * width and height both fit within 256. For 1000x600, a shift of 1 gives 500x300 and a shift
	 * of 2 gives 250x150, so inSampleSize becomes 4. The file is opened twice because the bounds
	 * pass consumes the first stream.
	 */
	public Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
				in = new BufferedInputStream(new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				Bitmap bitmap;
				try {
					bitmap = BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
				return bitmap;
			}
			i += 1;
		}
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; every other value, and any
	 * IOException, yields 0.
	 */
	public static int readPictureDegree(String path) {
		int degree  = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 读取图片中相机方向信息
			int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					degree = 0;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a new filtered bitmap; for 90 or 270 degrees its width and height are swapped
	 * relative to bm.
	 */
	public static Bitmap rotateBitmap(Bitmap bm, int orientationDegree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(orientationDegree);
		Bitmap resultBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
				bm.getHeight(), matrix, true);
		return resultBitmap;
	}

}
