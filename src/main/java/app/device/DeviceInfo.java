/*
 * Collects a snapshot of telephony, SIM, NFC, Wi-Fi and network details into public fields, all
 * filled once in the constructor from a Context. It checks READ_PHONE_STATE, reads identifiers the
 * platform may refuse, then reads SIM and radio state, then classifies the cellular generation and
 * the active connection into strings. Fields whose lookups throw SecurityException stay null.
 * Nothing is refreshed after construction, so current values need a new instance.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class DeviceInfo {
    /**
     * True only when an active network exists and reports itself connected; false with no active
     * network.
     */
    public boolean connected;
    /**
     * Stays null when the device id read is refused with a SecurityException.
     */
    public String deviceId;
    /**
     * Cellular generation string from getNetworkType: 2G, 3G, 4G or unknown.
     */
    public String networkGeneration;
    /**
     * WiFi, a mobile generation string, or unknown, depending on the active connection's type.
     */
    public String networkName;
    public boolean nfcEnabled;
    public boolean nfcSupported;
    /**
     * Network operator name, or the SIM operator name only when the former is null; an empty name
     * is kept as is.
     */
    public String operatorName;
    public String phoneType;
    public String simSerialNumber;
    public boolean simReady;
    public String subscriberId;
    public boolean wifiEnabled;

    public DeviceInfo(Context context) {
        // Requires READ_PHONE_STATE and throws RuntimeException before reading anything if it is missing.
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                : ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            throw new RuntimeException("Read Phone State permission not granted!");
        }
        // "phone", "wifi" and "connectivity" are the TELEPHONY_SERVICE, WIFI_SERVICE and
        // CONNECTIVITY_SERVICE names. Android 10 and later refuse the device id, subscriber id and
        // SIM serial to apps without privileged access (and, from 11, the line number to apps
        // without READ_PHONE_NUMBERS) with a SecurityException; those ids then stay null.
        try {
            // Both reads share one try block, so if getDeviceId throws, getSubscriberId is never
            // attempted and both fields stay null.
            this.deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            this.subscriberId = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
        } catch (SecurityException e) {
        }
        int type = ((TelephonyManager) context.getSystemService("phone")).getPhoneType();
        // PHONE_TYPE_NONE, SIP and any other value fall through to Unknown.
        this.phoneType = type != TelephonyManager.PHONE_TYPE_GSM ? type != TelephonyManager.PHONE_TYPE_CDMA ? "Unknown" : "CDMA" : "GSM";
        boolean grantedAgain = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                : ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        // If the permission was revoked since the first check, construction aborts here after
        // deviceId, subscriberId and phoneType are already set.
        if (!grantedAgain) {
            throw new RuntimeException("Read Phone State permission not granted!");
        }
        try {
            ((TelephonyManager) context.getSystemService("phone")).getLine1Number();
        } catch (SecurityException e) {
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        this.operatorName = networkOperatorName == null ? telephonyManager.getSimOperatorName() : networkOperatorName;
        try {
            // The SIM serial is read in its own try, so a refusal here leaves only this field
            // null.
            this.simSerialNumber = ((TelephonyManager) context.getSystemService("phone")).getSimSerialNumber();
        } catch (SecurityException e) {
        }
        // Not SIM_STATE_READY but SIM_STATE_NETWORK_LOCKED, so simReady is true only for a
        // network-locked SIM
        this.simReady = ((TelephonyManager) context.getSystemService("phone")).getSimState() == TelephonyManager.SIM_STATE_NETWORK_LOCKED;
        // nfcSupported reflects only whether a default adapter exists; nfcEnabled also needs that
        // adapter to report isEnabled, so it is false on devices without NFC.
        this.nfcSupported = NfcAdapter.getDefaultAdapter(context) != null;
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        this.nfcEnabled = nfcAdapter != null && nfcAdapter.isEnabled();
        this.wifiEnabled = ((WifiManager) context.getSystemService("wifi")).isWifiEnabled();
        // Looked up through the application context; the later lookup for networkName uses the
        // given context directly.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext()
                .getSystemService("connectivity")).getActiveNetworkInfo();
        this.connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        // Maps NETWORK_TYPE codes: GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G; UMTS, EVDO, HSPA
        // variants and eHRPD are 3G; LTE is 4G. Anything else, including NETWORK_TYPE_UNKNOWN and
        // newer types, is "unknown". This reflects the cellular network even while Wi-Fi is the
        // active connection.
        int networkType = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
        String generation;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                generation = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                generation = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                generation = "4G";
                break;
            default:
                generation = "unknown";
                break;
        }
        // Example: NETWORK_TYPE_HSPAP yields 3G; a type not listed in the switch, such as
        // NETWORK_TYPE_NR, yields unknown.
        this.networkGeneration = generation;
        // Stays unknown when there is no active network or its type is none of Wi-Fi, WiMAX or
        // mobile (for example Ethernet).
        String name = "unknown";
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        if (activeNetwork != null) {
            // Wi-Fi and WiMAX are both reported as WiFi.
            if (activeNetwork.getType() != ConnectivityManager.TYPE_WIFI && activeNetwork.getType() != ConnectivityManager.TYPE_WIMAX) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Starts at 4G so the LTE case can break without assigning; otherwise the
                    // mapping matches the one above. Example: an active mobile connection on HSPA
                    // gives 3G.
                    String mobileGeneration = "4G";
                    switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            mobileGeneration = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            mobileGeneration = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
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
        // Unlike networkGeneration, this follows the active connection: on Wi-Fi it is WiFi even
        // while the cellular network is LTE.
        this.networkName = name;
    }
}
