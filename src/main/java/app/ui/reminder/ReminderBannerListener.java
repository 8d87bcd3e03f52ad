/*
 * Works on any Activity whose layout has admain, contrainer and ads views; for a missing one
 * findViewById gives null and setVisibility throws.
 */
package app.ui.reminder;

import android.app.Activity;
import android.view.View;

import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches the ad views of the four reminder screens between admain, contrainer and ads;
 * onAdClosed, onAdOpened and onAdClicked change nothing.
 */
public class ReminderBannerListener extends AdListener
{
    public final Activity activity;

    public ReminderBannerListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // contrainer, hidden by the Facebook listeners, is shown again here.
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded()
    {
        // admain keeps whatever visibility it has; only the other two containers are hidden.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened()
    {

    }

    @Override
    public void onAdClicked()
    {

    }
}
