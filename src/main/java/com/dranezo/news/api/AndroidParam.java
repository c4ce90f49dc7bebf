/*
 * Reads device and network identifiers from Android system services and turns each into a
 * DES-encoded token for request parameters. Most token methods build a comma-joined string of a
 * fixed prefix, the raw value and a caller-supplied timestamp. They then encode it with a key
 * constant specific to that field and trim the result. The version and network tokens encode the
 * raw value alone, with no prefix or timestamp. The telephony and model readers catch exceptions
 * and fall back to an empty string or null, so a token is still built when a service or permission
 * is missing.
 */
package com.dranezo.news.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dranezo.news.encrypt.DESCoder;

import org.ralronia.lib.BasicApplication;
import org.ralronia.lib.utils.NetworkUtil;

public class AndroidParam {
	//获取设备IMEI编号key
	private static final String KEY_PREFIX = "main_device_key";
	private static final String DEVICE_KEY_SKEY = "YOUR_DEVICE_KEY_SKEY";

	//获取手机号码key
	private static final String PHONE_KEY_PREFIX = "phone_key";
	private static final String PHONE_KEY_SKEY = "YOUR_PHONE_KEY_SKEY";

	//获取手机型号key
	private static final String MODEL_KEY_PREFIX = "model_key";
	private static final String MODEL_KEY_SKEY = "YOUR_MODEL_KEY_SKEY";

	//获取网络类型key
	private static final String NET_INFO_KEY_SKEY = "YOUR_NET_INFO_KEY_SKEY";

	//获取新UID key
	private static final String NEW_UID_PREFIX = "new_uid_mac";
	private static final String NEW_UID_SKEY = "YOUR_NEW_UID_SKEY";

	//获取imsi key
	private static final String IMSI_KEY_PREFIX = "imsi_key";
	private static final String IMSI_KEY_SKEY = "YOUR_IMSI_KEY_SKEY";
	
	//获取本机版本key
	private static final String VERSION_KEY_SKEY = "YOUR_VERSION_KEY_SKEY";

	//获取Android id key
	private static final String ANDROID_ID_PREFIX = "android_id";
	private static final String ANDROID_ID_KEY = "YOUR_ANDROID_ID_KEY";
	//获取serial_number key
	private static final String SERIAL_NUMBER_PREFIX = "serial_number";
	private static final String SERIAL_NUMBER_KEY = "YOUR_SERIAL_NUMBER_KEY";

