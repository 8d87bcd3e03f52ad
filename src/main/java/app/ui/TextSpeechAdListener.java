/*
 * Reacts to a Facebook banner on TextSpeechActivity. On load it shows the facebookAds view and
 * hides the admain and ads views. On error it hides ads and contrainer, loads a Google AdMob
 * request into the admain view and hands later layout changes to TextSpeechBannerListener. Clicks
 * and impressions change nothing.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.TextSpeechActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public class TextSpeechAdListener implements AdListener {
    public final TextSpeechActivity activity;

    public TextSpeechAdListener(TextSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // failed to load ad for fb banner. revert back to admob banner
        this.activity.findViewById(R.id.ads).setVisibility(View.GONE);
        this.activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        BaseAdView adView = new AdView(this.activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(this.activity.getString(R.string.banner));
        // The activity's adView field is pointed at the layout's admain view, which is the view
        // that gets the request and the listener.
        this.activity.adView = this.activity.findViewById(R.id.admain);
        this.activity.adView.loadAd(new AdRequest.Builder().build());
        this.activity.adView.setAdListener(new TextSpeechBannerListener(this.activity));
        Log.d("bannerfailed", "adload failed " + adError);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.admain).setVisibility(View.GONE);
        this.activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }
}
