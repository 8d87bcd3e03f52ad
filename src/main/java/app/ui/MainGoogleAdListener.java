/*
 * Updates MainActivity's banner views once MainFacebookAdListener has fallen back to a Google ad.
 * On failure admain is hidden and contrainer shown; on success contrainer and ads are hidden.
 */
package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.MainActivity;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Google banner listener for the main screen; only onAdFailedToLoad and onAdLoaded touch views.
 */
public class MainGoogleAdListener extends AdListener {

    public final MainActivity activity;

    public MainGoogleAdListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        // Shows contrainer again after the Facebook onError hid it, leaving it as the only slot
        // once both ads fail.
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }
}
