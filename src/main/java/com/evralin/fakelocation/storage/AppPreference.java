/*
 * Persists app settings, user preferences and the user's profile in three private
 * SharedPreferences files, each behind a lazily created nested singleton whose getters return
 * fixed defaults when a key is absent. getInstans builds the outer singleton, which fetches the
 * three nested stores into static fields shared by every caller. The nested constructors open
 * their files with the static context field. Every setter commits at once on its own editor.
 * removeInstance empties all three files and drops every singleton, so a following getInstans
 * starts over from empty files.
 */
package com.evralin.fakelocation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.evralin.fakelocation.main.MyApp;
import com.evralin.fakelocation.util.DateUtil;

public class AppPreference {

	private static AppPreference instance;
	/**
	 * Read by all three nested constructors to open their preference files. It starts as the
	 * application context from MyApp when the class initializes and is overwritten on every
	 * getInstans call.
	 */
	private static Context context = MyApp.appContext;
	private static PreferenceUserSettings userSettings;
	private static PreferenceUserProfil userProfil;
	private static PreferenceGeneralSettings generalSettings;

	public static final int UNITS_TYPE_KM = 1;
	public static final int UNITS_TYPE_MILES = 2;

	public static final int SKI_PASS_TYPE_AREA = 1;
	public static final int SKI_PASS_TYPE_RESORT = 2;

	/**
	 * Fills the three static fields from the nested singleton getters; each nested store opens its
	 * file with the static context field, whatever context is passed here.
	 */
	private AppPreference(Context context) {
		userSettings = PreferenceUserSettings.getUserSettingsInstance();
		userProfil = PreferenceUserProfil.getUserProfileInstance();
		generalSettings = PreferenceGeneralSettings
				.getGeneralSettingsInstance();
	}

	/**
	 * Creates the shared instance on the first call only; later calls return the same object. The
	 * constructor runs before the context is replaced, so stores built on the first call open
	 * their files with the context the static field held beforehand. A new context only reaches
	 * nested stores created after a removeInstance.
	 */
	public static AppPreference getInstans(Context context) {
		if (instance == null)
			instance = new AppPreference(context);
		setInstancContext(context);

		return instance;
	}

	/**
	 * Wipes the contents of all three preference files and nulls every singleton, so the next
	 * getInstans rebuilds fresh objects. It dereferences the static fields directly, so getInstans
	 * must have run at least once first; otherwise this throws NullPointerException.
	 */
	public static void removeInstance() {
		userSettings.removeInstance();
		userProfil.removeInstance();
		generalSettings.removeInstance();
		instance = null;
	}

	private static void setInstancContext(Context context) {
		AppPreference.context = context;
	}

	/********************************
	 * UserProfile
	 *******************************************************************************/

	public PreferenceUserProfil getUserProfil() {
		// Returns the static store shared by all holders, which setUserProfil or a rebuild after
		// removeInstance may have replaced.
		return userProfil;
	}

	/**
	 * Replaces the shared reference for every holder of AppPreference, not just this object;
	 * removeInstance later clears whichever store is set here.
	 */
	public void setUserProfil(PreferenceUserProfil userProfil) {
		AppPreference.userProfil = userProfil;
	}

	/********************************
	 * UserSettings
	 *******************************************************************************/

	public PreferenceUserSettings getUserSettings() {
		return userSettings;
	}

	public void setUserSettings(PreferenceUserSettings userSettings) {
		AppPreference.userSettings = userSettings;
	}

	/********************************
	 * GeneralSettings
	 *******************************************************************************/

	public PreferenceGeneralSettings getGeneralSettings() {
		return generalSettings;
	}

	public void setGeneralSettings(PreferenceGeneralSettings generalSettings) {
		AppPreference.generalSettings = generalSettings;
	}

	/********************************
	 * GeneralSettings Class
	 *******************************************************************************/

	public static class PreferenceGeneralSettings {
		/**
		 * Lazily created singleton; removeInstance resets it to null so the next
		 * getGeneralSettingsInstance opens the file again.
		 */
		public static PreferenceGeneralSettings generalSettingInstance;

		public static PreferenceGeneralSettings getGeneralSettingsInstance() {
			if (generalSettingInstance == null) {
				generalSettingInstance = new PreferenceGeneralSettings();
			}
			return generalSettingInstance;
		}

		public void removeInstance() {
			// generalSettings here is this class's own SharedPreferences field, which shadows the
			// outer static of the same name, so only the GeneralSettings file is cleared. commit
			// writes synchronously before the singleton is dropped.
			generalSettings.edit().clear().commit();
			generalSettingInstance = null;
		}

