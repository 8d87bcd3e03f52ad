/*
 * Shows total RAM, whether shared external storage is mounted, and the total and free space of the
 * internal data partition. onCreate sets up an optional banner ad from MainActivity.adsRemoved,
 * asks ActivityManager for memory figures and StatFs for block counts, then converts byte counts
 * to decimal gigabytes. It formats them with two decimals into the layout's text views. All
 * figures are read once when the screen is created, and onDestroy releases the banner if one was
 * made.
 */
package com.ixnotra.smarttoolsapp.DeviceInfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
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

import app.deviceinfo.ads.MemoryAdListener;
import app.ui.AdsInitializer;

import java.io.File;
import java.text.DecimalFormat;

public class MemoryInfo extends AppCompatActivity {
    public AdView adView;
    public com.facebook.ads.AdView adView_facebook;
    public ConstraintLayout constraintLayout;

    /**
     * Always prints two decimal places and at least one integer digit, so 0.5 becomes "0.50" and
     * 12 becomes "12.00". Rounding uses DecimalFormat's default half-even mode.
     */
    public DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_info);

        constraintLayout = findViewById(R.id.adFree);
        // Read once at creation. When it is set, the ad area is hidden and adView_facebook stays
        // null for onDestroy.
        if(MainActivity.adsRemoved){
            constraintLayout.setVisibility(View.GONE);
        }
        else{
            AudienceNetworkAds.initialize(this);
            adView_facebook = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(adView_facebook);

            MemoryAdListener listener = new MemoryAdListener(this);
            adView_facebook
                    .loadAd(adView_facebook.buildLoadAdConfig()
                            .withAdListener(
                                    listener).
                                    build());
        }

        AdsInitializer.initialize(MemoryInfo.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                boolean load = MainActivity.adsRemoved;
            }
        });

        // Only MEDIA_MOUNTED counts as available. A card mounted read-only, or in any other state,
        // is reported as "No" below.
        boolean isExternalAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // getMemoryInfo fills the passed object in place rather than returning a new one.
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is the total RAM in bytes, not the available amount.
        long totalRam = memoryInfo.totalMem;

        //InternalStorage
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Space is blocks times block size, in bytes. For example, 1,000,000 free blocks of 4096
        // bytes give 4,096,000,000 bytes, shown as "4.10 GB". Both factors are long, so the
        // product does not overflow for partitions above 2 GB as an int product would.
        long internalAvailable = availableBlocks * blockSize;

        File totalPath = Environment.getDataDirectory();
        StatFs totalStat = new StatFs(totalPath.getPath());
        long totalBlockSize = totalStat.getBlockSizeLong();
        long blockCount = totalStat.getBlockCountLong();
        // Counts every block of the same data partition, free or not, to give its full size.
        long internalTotal = blockCount * totalBlockSize;

        //External Storage
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalPath = Environment.getExternalStorageDirectory();
            StatFs externalStat = new StatFs(externalPath.getPath());
            long externalBlockSize = externalStat.getBlockSizeLong();
            long externalAvailableBlocks = externalStat.getAvailableBlocksLong();
        }

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalTotalPath = Environment.getExternalStorageDirectory();
            StatFs externalTotalStat = new StatFs(externalTotalPath.getPath());
            long externalTotalBlockSize = externalTotalStat.getBlockSizeLong();
            long externalBlockCount = externalTotalStat.getBlockCountLong();
        }

        // Divides by 10^9, not 1024^3, so the figures are decimal gigabytes. A totalMem of
        // 3,887,000,000 bytes gives 3.887, shown as "3.89 GB". The double division keeps the
        // fraction before narrowing to float.
        float ramGB = (float)(totalRam / 1000000000D);
        float totalInternalGB = (float)(internalTotal / 1000000000D);
        float avbInternalGB = (float)(internalAvailable / 1000000000D);

        String cardStatus=" ";

        if(isExternalAvailable){
            cardStatus="Yes";
        }
        else cardStatus="No";

        TextView textRam = findViewById(R.id.ram);
        TextView textCard = findViewById(R.id.card);
        TextView textInternal = findViewById(R.id.totalInternal);
        TextView textavbInternal = findViewById(R.id.availableInternal);

        textRam.setText(df.format(ramGB) + " GB");
        textCard.setText(cardStatus);
        textInternal.setText(df.format(totalInternalGB) + " GB");
        textavbInternal.setText(df.format(avbInternalGB) + " GB");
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
