package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.CompassActivity;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Switches CompassActivity's ad views between admain, contrainer and ads; onAdClosed, onAdOpened
 * and onAdClicked change nothing.
 */
public class CompassBannerListener extends AdListener
{
    /**
     * This field stores an instance of the parent class.
     */
    public final CompassActivity activity;

    /**
     * This is the class constructor.
     */
    public CompassBannerListener(CompassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed()
    {

    }

    /**
     * Shows contrainer again after CompassFacebookAdListener.onError hid it; loadAdError is not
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