	/**
	 * Falls back to an empty string when the telephony service is absent or the lookup throws.
	 */
	private static String getIMEI() {
		BasicApplication application = BasicApplication.getInstance();
		try{
			TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm != null) {
				return tm.getDeviceId();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public static String getDeviceId() {
		return getIMEI();
	}

	public static String getVersionName() {
		return BasicApplication.getInstance().getVersionName();
	}


	/**
	 * Starts from an empty string, so a missing service or a thrown exception yields an empty
	 * string instead of a subscriber id.
	 */
	public static String getIMSI() {
		BasicApplication application = BasicApplication.getInstance();
		String imsi = "";
		try{
			TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm != null) {
				imsi = tm.getSubscriberId();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return imsi;
	}

	public static String getVersionNameKey() {
		return DESCoder.encode(getVersionName(), VERSION_KEY_SKEY).trim();
	}


	/**
	 * The plain text has the form "android_id,<Android id>,<timeStamp>". Unlike the telephony
	 * readers, this lookup is not wrapped in a try block.
	 */
	public static String getAndroidId(long timeStamp) {
		String encodeStr = ANDROID_ID_PREFIX + "," + Settings.Secure.getString(BasicApplication.getInstance().getContentResolver(),Settings.Secure.ANDROID_ID) +"," + timeStamp;
		return DESCoder.encode(encodeStr, ANDROID_ID_KEY).trim();
	}


	public static String getSerialNumber(long timeStamp) {
		String encodeStr = SERIAL_NUMBER_PREFIX + "," +  Build.SERIAL +"," + timeStamp;
		return DESCoder.encode(encodeStr, SERIAL_NUMBER_KEY).trim();
	}


    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        return NetworkUtil.getLocalMacAddress(BasicApplication.getInstance());
    }

    /**
     * 获取新的UID，其值为：DES加密(NEW_UID_PREFIX,mac值(为空时用空格),timeStamp)
     */
    public static String getNewUid(long timeStamp){
        String encodeStr = NEW_UID_PREFIX + ",";
        String mac =  getMacAddress();
        // A null MAC becomes a single space, so the three fields stay in place; with timeStamp
        // 1000 and no MAC the plain text is "new_uid_mac, ,1000".
        if(mac == null) {
            mac = " ";
        }
        mac += ",";
        encodeStr += mac + timeStamp;
        return DESCoder.encode(encodeStr, NEW_UID_SKEY).trim();
    }

	public static String getDeviceKey(long timeStamp) {
		// An empty device id still gives three fields, e.g. "main_device_key,,1000" for timeStamp
		// 1000.
		String encodeStr = KEY_PREFIX + "," + getDeviceId() +"," + timeStamp;
		return DESCoder.encode(encodeStr, DEVICE_KEY_SKEY).trim();
	}


	public static String getPhoneNO() {
		final TelephonyManager tm = (TelephonyManager) BasicApplication.getInstance().
				getSystemService(Context.TELEPHONY_SERVICE);
		// Stays null when getLine1Number throws; getPhoneKey then substitutes a space.
		String phoneNO = null;
		try{
			phoneNO = tm.getLine1Number();
		}catch(Exception e){
			e.printStackTrace();
		}
		return phoneNO;
	}

	public static String getPhoneKey(long timeStamp) {
		String phone = getPhoneNO();
		// Same rule as the MAC in getNewUid: a null number becomes a space, giving "phone_key,
		// ,1000" for timeStamp 1000.
		if(phone == null) {
			phone = " ";
		}
		String encodeStr = PHONE_KEY_PREFIX + "," + phone + ","  + timeStamp;
		return DESCoder.encode(encodeStr, PHONE_KEY_SKEY).trim();
	}

	public static String getDeviceModelName() {
		String model = "";
		try {

			String manufacturer = Build.MANUFACTURER;
			String modelInfo = Build.MODEL;
			// When the model already starts with the manufacturer it is used as is. Otherwise the
			// two are joined with no separator, so manufacturer "ABC" and model "X1" give "ABCX1".
			if (modelInfo.startsWith(manufacturer)) {
				model = modelInfo;
			} else {
				model = manufacturer + modelInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}


	public static String getModelKey(long timeStamp) {
		String encodeStr = MODEL_KEY_PREFIX + "," + getDeviceModelName() +"," + timeStamp;
		return DESCoder.encode(encodeStr, MODEL_KEY_SKEY).trim();
	}

	/**
	 * 获取网络信息
	 */
	public static String getNetworkInfo() {
		// Returns the type name and extra info joined by an underscore. Returns an empty string
		// when there is no connectivity service or no active network.
		BasicApplication application = BasicApplication.getInstance();
		ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return "";
		} else {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				// A null extra info is appended as the text "null" by string concatenation.
				return info.getTypeName() + "_" + info.getExtraInfo();
			}
		}
		return "";
	}

	public static String getNetworkInfoKey() {
		return DESCoder.encode(getNetworkInfo(), NET_INFO_KEY_SKEY).trim();
	}

	public static String getIMSIKey(long timeStamp) {
		// With timeStamp 1000 and no IMSI the plain text is "imsi_key,,1000".
		String encodeStr = IMSI_KEY_PREFIX + "," + getIMSI() + "," +  timeStamp;
		return DESCoder.encode(encodeStr, IMSI_KEY_SKEY).trim();
	}
}