		/**
		 * An instance field rather than a static one, but its initializer still runs before the
		 * constructor body that uses it.
		 */
		public final String GENERAL_SETTINGS = "GeneralSettings";
		/**
		 * The key embeds MyApp.appVersion, so after a version change getGCMKey looks under a
		 * different key and returns the empty default until setGCMKey stores a value again.
		 */
		public static final String GCM_KEY = MyApp.appVersion + "GcmKey";

		private static final String APPLICATION_NAME = "ApplicationName";
		private static final String VERSION = "Version";
		private static final String SERVER_TIME = "ServerTime";
		private static final String LAST_FAQ_UPDATED = "LastFAQUpdate";
		private static final String PACKAGE_EXPIRATION = "PackageExpiration";
		private static final String UNVIEW_NEGO_COUNT = "UnViewNegoCount";

		private static final String DELIVERIES_REFESH_RATE = "DeliveriesRefreshRate";

		public static final String PICUP_RADIUS = "picupRadius";
		public static final String DELIVERY_TIME = "deliveryTime";
		public static final String DELIVERY_PRICE = "deliveryPrice";
		public static final String DIMENSION = "dimension";

		public static final String PROPERTIES_FRAGILE = "propertiesFragile";
		public static final String PROPERTIES_WEIGHT = "propertiesWeight";
		public static final String PROPERTIES_TEMPERTURE = "propertiesTemperture";

		public static final String LAT = "Lat";

		public static final String LON = "Lon";

		public static final String USER_LOGIN_LEVEL = "userLoginLevel";
		public static final String SCREEN_HIGHT = "ScreenHight";
		public static final String SCREEN_WIDTH = "ScreenWidth";

		public static final String LAST_READ_MESSAGE_COUNT = "LastReadMessageCount";

		/**
		 * Renaming this key string would leave earlier stored flags unreachable, and
		 * isHasGenerateDB would fall back to false.
		 */
		private static final String HAS_GENERATE_DB = "has_generate_db12";

		private static final String ADMIN_PHONE = "adminPhone";
		private static final String ADMIN_MAIL = "adminMail";

		private SharedPreferences generalSettings;

		private PreferenceGeneralSettings() {
			// MODE_PRIVATE limits the file to this app; every accessor below goes through this one
			// SharedPreferences object.
			generalSettings = context.getSharedPreferences(GENERAL_SETTINGS,
					Context.MODE_PRIVATE);
		}

		public void setApplicationName(String name) {
			// Each setter opens its own editor and commits at once, so two setters called back to
			// back are two separate synchronous writes, not one atomic update; the boolean
			// returned by commit is ignored.
			generalSettings.edit().putString(APPLICATION_NAME, name).commit();
		}

		public String getApplicationName() {
			return generalSettings.getString(APPLICATION_NAME, "PikPack");
		}

		public void setAppServerVersion(String version) {
			generalSettings.edit().putString(VERSION, version).commit();
		}

		public String getAppServerVersion() {
			return generalSettings.getString(VERSION, "1.0.0");
		}

		public void setServerTime(String time) {
			generalSettings.edit().putString(SERVER_TIME, time).commit();
		}

		public String getServerTime() {
			// When no time is stored, the default is computed from the device clock on every call,
			// so repeated reads of an unset value return different strings.
			return generalSettings.getString(SERVER_TIME,
					DateUtil.getCurrentDateAsString("yyyy-MM-dd HH:mm:ss"));
		}

		public void setLasFaqUpdated(long set) {
			generalSettings.edit().putLong(LAST_FAQ_UPDATED, set).commit();
		}

		public long getLastFaqUpdated() {
			// An unset value reads as the current time in milliseconds, so a caller measuring time
			// since this value sees roughly zero.
			return generalSettings.getLong(LAST_FAQ_UPDATED,
					DateUtil.getCurrentDateInMilli());
		}

		public void setPackageExprationCount(long count) {
			generalSettings.edit().putLong(PACKAGE_EXPIRATION, count).commit();
		}

		public void setUserLoginLevel(int set) {
			generalSettings.edit().putInt(USER_LOGIN_LEVEL, set).commit();
		}

		// Always three hours; the stored value is not read.
		public long getPackageExprationCount() {
			// 10800000 ms = 3 × 60 × 60 × 1000.
			return 10800000L;
		}

		public void setDeliveriesRefreshRate(boolean set) {
			generalSettings.edit().putBoolean(DELIVERIES_REFESH_RATE, set)
					.commit();
		}

