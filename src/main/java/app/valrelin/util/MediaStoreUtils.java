/*
 * Works with Android's MediaStore. It inserts a bitmap into the image gallery, resolves a content
 * URI to a file path through its DATA column, and removes the image or video row for a path before
 * asking the media scanner to rescan it. Each method queries through the given Context's
 * ContentResolver and shares no state with the others.
 */
package app.valrelin.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import java.io.File;

public class MediaStoreUtils {

	/**
	 * 向系统图库中插入图片
	 * 
	 * return uri
	 * */
	public static String insertImageToGallery(Context mContext, Bitmap originBitmap, String title, String description) {
		// Returns the new row's URI as a string, or null when the insert fails.
		return MediaStore.Images.Media.insertImage(mContext.getContentResolver(), originBitmap, title, description);
	}

	/**
	 * 从uri中获取文件的路径
	 * */
	public static String getFilePathFromUri(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.Images.Media.DATA;
		final String[] projection = {
			column
		};

		try {
			// Only the DATA column is requested; selection and selectionArgs narrow the rows and
			// may be null.
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
				// DATA column; that is caught below and the method returns null. Null is also
				// returned for a null or empty cursor, and the finally block closes the cursor
				// even on the early return.
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * 删除系统多媒体信息中相应的并扫描
	 * */
	public static void deleteMediaAndScan(String path, Context context) {

		ContentResolver resolver = context.getContentResolver();
		String probe;
		Cursor _cursor;

		// The images table is searched first by exact _data path; the video table is tried only if
		// no image row matches.
		_cursor = Images.Media.query(resolver, Images.Media.EXTERNAL_CONTENT_URI, new String[] {
			Images.Media._ID
		}, "_data=?", new String[] {
			path
		}, null);

		if (_cursor.moveToFirst()) {
			long id = _cursor.getLong(0);
			probe = Images.Media.EXTERNAL_CONTENT_URI.toString();
			// Appends the row id as the last path segment, giving the URI of just that row.
			Uri delete = ContentUris.withAppendedId(Uri.parse(probe), id);//获取图片URI
			int rowsDeleted = context.getContentResolver().delete(delete, null, null);//删除图片
			if (rowsDeleted == 1) {
			}
		} else {
			// The first cursor is closed before the variable is pointed at the video query, and
			// the close after the branches handles whichever cursor is still open.
			_cursor.close();
			_cursor = Images.Media.query(resolver, Video.Media.EXTERNAL_CONTENT_URI, new String[] {
				Images.Media._ID
			}, "_data=?", new String[] {
				path
			}, null);

			if (_cursor.moveToFirst()) {
				long id = _cursor.getLong(0);
				probe = Video.Media.EXTERNAL_CONTENT_URI.toString();
				Uri uri = ContentUris.withAppendedId(Uri.parse(probe), id);//获取视频URI
				int rowsDeleted = context.getContentResolver().delete(uri, null, null);//删除视频
				if (rowsDeleted == 1) {
				}
			}
		}
		_cursor.close();

		// The scan request is sent for the path whether or not any row was found or deleted.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  //通知扫描
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}
}
