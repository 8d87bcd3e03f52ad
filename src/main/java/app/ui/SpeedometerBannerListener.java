package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.R;
import com.ixnotra.smarttoolsapp.SpeedometerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * onAdFailedToLoad hides admain and shows contrainer in its place; onAdLoaded hides contrainer and
 * ads. onAdClosed, onAdOpened and onAdClicked leave the layout unchanged.
 */
public class SpeedometerBannerListener extends AdListener {
    public final SpeedometerActivity activity;

    public SpeedometerBannerListener(SpeedometerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.activity.findViewById(R.id.admain).setVisibility(View.GONE);
        this.activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        this.activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
