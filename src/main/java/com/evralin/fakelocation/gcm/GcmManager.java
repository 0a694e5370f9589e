/*
 * Holds one shared GCM registration state per process. The first getInstace call builds it from
 * the sender id resource and the id cached in general settings, and later calls return that same
 * object until removeInstance clears it. registerInBackground asks GCM for a new id on a separate
 * thread, writes it into the shared field and saves it to settings.
 */
package com.evralin.fakelocation.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.main.MyApp;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class GcmManager {

	public static final String KEY_REG_PREFERECE = "RegistrationPref";

	public static final String KEY_REG_ID = "RegistrationID";
	private static GcmManager instance = null;

	private Context context;

	private GoogleCloudMessaging googleCloudMessaging;

	private String registrationID;

	private String SENDER_ID;
	
	AtomicInteger msgId = new AtomicInteger();

	private GcmManager(Context context) {
		this.context = context;
		SENDER_ID = context.getString(R.string.gcm_id);
		googleCloudMessaging = GoogleCloudMessaging.getInstance(context);
		registrationID = getRegistrationIDFromPrefernce();
	}

	/**
	 * The context given on the first call is the one kept; contexts passed on later calls are
	 * ignored.
	 */
	public static GcmManager getInstace(Context context) {
		if (instance == null)
			instance = new GcmManager(context);
		return instance;
	}

	public void removeInstance() {
		instance = null;
	}

	private void saveRegistrationIDToPreference(String registrationId) {
		MyApp.generalSettings.setGCMKey(registrationId);
	}

	private String getRegistrationIDFromPrefernce() {
		return MyApp.generalSettings.getGCMKey();
	}

	public boolean isRegistrationIDEmpty() {
		return registrationID.isEmpty();
	}

	public void registerInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					registrationID = googleCloudMessaging.register(SENDER_ID);
				} catch (IOException e) {
					return;
				} finally {
					Log.i("gcmLog", "registeration id is set : " + (registrationID != null));
					saveRegistrationIDToPreference(registrationID);
				}
			}
		}).start();
	}

	public String getRegistrationID() {
		return registrationID;
	}

	public void setRegistrationID(String registrationID) {
		this.registrationID = registrationID;
	}
}
