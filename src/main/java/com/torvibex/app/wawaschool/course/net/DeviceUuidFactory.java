/*
 * Derives a stable per-device identifier. The constructor joins the Wi-Fi MAC address (or the
 * telephony device id when no MAC is returned) with the app package name, and hashes the result
 * into a name-based UUID. getDeviceUuidFactoryInstances creates one shared instance lazily and
 * keeps it in a static field until clearFactory drops it. Callers read the id as text through
 * getDeviceUuidString.
 */
package com.torvibex.app.wawaschool.course.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected volatile UUID uuid = null;
    protected volatile String uuid_str = null;

    private static DeviceUuidFactory mFactoryInstances = null;

    private static final String TAG = "DeviceUuidFactory";

    private DeviceUuidFactory(Context context) {
        if( uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if( uuid == null) {
                    // Build a name from the MAC address (or the telephony device id) plus the package name
                    final StringBuilder deviceId = new StringBuilder();
                    
                    String macAddress = getLocalMacAddress(context);
                    // A null or empty MAC falls back to the telephony id. If that is empty too,
                    // only the package name feeds the hash.
                    if(!TextUtils.isEmpty(macAddress)) {
                    	deviceId.append(macAddress);
                    } else {
                    	// Try to get the device id
                      final TelephonyManager tm = (TelephonyManager) context
                              .getSystemService(Context.TELEPHONY_SERVICE);
                      String telephonyDeviceId = tm.getDeviceId();
                      if(!TextUtils.isEmpty(telephonyDeviceId)) {
                    	  deviceId.append(telephonyDeviceId);
                      }
                    }

                    String pkgName = context.getPackageName();
                    if(!TextUtils.isEmpty(pkgName)) {
                    	deviceId.append(pkgName);
                    }
                    try {
						// nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same
						// MAC-plus-package bytes give the same id on every run.
						uuid = UUID.nameUUIDFromBytes( deviceId.toString().getBytes("utf8") );
						uuid_str = uuid.toString();
					} catch (UnsupportedEncodingException e) {
						// If the charset is rejected, uuid and uuid_str stay null, and
						// getDeviceUuidString then returns null.
						e.printStackTrace();
					}
                }
            }
        }
    }
    
    /**
     * Only forgets the cached instance. The next getDeviceUuidFactoryInstances call builds a fresh
     * one from the context it is given.
     */
    public static void clearFactory() {
    	mFactoryInstances = null;
    }
    
    /**
     * The context passed here is used only when no instance is cached yet. Later calls return the
     * existing instance and ignore their argument.
     */
    public static DeviceUuidFactory getDeviceUuidFactoryInstances(Context context) {
    	if( mFactoryInstances == null) {
    		mFactoryInstances = new DeviceUuidFactory(context);
    	}
    	return mFactoryInstances;
    }
    
    public String getDeviceUuidString() {
    	return uuid_str;
    }
    
    /** 得到本机的MAC地址，即物理地址 */
    public String getLocalMacAddress(final Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
    
}