		/**
		 * false until setDeliveriesRefreshRate(true) has been stored.
		 */
		public boolean isDeliveriesNeedRefreshRate() {
			return generalSettings.getBoolean(DELIVERIES_REFESH_RATE, false);
		}

		public void setPicupRadius(String picupRadius) {
			generalSettings.edit().putString(PICUP_RADIUS, picupRadius).commit();
		}

		public String getPicupRadius() {
			// Delivery settings are kept as raw strings; the empty default means nothing was
			// stored, and no parsing happens here.
			return generalSettings.getString(PICUP_RADIUS, "");
		}

		public void setDeliveryTime(String deliveryTime) {
			generalSettings.edit().putString(DELIVERY_TIME, deliveryTime)
					.commit();
		}

		public String getDeliveryTime() {
			return generalSettings.getString(DELIVERY_TIME, "");
		}

		public void setDeliveryPrice(String deliveryPrice) {
			generalSettings.edit().putString(DELIVERY_PRICE, deliveryPrice)
					.commit();
		}

		public String getDeliveryPrice() {
			return generalSettings.getString(DELIVERY_PRICE, "");
		}

		public void setDimension(String dimension) {
			generalSettings.edit().putString(DIMENSION, dimension).commit();
		}

		public String getDimension() {
			return generalSettings.getString(DIMENSION, "");
		}

		public void setPropertiesFragile(String propertiesFragile) {
			generalSettings.edit()
					.putString(PROPERTIES_FRAGILE, propertiesFragile).commit();
		}

		public String getPropertiesFragile() {
			return generalSettings.getString(PROPERTIES_FRAGILE, "");
		}

		public void setPropertiesWeight(String propertiesWeight) {
			generalSettings.edit()
					.putString(PROPERTIES_WEIGHT, propertiesWeight).commit();
		}

		public String getPropertiesWeight() {
			return generalSettings.getString(PROPERTIES_WEIGHT, "");
		}

		public void setPropertiesTemperture(String propertiesTemperture) {
			generalSettings.edit()
					.putString(PROPERTIES_TEMPERTURE, propertiesTemperture)
					.commit();
		}

		/**
		 * Reads the value written by setPropertiesTemperture, empty when unset.
		 */
		public String Temperture() {
			return generalSettings.getString(PROPERTIES_TEMPERTURE, "");
		}

		public void setLat(String toSet) {
			generalSettings.edit().putString(LAT, toSet).commit();
		}

		public void setLon(String toSet) {
			generalSettings.edit().putString(LON, toSet).commit();
		}

		public void setGCMKey(String gcmKey) {
			generalSettings.edit().putString(GCM_KEY, gcmKey).commit();
		}

		public void setScreenWidth(int width) {
			generalSettings.edit().putInt(SCREEN_WIDTH, width).commit();
		}

		public void setScreenHight(int hight) {
			generalSettings.edit().putInt(SCREEN_HIGHT, hight).commit();
		}

		public void setLastReadMessageCount(String deliveryID, int count) {
			// The key is the delivery ID followed by LastReadMessageCount, giving one counter per
			// delivery. For ID 42 the key is 42LastReadMessageCount, and a null ID yields
			// nullLastReadMessageCount through string concatenation.
			generalSettings.edit()
					.putInt(deliveryID + LAST_READ_MESSAGE_COUNT, count)
					.commit();
		}

		public String getLat() {
			// Coordinates are stored as strings; an unset value reads as 0.0.
			return generalSettings.getString(LAT, "0.0");
		}

		public String getLon() {
			return generalSettings.getString(LON, "0.0");
		}

		public String getLocation() {
			// Joins the two stored strings with a comma without parsing them; with nothing stored
			// the result is 0.0,0.0.
			return this.getLat() + "," + this.getLon();
		}

		public String getGCMKey() {
			return generalSettings.getString(GCM_KEY, "");
		}

		public int getUserLoginLevel() {
			// Returns 0 when setUserLoginLevel has never been called; both screen dimensions below
			// share the same 0 default.
			return generalSettings.getInt(USER_LOGIN_LEVEL, 0);
		}

		public int getScreenWidth() {
			return generalSettings.getInt(SCREEN_WIDTH, 0);
		}

		public int getScreenHight() {
			return generalSettings.getInt(SCREEN_HIGHT, 0);
		}

		public int getLastReadMessageCount(String deliveryID) {
			// Reads back the per-delivery key built in setLastReadMessageCount; a delivery never
			// written returns 0.
			return generalSettings.getInt(deliveryID
					+ LAST_READ_MESSAGE_COUNT, 0);
		}
		public String getAdminPhone() {
			return generalSettings.getString(ADMIN_PHONE, "");
		}
		public void setAdminPhone(String adminPhone) {
			generalSettings.edit().putString(ADMIN_PHONE, adminPhone).commit();
			
		}
		
