package com.sylarix.businessframe.framework.model;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.message.MessageData;

/**
 * Wraps an Intent as message data, with the intent's action as the message and its extras as the
 * extras.
 */
public class IntentModel extends MessageData {
	private Intent intent;

	public IntentModel() {
	}
	
	/**
	 * The intent must not be null: its action and extras are read straight away.
	 */
	public IntentModel(@NonNull Intent intent) {
		setMessage(intent.getAction());
		setExtras(intent.getExtras());
		this.intent = intent;
	}
	
	/**
	 * Retrieve the presenting intent
	 * @return the stored intent
	 */
	public Intent getIntent() {
		return intent;
	}
	
	/**
	 * Set the presenting intent
	 */
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
}
