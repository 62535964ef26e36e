/*
 * Builds a Universal Image Loader unlimited disk cache rooted in the image cache directory from
 * CacheDirs. The private constructor makes callers go through create, which passes that same
 * directory as both the main and the reserve cache directory.
 */
package com.sylarix.businessframe.framework.model.imagecache;

import android.content.Context;

import com.sylarix.androidframe.common.media.cache.CacheDirs;

import java.io.File;

public class ExternalDiscCache extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache{
	
	private ExternalDiscCache(File cacheDir,File reserveCacheDir, com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

	public static ExternalDiscCache create(Context context,com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator fileNameGenerator) {
		File cacheDir = CacheDirs.getImageCacheDir(context);
		return new ExternalDiscCache(cacheDir, cacheDir, fileNameGenerator);
	}

}
