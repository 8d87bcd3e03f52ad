/*
 * Drives EditReminderActivity's ad views from its Facebook banner's result. Failure hides ads and
 * contrainer, stores the layout's admain in activity.adView, requests a Google banner there and
 * hands its events to ReminderBannerListener. Success makes facebookAds the only visible
 * container.
 */
package app.ui.reminder;

import android.util.Log;
import android.view.View;

import com.ixnotra.smarttoolsapp.reminder.EditReminderActivity;
import com.ixnotra.smarttoolsapp.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Reacts to the Facebook ad outcome by switching EditReminderActivity's ad views; onAdClicked and
 * onLoggingImpression change nothing.
 */
public class EditAdListener implements AdListener
{
    public final EditReminderActivity activity;

    public EditAdListener(EditReminderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);

        // Load Ad On Facebook Fail.
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner));

        // The activity's adView becomes the layout's admain view, replacing any it held.
        activity.adView = activity.findViewById(R.id.admain);
        activity.adView.loadAd(new AdRequest.Builder().build());
        // ReminderBannerListener shows contrainer again if this Google request fails too.
        activity.adView.setAdListener(new ReminderBannerListener(activity));

        // The AdError object is logged whole, at error level, under bannerfailed.
        Log.e("bannerfailed", "adload failed " + adError);
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    /**
     * Clicks and impressions need no view change.
     */
    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }
}
