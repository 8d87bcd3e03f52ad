package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * A snapshot taken once in the constructor; the fields are never refreshed.
 */
public class DeviceInfo {
    public boolean connected;
    public String deviceId;
    public String networkGeneration;
    public String networkName;
    public boolean nfcEnabled;
    public boolean nfcSupported;
    public String operatorName;
    public String phoneType;
    public String simSerialNumber;
    public boolean simReady;
    public String subscriberId;
    public boolean wifiEnabled;

    public DeviceInfo(Context context) {
        // Requires READ_PHONE_STATE and throws RuntimeException before reading anything if it is
        // missing. 0 is PERMISSION_GRANTED.
        boolean granted = Build.VERSION.SDK_INT < 23
                ? context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0
                : ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;
        if (!granted) {
            throw new RuntimeException("Read Phone State permission not granted!");
        }
        // "phone", "wifi" and "connectivity" are the TELEPHONY_SERVICE, WIFI_SERVICE and
        // CONNECTIVITY_SERVICE names. Android 10 and later refuse the device id, subscriber id and
        // SIM serial to apps without privileged access (and, from 11, the line number to apps
        // without READ_PHONE_NUMBERS) with a SecurityException; those ids then stay null.
        try {
            this.deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            this.subscriberId = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
        } catch (SecurityException e) {
        }
        int type = ((TelephonyManager) context.getSystemService("phone")).getPhoneType();
        // 1 is GSM, 2 is CDMA
        this.phoneType = type != 1 ? type != 2 ? "Unknown" : "CDMA" : "GSM";
        boolean grantedAgain = Build.VERSION.SDK_INT < 23
                ? context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0
                : ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;
        if (!grantedAgain) {
            throw new RuntimeException("Read Phone State permission not granted!");
        }
        try {
            ((TelephonyManager) context.getSystemService("phone")).getLine1Number();
        } catch (SecurityException e) {
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        // Falls back to the SIM operator name only on null; an empty network name is kept.
        this.operatorName = networkOperatorName == null ? telephonyManager.getSimOperatorName() : networkOperatorName;
        try {
            this.simSerialNumber = ((TelephonyManager) context.getSystemService("phone")).getSimSerialNumber();
        } catch (SecurityException e) {
        }
        // 4 is SIM_STATE_NETWORK_LOCKED (ready is 5), so simReady is true only for a network-locked
        // SIM
        this.simReady = ((TelephonyManager) context.getSystemService("phone")).getSimState() == 4;
        // nfcEnabled is false on devices with no adapter.
        this.nfcSupported = NfcAdapter.getDefaultAdapter(context) != null;
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        this.nfcEnabled = nfcAdapter != null && nfcAdapter.isEnabled();
        this.wifiEnabled = ((WifiManager) context.getSystemService("wifi")).isWifiEnabled();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext()
                .getSystemService("connectivity")).getActiveNetworkInfo();
        this.connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        // Maps NETWORK_TYPE codes: GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G; UMTS, EVDO, HSPA
        // variants and eHRPD are 3G; 13 (LTE) is 4G. Anything else, including 0 and newer types,
        // is "unknown". This reflects the cellular network even while Wi-Fi is the active
        // connection.
        int networkType = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
        String generation;
        switch (networkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                generation = "2G";
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                generation = "3G";
                break;
            case 13:
                generation = "4G";
                break;
            default:
                generation = "unknown";
                break;
        }
        this.networkGeneration = generation;
        String name = "unknown";
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        // networkName stays "unknown" with no active network or with any type besides Wi-Fi, WiMAX
        // or mobile.
        if (activeNetwork != null) {
            // Types 1 and 6 are Wi-Fi and WiMAX, type 0 is mobile data
            if (activeNetwork.getType() != 1 && activeNetwork.getType() != 6) {
                if (activeNetwork.getType() == 0) {
                    String mobileGeneration = "4G";
                    switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            mobileGeneration = "2G";
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            mobileGeneration = "3G";
                            break;
                        // LTE keeps the initial "4G".
                        case 13:
                            break;
                        default:
                            mobileGeneration = "unknown";
                            break;
                    }
                    name = mobileGeneration;
                }
            } else {
                name = "WiFi";
            }
        }
        this.networkName = name;
    }
}