		public String getAdminMail() {
			return generalSettings.getString(ADMIN_MAIL, "");
		}
		public void setAdminMail(String adminMail) {
			generalSettings.edit().putString(ADMIN_MAIL, adminMail).commit();
			
		}
		
		

		public void setHasGenerateDB(boolean set) {
			generalSettings.edit().putBoolean(HAS_GENERATE_DB, set).commit();
		}

		public boolean isHasGenerateDB() {
			return generalSettings.getBoolean(HAS_GENERATE_DB, false);
		}
		
		public void setUnviewNegoValue(int set){
			generalSettings.edit().putInt(UNVIEW_NEGO_COUNT, set).commit();
		}
		
		public int getUnviewNegoValue(){
			// 0 until setUnviewNegoValue stores a count.
			return generalSettings.getInt(UNVIEW_NEGO_COUNT, 0);
		}
	}

	/********************************
	 * UserSettings Class
	 *******************************************************************************/

	public static class PreferenceUserSettings {
		/**
		 * Lazily created singleton for the UserSettings file, reset to null by removeInstance.
		 */
		public static PreferenceUserSettings userSettingInstance;

		public static PreferenceUserSettings getUserSettingsInstance() {
			if (userSettingInstance == null) {
				userSettingInstance = new PreferenceUserSettings();
			}
			return userSettingInstance;
		}

		public void removeInstance() {
			// userSettings resolves to this class's own SharedPreferences field, not the outer
			// static, so only the UserSettings file is cleared.
			userSettings.edit().clear().commit();
			userSettingInstance = null;
		}

		public final String USER_SETTINGS = "UserSettings";

		private static final String CURRENT_SITE_ID = "CurrentSiteID";
		private static final String CURRENT_SITE_NAME = "CurrentSiteName";
		private static final String UNIT_DISTANCE = "UnitDistance";
		private static final String UNIT_TEMPERATURE = "UnitTemperature";
		private static final String SCREEN_AUTO_LOCK = "ScreenAutoLock";
		private static final String AVATR_INDEX = "AvatarIndex";
		private static final String EXPERIENCE = "Experience";
		public static final String NOTIFY_RELEVANT_KEY = "notifyRelevantpick";

		public static final String DELIVERED = "delivered";
		public static final String OFFERS = "offers";
		public static final String MATCHES = "matches";
		public static final String TIMEOUTS = "timeouts";
		public static final String MESSAGES = "messages";
		public static final String PACKAGES = "packages";

		public static final String TIME_FORMAT = "timeFormat";
		public static final String DATE_FORMAT = "dateFormat";

		private static final String CURRENCY_CODE = "currencyCode";
		private static final String CURRENCY_COUNTRY = "currencyCountry";

		private SharedPreferences userSettings;

		private PreferenceUserSettings() {
			userSettings = context.getSharedPreferences(USER_SETTINGS,
					Context.MODE_PRIVATE);
		}

		public void setNotifyRelevantpick(boolean notifyRelevantpick) {
			userSettings.edit()
					.putBoolean(NOTIFY_RELEVANT_KEY, notifyRelevantpick)
					.commit();
		}

		public boolean getNotifyRelevantpick() {
			// Defaults to false when never set.
			return userSettings.getBoolean(NOTIFY_RELEVANT_KEY, false);
		}

		public int isNotifyOffers() {
			// Notification switches are stored as ints and default to 1 when unset, while the
			// boolean switch above defaults to false; these getters return the raw stored int
			// without mapping it.
			return userSettings.getInt(OFFERS, 1);
		}

		public void setNotifyOffers(int offers) {
			userSettings.edit().putInt(OFFERS, offers).commit();
		}

		public int isNotifyDelivered() {
			return userSettings.getInt(DELIVERED, 1);
		}

		public void setNotityDelivered(int delivered) {
			userSettings.edit().putInt(DELIVERED, delivered).commit();
		}

		public int isNotifyNewMessages() {
			return userSettings.getInt(MESSAGES, 1);
		}

		public void setNotifyNewMessages(int messages) {
			userSettings.edit().putInt(MESSAGES, messages).commit();
		}

		public int isNotifyNewPackages() {
			return userSettings.getInt(PACKAGES, 1);
		}

		public void setNotifyNewPackages(int packages) {
			userSettings.edit().putInt(PACKAGES, packages).commit();
		}

		public int isNotifyMachesBids() {
			return userSettings.getInt(MATCHES, 1);
		}

