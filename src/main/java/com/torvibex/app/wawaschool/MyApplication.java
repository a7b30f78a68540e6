/*
 * Process-wide setup and shared state: onCreate measures the screen, builds a device UUID and
 * loads the localized error message table from assets into a static map. Static getters then
 * expose the screen size, density and a lazily created image loader sized from the screen height,
 * which releaseImageLoader can discard so the next request builds a new one. Instance methods hand
 * the signed-in user's data to a lazily created UserManager, and school lists are stored as JSON
 * in preferences.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.UserManager;
import com.torvibex.app.wawaschool.chat.DemoApplication;
import com.torvibex.app.wawaschool.fragment.account.AccountListener;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;
import com.torvibex.app.wawaschool.pojo.ErrorInfo;
import com.torvibex.app.wawaschool.pojo.RoleType;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;
import com.osastudio.apps.BaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends BaseApplication {
	/**
	 * Stored with width as the longer side, so screenHeight holds the shorter side whatever the
	 * orientation at start.
	 */
	private static int screenWidth, screenHeight;
	private static Display display;
	/**
	 * Ratios against a 1920 by 1080 reference, computed from the first measurement in onCreate
	 * only.
	 */
	private static float widthScale, heightScale, scale;
	private static float density = 1.f, xdpi, ydpi;
	private static SizedImageLoader imageLoader;
	private static HashMap<String, String> errorMessages = new HashMap<String, String>();
	
	private UserManager userManager;
	private String deviceUuid;
	private AccountListener accountListener;

	public static int getScreenWidth() {
		return screenWidth;
	}
	
	public static SizedImageLoader getImageLoader(Activity activity) {
		initImageLoader(activity);
		return imageLoader;
	}

	/**
	 * Returns null when nothing is stored under "SchoolInfoList", otherwise the list parsed from
	 * its JSON.
	 */
	public static List<SchoolInfo> getSchoolList(Context context) {
		List<SchoolInfo> list = null;
		String value = PreferenceUtils.getString2(context, "SchoolInfoList");
		if (!TextUtils.isEmpty(value)) {
			list = JSON.parseArray(value, SchoolInfo.class);
		}
		return list;
	}

	/**
	 * A null list is ignored, so the previously stored value stays in place.
	 */
	public static void saveSchoolList(Context context, List<SchoolInfo> list) {
		if (list != null) {
			String value = JSON.toJSONString(list);
            PreferenceUtils.putString(context, "SchoolInfoList", value);
		}
	}

	public static int getScreenHeight() {
		return screenHeight;
	}
	
	/**
	 * The first caller's activity and the screen height at that moment fix the loader; later calls
	 * return the same instance until it is released. Example: a shorter side of 800 pixels gives
	 * 800 / 4 = 200 as the second constructor argument.
	 */
	static void initImageLoader(Activity activity) {
		if (imageLoader == null) {
			imageLoader = new SizedImageLoader(activity, 0, getScreenHeight() / 4, 0);
		}
	}

	public static float getDensity () {
		// Falls back to 1 for a zero or negative value so callers that scale by density get a
		// usable factor.
		if (density <= 0) {
			density = 1.f;
		}
		return density;
	}

	static void releaseImageLoader() {
		if (imageLoader != null) {
			imageLoader.shutdown();
			imageLoader = null;
		}
	}

	public static HashMap<String, String> getErrorMessages() {
		return errorMessages;
	}

	/**
	 * Combines three identifiers into one UUID: the high 64 bits come from the hash of the Android
	 * ID text, the low 64 bits from the device ID hash shifted up 32 bits and ORed with the SIM
	 * serial hash. Concatenating with "" turns a null identifier into the text "null", so hashing
	 * never sees null.
	 */
	private String buildDeviceUuid() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(
				getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuid = deviceUuid.toString();
		Log.d("debug", "uuid=" + uuid);
		return uuid;
	}

	/**
	 * Expects an object whose "data" array holds objects with errorCode and errorMessage;
	 * non-object entries are skipped and missing keys become empty strings through optString.
	 * Empty or invalid JSON input yields an empty list, never null.
	 */
	public List<ErrorInfo> parseErrorInfos(String data) {
		List<ErrorInfo> list = new ArrayList<ErrorInfo>();
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				if (json != null) {
					JSONArray array = json.optJSONArray("data");
					if (array != null && array.length() > 0) {
						int len = array.length();
						for (int i = 0; i < len; i ++) {
							JSONObject obj = array.optJSONObject(i);
							if (obj != null) {
								ErrorInfo errorInfo = new ErrorInfo();
								errorInfo.setErrorCode(obj.optString("errorCode"));
								errorInfo.setErrorMessage(obj.optString("errorMessage"));
								list.add(errorInfo);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public void setAccountListener(AccountListener accountListener) {
		this.accountListener = accountListener;
	}

	public boolean saveUserInfo(UserInfo userInfo) {
		return getUserManager().saveUserInfo(userInfo);
	}

	/**
	 * Reads the whole asset in one call, sized by available(), and decodes it as UTF-8; any
	 * failure returns the empty string, which parseErrorInfos treats as no data.
	 */
	public String readAssetText(String fileName) {
		String res = "";
		InputStream in = null;
		try {
			in = getResources().getAssets().open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	public AccountListener getAccountListener() {
		return accountListener;
	}

	public UserInfo getUserInfo() {
		return getUserManager().getUserInfo();
	}

	public boolean isLoggedIn() {
		return getUserManager().isLoggedIn();
	}

	public String getMemberId() {
		return getMemberId2();
	}

	public static float getScreenDensity() {
		return getDensity();
	}

	/**
	 * The success flag returned by saveUserInfo is discarded here.
	 */
	public void setUserInfo(UserInfo userInfo) {
		saveUserInfo(userInfo);
	}

	public void logout() {
		getUserManager().logout();
	}

	/**
	 * Null when no user is stored; hasMemberId additionally rejects an empty id.
	 */
	public String getMemberId2() {
		return getUserInfo() != null? getUserInfo().getMemberId() : null;
	}

	public boolean hasMemberId() {
		return getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getMemberId());
	}

	/**
	 * Builds a comma-separated list of localized role names in the fixed order teacher, student,
	 * parent, visitor by checking whether the roles text contains each role value, then strips the
	 * trailing comma. Example: roles matching teacher and parent give the teacher and parent
	 * strings joined by one comma. Returns null with no user or empty roles, and an empty string
	 * when no role matches.
	 */
	public String getRoleNames() {
		String text = null;
		if (getUserInfo() != null) {
			String roles = getUserInfo().getRoles();
			if (!TextUtils.isEmpty(roles)) {
				StringBuilder sb = new StringBuilder();
				if (roles.contains(String.valueOf(RoleType.ROLE_TYPE_TEACHER))) {
					sb.append(getApplicationContext().getString(R.string.teacher) + ",");
				}
				if (roles.contains(String.valueOf(RoleType.ROLE_TYPE_STUDENT))) {
					sb.append(getApplicationContext().getString(R.string.student) + ",");
				}
				if (roles.contains(String.valueOf(RoleType.ROLE_TYPE_PARENT))) {
					sb.append(getApplicationContext().getString(R.string.parent) + ",");
				}
				if (roles.contains(String.valueOf(RoleType.ROLE_TYPE_VISITOR))) {
					sb.append(getApplicationContext().getString(R.string.visitor) + ",");
				}
				text = sb.toString();
				if (!TextUtils.isEmpty(text) && text.endsWith(",")) {
					text = text.substring(0, text.lastIndexOf(","));
				}
			}
		}
		return text;
	}

	/**
	 * Created on first use and reused afterwards, so all user calls share one manager.
	 */
	public UserManager getUserManager() {
		if (userManager == null) {
			userManager = new UserManager(this);
		}
		return userManager;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	/**
	 * Any language other than "zh" gets the English file.
	 */
	public String getErrorMessageFile() {
		String languageCode = Locale.getDefault().getLanguage();
		return (languageCode.equals("zh"))? "ErrorMessage.json" : "ErrorMessage_en.json";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DemoApplication.getInstance().init(this);
		
		//measure the screen size
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	// This first measurement, turned to landscape below, only feeds the scale factors.
    	screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        if (screenWidth < screenHeight) {
    		int tmp = screenHeight;
    		screenHeight = screenWidth;
    		screenWidth = tmp;
    	}
        widthScale = screenWidth/1920f;
    	heightScale = screenHeight/1080f;
        // The smaller ratio is kept so scaled content fits both sides. Example: 1280 by 800 gives
        // 1280/1920 ≈ 0.667 and 800/1080 ≈ 0.741, so scale ≈ 0.667.
        scale = widthScale>heightScale ? heightScale : widthScale;
        
        //get more screen details
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        density = dm.density;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        // Width and height are replaced by the metrics' pixel sizes and swapped again so the
        // longer side stays in screenWidth; the scale factors are not recomputed from these
        // values.
        screenWidth = dm.widthPixels;
    	screenHeight = dm.heightPixels;
    	
    	if (screenWidth < screenHeight) {
    		int tmp = screenHeight;
    		screenHeight = screenWidth;
    		screenWidth = tmp;
    	}

    	deviceUuid = buildDeviceUuid();
		// A later entry with an error code already in the map overwrites the earlier message.
		List<ErrorInfo> list = parseErrorInfos(readAssetText(getErrorMessageFile()));
		if (list != null && list.size() > 0) {
			for (ErrorInfo errorInfo: list) {
				if (errorInfo != null) {
					errorMessages.put(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
				}
			}
		}
	}
}
