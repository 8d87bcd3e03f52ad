/*
 * Drives the RandomNumActivity banner from Facebook events. On an error it hides ads and
 * contrainer, assigns the admain view to the activity's bannerAd field, loads a Google ad into it
 * and attaches RandomNumGoogleAdListener for the follow-up. On a successful load it makes
 * facebookAds visible and hides admain and ads.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.RandomNumActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RandomNumFacebookAdListener implements AdListener {

    public final RandomNumActivity activity;

    public RandomNumFacebookAdListener(RandomNumActivity activity){
        this.activity = activity;
    }
    @Override
    public void onError(Ad ad, AdError adError) {

        // ads is hidden here and in onAdLoaded, so after either Facebook callback it is gone.
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner));

        activity.bannerAd = activity.findViewById(R.id.admain);

        // Request an ad
        activity.bannerAd.loadAd(new AdRequest.Builder().build());
        activity.bannerAd.setAdListener(new RandomNumGoogleAdListener(activity));
        Log.d("bannerfailed","adload failed "+adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