		public void setNotifyMachesBids(int matches) {
			userSettings.edit().putInt(MATCHES, matches).commit();
		}

		public int isNotifyEventsBeforExpiration() {
			return userSettings.getInt(TIMEOUTS, 1);
		}

		public void setNotifyEventsBeforExpiration(int timeouts) {
			userSettings.edit().putInt(TIMEOUTS, timeouts).commit();
		}

		public int getDateFormat() {
			// Date and time formats are integer choices defaulting to 0; this class does not map
			// them to patterns.
			return userSettings.getInt(DATE_FORMAT, 0);
		}

		public void setDateFormat(int dateFormat) {
			userSettings.edit().putInt(DATE_FORMAT, dateFormat).commit();
		}

		public int getTimeFormat() {
			return userSettings.getInt(TIME_FORMAT, 0);
		}

		public void setTimeFormat(int timeFormat) {
			userSettings.edit().putInt(TIME_FORMAT, timeFormat).commit();
		}

		public void setCurrentSiteID(String siteID) {
			userSettings.edit().putString(CURRENT_SITE_ID, siteID).commit();
		}

		public void setCurrentSiteName(String siteName) {
			userSettings.edit().putString(CURRENT_SITE_NAME, siteName).commit();
		}

		public void setDistanceUnit(boolean isMile) {
			// true means miles and false kilometres, the convention getDistanceUnitName and
			// getDistanceUnitFactor read back.
			userSettings.edit().putBoolean(UNIT_DISTANCE, isMile).commit();
		}

		public void setTemperatureUnit(boolean isFahrenheit) {
			userSettings.edit()
					.putBoolean(UNIT_TEMPERATURE, isFahrenheit).commit();
		}

		public void setScreenAutoLock(boolean isScreenAutoLock) {
			userSettings.edit()
					.putBoolean(SCREEN_AUTO_LOCK, isScreenAutoLock).commit();
		}

		public void setAvatarIndex(int index) {
			userSettings.edit().putInt(AVATR_INDEX, index).commit();
		}

		public void setExperience(int experience) {
			userSettings.edit().putInt(EXPERIENCE, experience).commit();
		}

		public String getCurrentSiteID() {
			return userSettings.getString(CURRENT_SITE_ID, "");
		}

		public String getCurrentSiteName() {
			// Unlike the site ID, an unset name reads as None rather than empty.
			return userSettings.getString(CURRENT_SITE_NAME,
					"None");
		}

		public boolean getDistanceUnit() {
			return userSettings.getBoolean(UNIT_DISTANCE, false);
		}

		public String getDistanceUnitName() {
			// Gives Km when nothing was stored, because getDistanceUnit defaults to false.
			if (getDistanceUnit())
				return "Mile";
			else
				return "Km";
		}

		public double getDistanceUnitFactor() {
			// Returns the metres in one unit: 1609.34 for a mile, 1000.0 for a kilometre. Dividing
			// 5000 m by the factor gives 5.0 Km, or about 3.11 miles.
			if (getDistanceUnit())
				return 1609.34;
			else
				return 1000.0;
		}

		public boolean getTemperatureUnit() {
			return userSettings.getBoolean(UNIT_TEMPERATURE, false);
		}

		public boolean getScreenAutoLock() {
			// Screen auto-lock is the only boolean in this file that defaults to true.
			return userSettings.getBoolean(SCREEN_AUTO_LOCK, true);
		}

		public int getAvatarIndex() {
			return userSettings.getInt(AVATR_INDEX, 0);
		}

		public int getExperience() {
			// Experience defaults to 1, not 0.
			return userSettings.getInt(EXPERIENCE, 1);
		}

		public String getCurrencyCountry() {
			return userSettings.getString(CURRENCY_COUNTRY, "");
		}

		public void setCurrencyCountry(String currencyCountry) {
			userSettings.edit()
					.putString(CURRENCY_COUNTRY, currencyCountry).commit();

		}

		public String getCurrencyCode() {
			return userSettings.getString(CURRENCY_CODE, "");
		}

		public void setCurrencyCode(String currencyCode) {
			userSettings.edit()
					.putString(CURRENCY_CODE, currencyCode).commit();

		}

		public void removeAllSettings() {
			// Clears every key in the file but keeps this singleton, unlike removeInstance, which
			// also drops it.
			userSettings.edit().clear().commit();
		}
	}

	/********************************
	 * UserProfil Class
	 *******************************************************************************/

	public static class PreferenceUserProfil {

		/**
		 * Private, unlike the other two singleton fields, so only getUserProfileInstance hands it
		 * out.
		 */
		private static PreferenceUserProfil userProfileInstance;

