/*
 * Watches the content URI it is registered on. On each change it scans the sent-SMS provider for
 * messages dated since the observer was created and reports the newest one that matches the target
 * number and keyword. A match sends a message with what set to 1 and the address as obj to the
 * handler from the constructor, then stops scanning. With one number, the address must contain
 * that number; with a comma-separated list, the list must contain the address.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;

/**
 * 短信发送成功观察者
 */
public class SmsContentObserver extends ContentObserver {
	private Context context;
	private String tag = "SMSContentObserver";
	private Handler handler;
	private HashMap<String, Boolean> numberFlags;
	/**
	 * Spaces are removed, so a number typed with spaces can still match the provider's addresses.
	 * It stays null for an empty number.
	 */
	private String phoneNumber = null;
	private String keyword = null;
	/**
	 * Creation time in milliseconds. The query's date >= filter uses it to leave out messages sent
	 * earlier.
	 */
	private long startTime;
    /**
     * true：单个号码，false：逗号分隔的多个号码
     */
	private boolean matchExact = true;
	/**
	 * Serialises calls to onChange on this observer.
	 */
	Object lock = new Object();

	public SmsContentObserver(@NonNull Context context, @NonNull Handler handler,
                              @NonNull String number, @NonNull String keyword) {
		super(handler);
		this.context = context;
		this.handler = handler;
		if (!StringUtils.isEmpty(number)) {
			phoneNumber = number.replaceAll(" ", "");
		}
		// Example: the number 111,222 sets matchExact to false, while 111 alone keeps it true.
		if (!StringUtils.isEmpty(number) && number.contains(",")) {
			matchExact = false;
		} else {
			matchExact = true;
		}
		this.keyword = keyword;
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public void onChange(boolean selfChange) {
		synchronized(lock) {
			Cursor cursor = context.getContentResolver().query
					(Uri.parse("content://sms/sent"), null, "date >= ?",
							new String[]{String.valueOf(startTime)}, "date desc");
			while (cursor.moveToNext()) {
				String _id = cursor.getString(cursor.getColumnIndex("address"));
				String body = cursor.getString(cursor.getColumnIndex("body"));
				if (_id != null && body != null) {
                    if (matchExact) {
                        // A contains test rather than equals, so a prefixed address such as 00123
                        // still matches the number 123.
                        if (_id.contains(phoneNumber) && body.contains(keyword)) {
                            Message message = this.handler.obtainMessage();
                            message.obj = _id;
                            message.what = 1;
                            message.sendToTarget();
                            break;
                        }
                    } else {
                        // The test is reversed here: the list must contain the address. For
                        // example, the list 111,222 contains the address 222.
                        if (phoneNumber.contains(_id) && body.contains(keyword)) {
                            Message message = this.handler.obtainMessage();
                            message.obj = _id;
                            message.what = 1;
                            message.sendToTarget();
                            break;
                        }
                    }
				}
			}
			// Reached after a match or after every row has been checked.
			cursor.close();
		}
	}
}
