/*
 * Handles the result of a Facebook ads SDK request on the device info screen. Success shows the
 * facebookAds view and hides the other two ad areas. An error hides them and falls back to loading
 * a Google banner into admain, with DeviceInfoAdCallback handling that banner's result.
 */
package app.deviceinfo.ads;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.DeviceInfo.DeviceInfoActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public class DeviceInfoAdListener implements AdListener {
    public final DeviceInfoActivity activity;

    public DeviceInfoAdListener(DeviceInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both views are hidden first, so nothing else shows while the fallback banner loads.
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        // Fall back to the Google banner
        BaseAdView bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(activity.getString(R.string.banner));
        // The activity's adView field is rebound to the layout's admain view, so later code that
        // reads the field sees this banner.
        activity.adView = activity.findViewById(R.id.admain);
        activity.adView.loadAd(new AdRequest.Builder().build());
        activity.adView.setAdListener(new DeviceInfoAdCallback(activity));
        Log.d("bannerfailed", "adload failed " + adError.getErrorMessage());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        //hide google ad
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