		public static PreferenceUserProfil getUserProfileInstance() {
			if (userProfileInstance == null) {
				userProfileInstance = new PreferenceUserProfil();
			}
			return userProfileInstance;
		}

		public void removeInstance() {
			// userProfile is this class's own SharedPreferences field; the file is cleared
			// synchronously before the singleton is dropped.
			userProfile.edit().clear().commit();
			userProfileInstance = null;
		}

		/**
		 * Static, unlike the other two file-name constants, so it can be read without an instance.
		 */
		public static final String USER_PROFILE = "UserProfile";

		/**
		 * These key strings are what is on disk; renaming any of them makes earlier saved values
		 * read back as their defaults.
		 */
		private static final String CREATED = "created_at";
		private static final String OWNER_TOTAL_REVIEWS = "owner_total_reviews";
		private static final String OWNER_AVERAGE = "owner_average";
		private static final String OWNER_AVERAGE_SUM = "owner_average_sum";
		private static final String CORIER_TOTAL_REVIEWS = "courier_total_reviews";
		private static final String CORIER_AVERAGE = "courier_average";
		private static final String CORIER_AVERAGE_SUM = "courier_average_sum";

		private static final String USER_FIRST_NAME = "firstNaem";
		private static final String USER_LAST_NAME = "lastName";
		private static final String USER_ID = "appUser_id";
		private static final String SECRET = "AppUserSecret";
		private static final String USER_FBID = "userFBID";
		private static final String USER_TWITTER_ID = "twitterID";
		private static final String USER_TYPE = "userType";
		private static final String USER_LOCAL_IMAGE_PATH = "userLocalImagePath";
		private static final String USER_SERVER_IMAGE_URL = "userServerImageUrl";
		private static final String USER_EMAIL = "userEmail";
		private static final String HAV_GOT_THE_GIFT = "hav_got_the_gift";

		private static final String MOBILE_PHONE_NUMBER = "mobilePhoneNumber";
		private static final String COUNTRY = "country";
		private static final String STREET_AND_NUMBER_BUILDING = "streeAndNumberBuilding";
		private static final String STREET = "street";
		private static final String CITY = "city";
		private static final String ZIP_CODE = "zipCode";
		private static final String DATE_OF_BIRTH = "dateOfBirth";

		private static final String COURIER_MAIN_VEHICLE = "courierMainVheicle";
		private static final String OFFICIAL_DOCUMENT1 = "officialDocument1";
		private static final String OFFICIAL_DOCUMENT2 = "officialDocument2";
		private static final String OFFICIAL_DOCUMENT3 = "officialDocument3";
		private static final String PROOF_OF_RESIDENCE = "proofOfResidence";

		private static final String FACEBOOK_USER_NAME = "facebook_user_name";
		private static final String TWITTER_USER_NAME = "twitter_user_name";

		private static final String FACEBOOK_TOKEN = "facebook_token";
		private static final String TWITTER_TOKEN = "twitter_token";
		private static final String TWITTER_SECRET = "twitter_secret";

		private static final String SMS_AUTH = "sms_auth";
		private static final String EMAIL_VERIFIED = "email_verified";
		private static final String IS_COURIER = "is_courier";
		private static final String PROOF_OF_RES = "proof_of_res";

		private SharedPreferences userProfile;

		private PreferenceUserProfil() {
			userProfile = context.getSharedPreferences(USER_PROFILE,
					Context.MODE_PRIVATE);
		}

		public void setCreatedAt(String set) {
			userProfile.edit().putString(CREATED, set).commit();
		}

		public String getCreatedAT() {
			return userProfile.getString(CREATED, "");
		}

		public void setProofOfRes(String set) {
			userProfile.edit().putString(PROOF_OF_RES, set).commit();
		}

		public String getProofOfRes() {
			return userProfile.getString(PROOF_OF_RES, "");
		}

		public void setCourierTotalReviews(int set) {
			// Review counts, averages and sums are stored as independent ints; nothing here
			// derives an average from the sum and count or keeps the three in step.
			userProfile.edit().putInt(CORIER_TOTAL_REVIEWS, set).commit();
		}

		public int getCourierTotalReviews() {
			return userProfile.getInt(CORIER_TOTAL_REVIEWS, 0);
		}
		
		public void setCourierAverage(int set) {
			userProfile.edit().putInt(CORIER_AVERAGE, set).commit();
		}

		public int getCourierAverage() {
			return userProfile.getInt(CORIER_AVERAGE, 0);
		}
		public void setCourierAverageSum(int set) {
			userProfile.edit().putInt(CORIER_AVERAGE_SUM, set).commit();
		}

