/*
 * Downloads an update APK over HTTP or HTTPS into the external cache directory as updata.apk,
 * overwriting any earlier file, while a ProgressDialog shows progress in whole kilobytes. It
 * returns the file on HTTP 200 and null on any other status. The connection is disconnected in a
 * finally block once connecting is attempted.
 */
package com.sylarix.businessframe.framework.model.update;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class ApkDownloader {
	private static final String TAG = ApkDownloader.class.getName();

	public static File downloadApk(String downLoadUrl, @NonNull ProgressDialog pdDlg) throws Exception {
		InputStream inputStream ;
		HttpURLConnection urlConnection;
		// Any URL containing "https" anywhere takes this branch. Only the last path segment is
		// URL-encoded, e.g. ".../a b.apk" becomes ".../a+b.apk", while everything up to and
		// including the last slash is kept as is.
		if (downLoadUrl.indexOf("https") != -1) {
			// 下载apk支持https协议
			int index = downLoadUrl.lastIndexOf("/");
			if (index == -1) {// 找不到文件名时不下载，直接返回目标文件
				return new File(pdDlg.getContext().getExternalCacheDir(), "updata.apk");
			}
			String downUrl = downLoadUrl.substring(0, index + 1);
			String fn = downLoadUrl.substring(index + 1, downLoadUrl.length());

			fn = URLEncoder.encode(fn, "UTF-8");
			URL url = new URL(downUrl + fn);
			// HttpsSupport.prepare runs before the connection is opened, and configure runs on it
			// before it connects.
			HttpsSupport.prepare();
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			HttpsSupport.configure(conn);
			urlConnection = conn;
		}else{
			URL url = new URL(downLoadUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
		}
		urlConnection.setConnectTimeout(5 * 1000);
        // Asking for identity encoding keeps the body uncompressed, so Content-Length matches the
        // bytes counted for the progress bar.
        urlConnection.setRequestProperty("Accept-Encoding", "identity");
        try {
        urlConnection.connect();

        // An unknown length (-1) gives a maximum of 0; 5,000,000 bytes gives 4882.
        int totalStep = bytesToKb(urlConnection.getContentLength());
        pdDlg.setMax(totalStep);
        int step = 0;
        File file;
        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
        	inputStream = urlConnection.getInputStream();
        	file = new File (pdDlg.getContext().getExternalCacheDir(), "updata.apk");
        	BufferedInputStream bis = new BufferedInputStream(inputStream);
        	try {
        	FileOutputStream fos = new FileOutputStream(file);
        	try {
        	byte[] buffer = new byte[1024];      
            int len;      
            int total = 0;      
            // Progress is updated after every chunk of up to 1024 bytes, using the running total
            // in kilobytes.
            while((len = bis.read(buffer)) != -1){
                fos.write(buffer, 0, len);      
                total += len;     
                step = bytesToKb(total);
                pdDlg.setProgress(step);
                pdDlg.setProgressNumberFormat(step + " kb/" + totalStep + " kb");
            }  
            } finally {
            fos.close();
            }
            } finally {
            bis.close();
            inputStream.close();
            }
        	return file;
        }
		return null;
        } finally {
        	urlConnection.disconnect();
        }
	}
	
	/**
	 * Truncates toward zero: 1536 gives 1, 1023 gives 0 and -1 gives 0.
	 */
	public static int bytesToKb(int totalStep) {
		return (int) (totalStep / 1024.0);
	}
}
