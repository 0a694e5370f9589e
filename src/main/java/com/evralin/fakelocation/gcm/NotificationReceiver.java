/*
 * Handles broadcasts whose action is exactly "cancel" (String.matches tests the whole string) by
 * stopping the mock location through MainActivity; other actions are ignored.
 */
package com.evralin.fakelocation.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evralin.fakelocation.main.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String action =  intent.getAction();

		if(action.matches("cancel")){
			Log.v("shuffTest", "cancel");
			MainActivity.cancelMockLocation();
		}
	}
}
