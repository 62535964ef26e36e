/*
 * Replaces Universal Image Loader's network fetch. It opens an HttpURLConnection for the image
 * URI, applies the downloader's connect and read timeouts, and wraps the response body in a
 * buffered FlushedInputStream for the loader to decode.
 */
package com.sylarix.businessframe.framework.model.imagecache;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
* 支持https类型的url
*
*/
public class SslImageDownloader extends BaseImageDownloader{
	private static final String TAG = SslImageDownloader.class.getSimpleName();
    
	public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		HttpURLConnection conn;
		URL url = null;
		try {
			url = new URL(imageUri);
		} catch (MalformedURLException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		
		// For HTTPS, the connection is cast to HttpsURLConnection, given the timeouts and
		// connected here. For other schemes it is only opened, and the timeouts set below apply
		// before getInputStream connects it.
		if(Scheme.ofUri(imageUri) == Scheme.HTTPS) {
			HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(connectTimeout);
			urlConnection.setReadTimeout(readTimeout);
			urlConnection.connect();
			conn = urlConnection;
		}
		else
			conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);

		return new com.nostra13.universalimageloader.core.assist.FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
	}
}
