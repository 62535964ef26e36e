/*
 * Overrides the image loader's network fetch to open an HttpURLConnection for the image URI, using
 * the downloader's configured connect and read timeouts. It returns the response body wrapped in a
 * buffered, flushed stream for decoding. HTTPS URIs, detected by the library's Scheme helper, get
 * an HttpsURLConnection that is connected immediately; other schemes connect when the stream is
 * requested.
 */
package com.sylarix.module.imagedownload;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class SslImageDownloader extends BaseImageDownloader {

    public static final String TAG = SslImageDownloader.class.getName();

    public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            // A malformed URI is logged and rethrown, so the caller's error handling still sees
            // the original exception.
            Log.e(TAG, e.getMessage(), e);
            throw e;
        }

        HttpURLConnection conn;
        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
            // Relies on the platform's default certificate and hostname checks
            HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
            httpsConn.setConnectTimeout(connectTimeout);
            httpsConn.setReadTimeout(readTimeout);
            httpsConn.connect();
            conn = httpsConn;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        // getInputStream connects if needed and throws IOException on failure, which propagates to
        // the image loader.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }
}