		public int getCourierAverageSum() {
			return userProfile.getInt(CORIER_AVERAGE_SUM, 0);
		}

		public void setOwnerTotalReviews(int set) {
			userProfile.edit().putInt(OWNER_TOTAL_REVIEWS, set).commit();
		}

		public int getOwnerTotalReviews() {
			return userProfile.getInt(OWNER_TOTAL_REVIEWS, 0);
		}
		
		public void setOwnerAverage(int set) {
			userProfile.edit().putInt(OWNER_AVERAGE, set).commit();
		}

		public int getOwnerAverage() {
			return userProfile.getInt(OWNER_AVERAGE, 0);
		}
		public void setOwnerAverageSum(int set) {
			userProfile.edit().putInt(OWNER_AVERAGE_SUM, set).commit();
		}

		public int getOwnerAverageSum() {
			return userProfile.getInt(OWNER_AVERAGE_SUM, 0);
		}

		public void setEmeailVerified(boolean set) {
			userProfile.edit().putBoolean(EMAIL_VERIFIED, set).commit();
		}

		public boolean isEmailVerified() {
			return userProfile.getBoolean(EMAIL_VERIFIED, false);
		}

		public void setSMSAuth(boolean set) {
			userProfile.edit().putBoolean(SMS_AUTH, set).commit();
		}

		public boolean isSMSAuth() {
			return userProfile.getBoolean(SMS_AUTH, false);
		}

		public void setIsCourier(boolean set) {
			userProfile.edit().putBoolean(IS_COURIER, set).commit();
		}

		public boolean isCourier() {
			return userProfile.getBoolean(IS_COURIER, false);
		}

		public void setDateOfBirth(String dateOfBirth) {
			userProfile.edit().putString(DATE_OF_BIRTH, dateOfBirth).commit();
		}

		public String getDateOfBirth() {
			return userProfile.getString(DATE_OF_BIRTH, "");
		}

		public void setMobilePhoneNumber(String mobilePhoneNumber) {
			userProfile.edit()
					.putString(MOBILE_PHONE_NUMBER, mobilePhoneNumber).commit();
		}

		public String getMobilePhoneNumber() {
			return userProfile.getString(MOBILE_PHONE_NUMBER, "");
		}

		public void setCountry(String country) {
			userProfile.edit().putString(COUNTRY, country).commit();
		}

		public String getCountry() {
			return userProfile.getString(COUNTRY, "");
		}

		public void setStreeAndNumberBuilding(String streeAndNumberBuilding) {
			userProfile.edit()
					.putString(STREET_AND_NUMBER_BUILDING,
							streeAndNumberBuilding).commit();
		}

		public String getStreeAndNumberBuilding() {
			return userProfile.getString(STREET_AND_NUMBER_BUILDING, "");
		}

		public void setHavGotTheGift(boolean set) {
			userProfile.edit().putBoolean(HAV_GOT_THE_GIFT, set).commit();
		}

		public void setStreet(String street) {
			userProfile.edit().putString(STREET, street).commit();
		}

		public String getStreet() {
			return userProfile.getString(STREET, "");
		}

		public void setCity(String city) {
			userProfile.edit().putString(CITY, city).commit();
		}

		public String getCity() {
			return userProfile.getString(CITY, "");
		}

		public void setZipCode(String zipCode) {
			userProfile.edit().putString(ZIP_CODE, zipCode).commit();
		}

		public String getZipCode() {
			return userProfile.getString(ZIP_CODE, "");
		}

		public void setFirstName(String set) {
			userProfile.edit().putString(USER_FIRST_NAME, set).commit();
		}

		public String getFirstName() {
			return userProfile.getString(USER_FIRST_NAME, "");
		}

		public void setLastName(String set) {
			userProfile.edit().putString(USER_LAST_NAME, set).commit();
		}

		public String getLastName() {
			return userProfile.getString(USER_LAST_NAME, "");
		}

		public void setUserLocalImagePath(String imagePath) {
			userProfile.edit().putString(USER_LOCAL_IMAGE_PATH, imagePath)
					.commit();
		}

		public String getUserLocalImagePath() {
			return userProfile.getString(USER_LOCAL_IMAGE_PATH, "");
		}

		public void setOfficialDocumentImagePath1(String imagePath) {
			userProfile.edit().putString(OFFICIAL_DOCUMENT1, imagePath)
					.commit();
		}

		public String getOfficialDocumentImagePath1() {
			return userProfile.getString(OFFICIAL_DOCUMENT1, "");
		}

