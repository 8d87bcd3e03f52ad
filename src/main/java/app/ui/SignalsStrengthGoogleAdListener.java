/*
 * Finishes the banner fallback started by SignalsStrengthFacebookAdListener for
 * SignalsStrengthActivity. When the Google ad in admain fails, admain is hidden and contrainer
 * shown; when it loads, contrainer and ads are hidden.
 */
package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.SignalsStrengthActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Google banner listener for this screen; only the onAdFailedToLoad and onAdLoaded overrides change
 * any views.
 */
public class SignalsStrengthGoogleAdListener extends AdListener {

    public final SignalsStrengthActivity activity;

    public SignalsStrengthGoogleAdListener(SignalsStrengthActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        // contrainer was hidden in the Facebook onError, so this restores it once neither network
        // has an ad.
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {
        // admain is left alone, so the loaded ad stays visible.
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
