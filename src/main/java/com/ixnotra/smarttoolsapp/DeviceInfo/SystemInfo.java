/*
 * Lists build properties of the device and system, the default locale's language, and the screen's
 * density bucket and pixel size. onCreate sets up an optional banner ad from
 * MainActivity.adsRemoved, then reads the static android.os.Build fields and display metrics into
 * local variables. It writes each into its matching text view, turning numbers into strings by
 * concatenation. Nothing is stored in fields or refreshed after creation, and onDestroy releases
 * the banner if one was made.
 */
package com.ixnotra.smarttoolsapp.DeviceInfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.deviceinfo.ads.SystemAdListener;
import app.ui.AdsInitializer;

import java.util.Locale;

public class SystemInfo extends AppCompatActivity {
    public AdView adView;
    public com.facebook.ads.AdView adView_facebook;
    public ConstraintLayout constraintLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);

        constraintLayout = findViewById(R.id.adFree);
        // Read once at creation. When it is set, the ad area is hidden and no banner exists,
        // leaving adView_facebook null.
        if(MainActivity.adsRemoved){
            constraintLayout.setVisibility(View.GONE);

        }
        else{
            AudienceNetworkAds.initialize(this);
            adView_facebook = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(adView_facebook);

            // The banner load is asynchronous; the listener, built with this activity, is told the
            // outcome.
            SystemAdListener listener = new SystemAdListener(this);
            adView_facebook
                    .loadAd(adView_facebook.buildLoadAdConfig()
                            .withAdListener(
                                    listener).
                                    build());
        }

        AdsInitializer.initialize(SystemInfo.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean load = MainActivity.adsRemoved;
            }
        });

        String buildVersion = Build.VERSION.RELEASE;
        String versionName = Build.VERSION.CODENAME;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String fingerprint = Build.FINGERPRINT;
        String hardware = Build.HARDWARE;
        // getRadioVersion can return null when the baseband version is not known, and setText then
        // shows an empty view.
        String radioVerison = Build.getRadioVersion();
        String device = Build.DEVICE;
        String board = Build.BOARD;
        String displayVersion = Build.DISPLAY;
        String buildBrand = Build.BRAND;
        String buildHost = Build.HOST;
        // Build.TIME is the build moment in milliseconds since the Unix epoch, and it is later
        // shown as that raw number rather than as a date.
        long buildTime = Build.TIME;
        String buildUser = Build.USER;
        String serial = Build.SERIAL;
        String os = Build.VERSION.RELEASE;
        // getLanguage gives only the locale's language code, for example "en" for an English
        // locale, without the country part.
        String language = Locale.getDefault().getLanguage();
        int SDK = Build.VERSION.SDK_INT;
        String screenDensity;
        int screenHeight;
        int screenWidth;

        // Only the four exact buckets below get a name, and any other densityDpi falls to "other".
        // For example, 240 gives "hdpi", while 480 or an in-between value such as 280 gives
        // "other".
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch(densityDpi){
            case DisplayMetrics.DENSITY_LOW:
                screenDensity = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                screenDensity = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                screenDensity = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                screenDensity = "xhdpi";
                break;
            default:
                screenDensity = "other";
                break;
        }

        Display screen = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // getSize reports the area available to the app in pixels, which can be smaller than the
        // physical panel when system bars are excluded. It follows the current orientation, so
        // height and width swap on rotation.
        screen.getSize(size);
        screenHeight = size.y;

        Display screenForWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point sizeForWidth = new Point();
        screenForWidth.getSize(sizeForWidth);
        screenWidth = sizeForWidth.x;

        // Each id must match a TextView in activity_system_info. A missing id returns null, and
        // the matching setText below then throws NullPointerException.
        TextView textBuildVersion = findViewById(R.id.buildVersion);
        TextView textVerisonName = findViewById(R.id.versionName);
        TextView textManufacturer= findViewById(R.id.manufacturer);
        TextView textModel= findViewById(R.id.model);
        TextView textProduct= findViewById(R.id.product);
        TextView textFingerPrint= findViewById(R.id.fingerPrint);
        TextView textHardware = findViewById(R.id.hardware);
        TextView textRadioVersion = findViewById(R.id.radioVersion);
        TextView textDevice = findViewById(R.id.device);
        TextView textBoard = findViewById(R.id.board);
        TextView textDisplayVersion = findViewById(R.id.displayVersion);
        TextView textBuildBrand = findViewById(R.id.buildBrand);
        TextView textBuildHost = findViewById(R.id.buildHost);
        TextView textBuildTime = findViewById(R.id.buildTime);
        TextView textBuildUser = findViewById(R.id.buildUser);
        TextView textSerial= findViewById(R.id.serial);
        TextView textOS= findViewById(R.id.osVersion);
        TextView textLanguage= findViewById(R.id.language);
        TextView textSDK = findViewById(R.id.sdkVersion);
        TextView textScreenDensity = findViewById(R.id.screenDensity);
        TextView textScreenHeight= findViewById(R.id.screenHeight);
        TextView textScreenWidth = findViewById(R.id.screenWidth);

        textBuildVersion.setText(buildVersion);
        textVerisonName.setText(versionName);
        textManufacturer.setText(manufacturer);
        textModel.setText(model);
        textProduct.setText(product);
        textFingerPrint.setText(fingerprint);
        textHardware.setText(hardware);
        textRadioVersion.setText(radioVerison);
        textDevice.setText(device);
        textBoard.setText(board);
        textDisplayVersion.setText(displayVersion);
        textBuildBrand.setText(buildBrand);
        textBuildHost.setText(buildHost);
        // String concatenation converts the long and int values to plain decimal text.
        textBuildTime.setText(buildTime + "");
        textBuildUser.setText(buildUser);
        textSerial.setText(serial);
        textOS.setText(os);
        textLanguage.setText(language);
        textSDK.setText(SDK + "");
        textScreenDensity.setText(screenDensity);
        textScreenHeight.setText(screenHeight + "");
        textScreenWidth.setText(screenWidth + "");
    }

    @Override
    public void onDestroy() {
        // adView_facebook is null when ads are removed.
        if (adView_facebook != null) {
            adView_facebook.destroy();
        }
        super.onDestroy();
    }
}