		public void setOfficialDocumentImagePath2(String imagePath) {
			userProfile.edit().putString(OFFICIAL_DOCUMENT2, imagePath)
					.commit();
		}

		public String getOfficialDocumentImagePath2() {
			return userProfile.getString(OFFICIAL_DOCUMENT2, "");
		}

		public void setOfficialDocumentImagePath3(String imagePath) {
			userProfile.edit().putString(OFFICIAL_DOCUMENT3, imagePath)
					.commit();
		}

		public String getOfficialDocumentImagePath3() {
			return userProfile.getString(OFFICIAL_DOCUMENT3, "");
		}

		public void setProofOfResidenceImagePath(String imagePath) {
			userProfile.edit().putString(PROOF_OF_RESIDENCE, imagePath)
					.commit();
		}

		public String getproofOfResidenceImagePath() {
			return userProfile.getString(PROOF_OF_RESIDENCE, "");
		}

		public void setCourierMainVehicle(String imagePath) {
			userProfile.edit().putString(COURIER_MAIN_VEHICLE, imagePath)
					.commit();
		}

		public String getCourierMainVehicle() {
			return userProfile.getString(COURIER_MAIN_VEHICLE, "");
		}

		public void setUserServerImageUrl(String url) {
			userProfile.edit().putString(USER_SERVER_IMAGE_URL, url).commit();
		}

		public String getUserServerImageURl() {
			return userProfile.getString(USER_SERVER_IMAGE_URL, "");
		}

		public void setUserId(String userId) {
			userProfile.edit().putString(USER_ID, userId).commit();
		}

		public void setUserSecret(String secret) {
			// Written and read back as given, with no transformation in this class.
			userProfile.edit().putString(SECRET, secret).commit();
		}

		public String getUserId() {
			return userProfile.getString(USER_ID, "");
		}

		public String getUserSecret() {
			return userProfile.getString(SECRET, "");
		}

		public String getUserName() {
			// Joins first and last name with one space whatever is stored, so with neither set the
			// result is a single space, and with only first name A it is A followed by a space.
			return this.getFirstName() + " " + this.getLastName();
		}

		public boolean isHavGotTheGift() {
			// Reads the flag written by setHavGotTheGift, false until then.
			return userProfile.getBoolean(HAV_GOT_THE_GIFT, false);
		}

		public void setUserFBID(String set) {
			userProfile.edit().putString(USER_FBID, set).commit();
		}

		public String getUserFBID() {
			return userProfile.getString(USER_FBID, "");
		}

		public void setUserTwitterID(String set) {
			userProfile.edit().putString(USER_TWITTER_ID, set).commit();
		}

		public String getUserTwitterID() {
			return userProfile.getString(USER_TWITTER_ID, "");
		}

		public void setUserType(int type) {
			userProfile.edit().putInt(USER_TYPE, type).commit();
		}

		public int getUserType() {
			// User type is an int defaulting to 0; this class gives its values no meaning.
			return userProfile.getInt(USER_TYPE, 0);
		}

		public void setUserEmail(String email) {
			userProfile.edit().putString(USER_EMAIL, email).commit();
		}

		public String getUserEmail() {
			return userProfile.getString(USER_EMAIL, "");
		}

		public void setFacebookUserName(String set) {
			userProfile.edit().putString(FACEBOOK_USER_NAME, set).commit();
		}

		public String getFacebookUserName() {
			return userProfile.getString(FACEBOOK_USER_NAME, "");
		}

		public void setTwitterUserName(String set) {
			userProfile.edit().putString(TWITTER_USER_NAME, set).commit();
		}

		public String getTwitterUserName() {
			return userProfile.getString(TWITTER_USER_NAME, "");
		}

		public void setTwitterToken(String set) {
			userProfile.edit().putString(TWITTER_TOKEN, set).commit();
		}

		public String getTwitterToken() {
			return userProfile.getString(TWITTER_TOKEN, "");
		}

		public void setFacebookToken(String set) {
			userProfile.edit().putString(FACEBOOK_TOKEN, set).commit();
		}

		public String getFacebookToken() {
			return userProfile.getString(FACEBOOK_TOKEN, "");
		}

		public void setTwitterSecret(String set) {
			userProfile.edit().putString(TWITTER_SECRET, set).commit();
		}

		public String getTwitterSecret() {
			return userProfile.getString(TWITTER_SECRET, "");
		}

		public void removeAll() {
			// Empties the file just as removeInstance does, but keeps the singleton, so the
			// cleared object stays usable.
			userProfile.edit().clear().commit();
		}
	}

}
