package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.DayCounterActivity;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches DayCounterActivity's ad views between admain, contrainer and ads; only onAdFailedToLoad
 * and onAdLoaded change anything, while onAdClosed, onAdOpened and onAdClicked stay empty.
 */
public class DayCounterBannerListener extends AdListener
{
    /**
     * This field refers to an instance of the parent
     * DayCounterActivity class.
     */
    public final DayCounterActivity activity;

    /**
     * This is the class's constructor.
     * @param activity is an instance of the parent
     *                 DayCounterActivity class.
     */
    public DayCounterBannerListener(DayCounterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {

    }

    /**
     * Shows contrainer again after DayCounterFacebookAdListener.onError hid it; loadAdError is not
     * read.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // Hide the ad banner in case of an error.
        activity.findViewById(R.id.admain).setVisibility(View.GONE);

        // Show the custom ad container instead.
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded()
    {
        // Hide the custom ad container and the ads view.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        // admain keeps its current visibility.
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
