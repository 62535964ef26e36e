/*
 * Singleton ImageLoader2 backend for network images. cancel(Context) initializes the global
 * Universal Image Loader once, with the HTTPS-capable downloader and the external disk cache.
 * loadWithListener resizes the URL by width, fetches it through BitmapLoader, applies the scale,
 * round-corner and blur steps, and reports to an ImageLoadListener. display adapts that listener
 * to an ImageView. display, loadWithListener and showBitmapWithListener reject options whose URL
 * type is not 9.
 */
package com.sylarix.businessframe.framework.model.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylarix.androidframe.common.image.BitmapLoader;
import com.sylarix.androidframe.common.image.listener.BitmapLoadCallback;
import com.sylarix.androidframe.common.bitmap.util.BitmapTransformer;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.loader.image.ImageLoadListener;
import com.sylarix.androidframe.loader.image.ImageLoader2;
import com.sylarix.androidframe.loader.image.ImageOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;

/**
 * UIL提供的加载网络图片的方法
 */
public class UilNetImageCenter extends ImageLoader2 {
	/**
	 * Created lazily under the class lock in getInstance; every later call returns the same
	 * object.
	 */
	private static UilNetImageCenter instance;
	/**
	 * Set by the first cancel call, so the global loader's init runs once for this instance.
	 */
	private boolean initialized;
	
	public static UilNetImageCenter getInstance() {
		synchronized (UilNetImageCenter.class) {
			if (instance == null)
				instance = new UilNetImageCenter();
		}
		return instance;
	}
	
	private UilNetImageCenter() {
		
	}

	@Override
	public void cancel(Context context) {
		if(!this.initialized){
			this.initialized = true;
			
			// Connect and read timeouts are both 6 * 1000 = 6000 ms. Images cached in memory and
			// on disk are bounded to 800 x 1280, and no processor is given for the disk cache.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.imageDownloader(new SslImageDownloader(context, 6 * 1000, 6 * 1000))
				.diskCache(createDiscCache(context,DefaultConfigurationFactory.createFileNameGenerator()))
				.memoryCacheExtraOptions(800, 1280)
				.diskCacheExtraOptions(800, 1280, null)
				.build();
			
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	public void display(@NonNull final ImageView imageView, @NonNull final ImageOptions options) {
		if (options.getUrlType() != 9) {
			throw new IllegalArgumentException("UILNetImageCenter only handle net image file");
		}
		
		// The listener paints the fallback resource on start, cancel and finish, and replaces it
		// with the bitmap when loading succeeds. Finish is what loadWithListener calls on failure
		// or on an empty key.
		loadWithListener(imageView.getContext(), options, new ImageLoadListener() {
			@Override
			public void onStart() {
				super.onStart();
				if (options.getFallbackResId() != -1) {
					imageView.setImageResource(options.getFallbackResId());
				}
			}
			
			@Override
			public void onCancel() {
				super.onCancel();
				if (options.getFallbackResId() != -1) {
					imageView.setImageResource(options.getFallbackResId());
				}
			}

			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (options.getFallbackResId() != -1) {
					imageView.setImageResource(options.getFallbackResId());
				}
			}
		});
	}

	@Override
	public void loadWithListener(@NonNull Context context, @NonNull final ImageOptions options, final ImageLoadListener listener) {
		if (options.getUrlType() != 9) {
			throw new IllegalArgumentException("UILNetImageCenter only handle net image file");
		}

		// An empty cache key ends the load at once: the listener gets only onFinish, with no
		// onStart.
		if (!StringUtils.isEmpty(options.getCacheKey())) {
			String url = options.getCacheKey();
			// A width of -1 means no resizing; any other width makes ImageUrls.resizeUrl derive
			// the request URL from the key.
			if (options.getWidth() != -1)
				url = ImageUrls.resizeUrl(context, options.getCacheKey(), options.getWidth());
			if (options.getFallbackResId() != -1) {
			}
			if (listener != null)
				listener.onStart();
			// The transforms run before the listener sees the bitmap. On failure the listener gets
			// onFinish and never onBitmapLoaded.
			BitmapLoader.getInstance().load(context, url, new BitmapLoadCallback() {
				@Override
				public void onLoaded(String imageUrl, Bitmap loadedImage) {
					Bitmap tmpBitmap = applyTransforms(loadedImage, options);
					if (listener != null) {
						listener.onBitmapLoaded(tmpBitmap);
					}
				}
				
				@Override
				public void onFailed(String failImageUrl) {
					if (listener != null) {
						listener.onFinish();
					}
				}
			});
		} else {
			if (listener != null)
				listener.onFinish();
		}
	}
	
	/**
	 * An option equal to -1 skips its step. The steps run in a fixed order, each taking the
	 * previous result: scale by the height value, round the corners using the error-resource value
	 * as radius, then blur using the placeholder-resource value.
	 */
	private Bitmap applyTransforms(Bitmap bitmap, ImageOptions options) {
		Bitmap tmpBitmap = bitmap;
		if (options.getHeight() != -1) {
			tmpBitmap = BitmapTransformer.scale(tmpBitmap, (float)options.getHeight());
		}
		if (options.getErrorResId() != -1) {
			tmpBitmap = BitmapTransformer.roundCorner(tmpBitmap, (float)options.getErrorResId());
		}
		if (options.getPlaceholderResId() != -1) {
    		tmpBitmap = BitmapTransformer.blur(tmpBitmap, options.getPlaceholderResId());
		}
		return tmpBitmap;
	}

	@Override
	public void showBitmapWithListener(@NonNull Context context, @NonNull Bitmap bitmap, ImageOptions options, ImageLoadListener listener) {
		if (options.getUrlType() != 9) {
			throw new IllegalArgumentException("UILNetImageCenter only handle net image file");
		}
	}
	
    private com.nostra13.universalimageloader.cache.disc.DiskCache createDiscCache(Context context,com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator) {
         return ExternalDiscCache.create(context,fileNameGenerator);
    }

}
