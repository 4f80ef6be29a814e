/*
 * Holds process-wide SDK settings and lazily cached device and app facts, and builds the signed
 * query string sent with requests. Each getter fills its static cache from SystemUtils,
 * NetworkUtils, AdConfig2, EncryptUtils or the app context, then returns the stored value; nothing
 * here synchronizes these caches. appendUrl ties the pieces together: getCommonInfo builds the
 * parameters with one timestamp, getSign hashes them with the app id appended as a token, and the
 * hash is appended as the signature. mAppId is read directly, so the query carries whatever init
 * last set, an empty string before init.
 */
package com.ralvedor.core.common.utils;

import android.text.TextUtils;

import app.async.util.EncryptUtils;
import app.async.util.AdLog;
import ad.channel.InitState;
import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Config {
	public static final String OS_TYPE = "android";
	// 目前固定为以下版本1.0.2.0
	public static String SDK_VERSION = "1.0.2.0";
	public static String SDK_CHANNEL = "1";
	public static String SDK_NAME = "fusion_sdk";
	public static String mAppId = "";

	/**
	 * Selects which host HttpUrlSettings.getHost returns.
	 */
	public static enum NetEnvironment {
		LIANTIAO,
		
		DEBUG,
		
		SHAHE,
		ONLINE,
	};
	
	
	/**
	 * Private and never reassigned in this class, so getNetEnvironment always returns ONLINE.
	 */
	private static NetEnvironment sNetEnvironment = NetEnvironment.ONLINE;

	public static NetEnvironment getNetEnvironment() {
		return sNetEnvironment;
	}

	/*************************************************
	 * 信息类
	 *************************************************/
	private static double mDeviceDpi = -1;// 屏幕像素密度
	private static String mClientID = null;// 客户端标示符
	private static String mCuid;//广告系统里的用户身份唯一标示。
	/**
	 * 0 doubles as the not-yet-fetched marker, so a device whose type is 0 is looked up again on
	 * every call.
	 */
	private static int mDeviceType;//设备类型
	private static String mDeviceID;
	private static String mDevice = null;
	private static String mResolution = null;// 屏幕分辨率，例如1024x768
	/**
	 * -1 marks unset; the float comparison works because -1 is stored exactly, and a fetched value
	 * of -1 would be fetched again each call.
	 */
	private static float mDpi = -1;// 屏幕密度，例如2.0
	private static String mMacAddress = null;
	private static String mImei;//android系统的IMEI
	private static String mImeiMD5;
	private static String mAndroidID;
	private static String mSerial;
	private static String mOsVersion;//系统 操作系统版本
	private static String mOsVersionInt;
	private static String mLanguage;//系统 app的语言
	private static String mVendor;//系统 制造商
	private static String mDeviceModel;//系统 设备型号
	private static String mCpuModel;
	private static String mCpuSerial;
	private static String mBluetoothMac;
	private static String mImsi;
	// App
	private static String mAppPackageName;//app 包名
	private static String mAppVersion;
	/**
	 * -1：未设置，0：非root设备，1：root设备
	 */
	private static int mIsRoot = -1;

	/*************************************************
	 * 广告渲染时间
	 *************************************************/
	/**广告请求超时*/
	public static final long AD_REQUEST_TIME_OUT = 3000;
	/**广告渲染超时*/
	public static final long AD_RENDER_TIME_OUT = 2000;
	/**检测广告渲染的时间*/
	public static final long CHECK_VIEW_TIME = 3000;

	/**
	 * 内嵌联盟的类型
	 */
	public enum JuHeAdType {
		GDT, TT, NGA, JD, MTG,
		API,
	}

	/**
	 * Stores the app id, sets InitState.initState to 1 and initializes Utils with MyUtils' stored
	 * context, which is null until MyUtils.init has run.
	 */
	public static void init(String appId) {
		mAppId = appId;
		InitState.initState = 1;

		Utils.init(MyUtils.getContext());
	}

	/**
	 * 60 * 1000 ms is 60000 ms, one minute.
	 */
	public static long BANNER_REQUEST_INTERVAL = 60 * 1000;

	/**
	 * URL-encodes as UTF-8 so spaces or ampersands cannot split the query; for example "a b&c"
	 * becomes "a+b%26c". If encoding throws, the value is returned unencoded.
	 */
	private static String getEncodeValue(String value) {
		try {
			value = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so the value is cached only once it is non-empty
	 * and an empty answer is fetched again next call; the string getters below follow the same
	 * rule.
	 */
	public static String getClientID() {
		if (TextUtils.isEmpty(mClientID)) {
			mClientID = SystemUtils.getClientID();
		}
		return mClientID;
	}

	public static String getCuid() {
		if (TextUtils.isEmpty(mCuid)) {
			mCuid = AdConfig2.getCuid();
		}
		return mCuid;
	}

	/**
	 * A zero result is not remembered, so each call asks SystemUtils again until a non-zero type
	 * comes back.
	 */
	public static int getDeviceType() {
		if (mDeviceType == 0) {
			mDeviceType = SystemUtils.getDeviceType();
		}
		return mDeviceType;
	}


	public static String getDeviceID() {
		if (TextUtils.isEmpty(mDeviceID)) {
			mDeviceID = SystemUtils.getDeviceID();
		}
		return mDeviceID;
	}

	public static String getDevice() {
		if (TextUtils.isEmpty(mDevice)) {
			mDevice = SystemUtils.getDevice();
		}
		return mDevice;
	}

	public static String getResolution() {
		if (TextUtils.isEmpty(mResolution)) {
			mResolution = SystemUtils.getResolution();
		}
		return mResolution;
	}

	/**
	 * Same -1 sentinel as getDeviceDpi below, one for each field.
	 */
	public static float getDpi() {
		if (mDpi == -1) {
			mDpi = SystemUtils.getDPI();
		}
		return mDpi;
	}

	public static double getDeviceDpi() {
		if (mDeviceDpi == -1) {
			mDeviceDpi = SystemUtils.getDeviceDPI();
		}
		return mDeviceDpi;
	}

	public static String getMacAddress() {
		if (TextUtils.isEmpty(mMacAddress)) {
			mMacAddress = NetworkUtils.getMacAddress();
		}
		return mMacAddress;
	}

	public static String getAndroidID() {
		if (TextUtils.isEmpty(mAndroidID)) {
			mAndroidID = SystemUtils.getAndroidID();
		}
		return mAndroidID;
	}

	public static String getIMEI() {
		if (TextUtils.isEmpty(mImei)) {
			mImei = SystemUtils.getIMEI(3);
		}
		return mImei;
	}

	/**
	 * IMEI的MD5值
	 * */
	public static String getImeiMD5() {
		// Derived from getIMEI(), which is fetched first if needed; the hash is then cached in its
		// own field, so a later change to mImei does not refresh it.
		if (TextUtils.isEmpty(mImeiMD5)) {
			mImeiMD5 = EncryptUtils.md5Hex(getIMEI());
		}
		return mImeiMD5;
	}

	public static String getSerial() {
		if (TextUtils.isEmpty(mSerial)) {
			mSerial = SystemUtils.getSerial();
		}
		return mSerial;
	}

	public static String getOSVersion() {
		if (TextUtils.isEmpty(mOsVersion)) {
			mOsVersion = SystemUtils.getOSVersion();
		}
		return mOsVersion;
	}

	/**
	 * SDK_INT becomes a string by concatenation, e.g. 29 becomes "29".
	 */
	public static String getOsVersionInt() {
		if (TextUtils.isEmpty(mOsVersionInt)) {
			mOsVersionInt = SystemUtils.getSDK_INT() + "";
		}
		return mOsVersionInt;
	}

	public static String getLanguage() {
		if (TextUtils.isEmpty(mLanguage)) {
			mLanguage = SystemUtils.getLanguage();
		}
		return mLanguage;
	}

	public static String getVendor() {
		if (TextUtils.isEmpty(mVendor)) {
			mVendor = SystemUtils.getVendor();
		}
		return mVendor;
	}

	public static String getDeviceModel() {
		if (TextUtils.isEmpty(mDeviceModel)) {
			mDeviceModel = SystemUtils.getDeviceModel();
		}
		return mDeviceModel;
	}

	public static String getCpuModel() {
		if (TextUtils.isEmpty(mCpuModel)) {
			mCpuModel = SystemUtils.getCpuModel();
		}
		return mCpuModel;
	}

	public static String getCPUSerial() {
		if (TextUtils.isEmpty(mCpuSerial)) {
			mCpuSerial = SystemUtils.getCPUSerial();
		}
		return mCpuSerial;
	}

	public static String getBluetoothMac() {
		if (TextUtils.isEmpty(mBluetoothMac)) {
			mBluetoothMac = SystemUtils.getBluetoothMac();
		}
		return mBluetoothMac;
	}

	public static String getIMSI() {
		if (TextUtils.isEmpty(mImsi)) {
			mImsi = SystemUtils.getIMSI();
		}
		return mImsi;
	}

	public static String getAppPackageName() {
		if (TextUtils.isEmpty(mAppPackageName)) {
			// Uses MyUtils' context rather than SystemUtils; before MyUtils.init that context is
			// null and this line throws NullPointerException.
			mAppPackageName = MyUtils.getContext().getPackageName();
		}
		return mAppPackageName;
	}

	public static String getAppVersion() {
		if (TextUtils.isEmpty(mAppVersion)) {
			mAppVersion = SystemUtils.getAppVer();
		}
		return mAppVersion;
	}

	/**
	 * 是否是root设备<br/>
	 * see SystemUtils#isRoot() <br/>
	 * 1：是root设备<br/>
	 * 0：不是root设备<br/>
	 */
	public static int isRoot() {
		// Turns the boolean into 1 or 0 once, so the root check runs only on the first call.
		if (mIsRoot == -1) {
			mIsRoot = SystemUtils.isRoot() ? 1 : 0;
		}
		return mIsRoot;
	}

	/**
	 * get http request params
	 * 
	 * @param timeMillis
	 *            请求的时间戳
	 */
	public static StringBuilder getCommonInfo(long timeMillis) {
		StringBuilder sb = new StringBuilder();
		sb.append("app_id=").append(mAppId)
				.append("&client_id=").append(getEncodeValue(getClientID()))
				.append("&cuid=").append(getCuid())
				.append("&device=").append(getEncodeValue(getDevice()))
				.append("&device_id=").append(getEncodeValue(getDeviceID()))
				.append("&os_version=").append(getOSVersion())
				.append("&svr=").append("1.0.2.0")
				.append("&timestamp=").append(timeMillis)
				.append("&ua=").append(MyUtils.getSp().getString("UA_KEY", ""));
		return sb;
	}

	public static String getSign(StringBuilder commonInfo) {
		// The token is only part of the hashed text and is never added to the returned query;
		// getBytes() uses the platform default charset.
		String rawData = commonInfo.toString() + "&token=" + mAppId;
		AdLog.debug("rawData: " + rawData);
		String signature = EncryptUtils.md5Bytes(rawData.getBytes(), false);
		return signature;
	}

	public static String appendUrl() {
		// One timestamp feeds both the parameters and the signature computed over them.
		long timeMillis = System.currentTimeMillis();
		StringBuilder commonInfo = getCommonInfo(timeMillis);
		String sign = getSign(commonInfo);
		// The result is the query plus "&signature=<hash>", with no leading '?'.
		commonInfo.append("&signature=").append(sign);
		return commonInfo.toString();
	}

}
