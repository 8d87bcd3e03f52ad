/*
 * Toggles view visibility on the system screen as its Google banner finishes loading; the matching
 * listener here attaches it after the other ad network fails.
 */
package app.deviceinfo.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.DeviceInfo.SystemInfo;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class SystemAdCallback extends AdListener {

    public final SystemInfo activity;
    public SystemAdCallback(SystemInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Failure frees the banner slot and shows the contrainer view instead.
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        // Success hides both other ad views; admain's own visibility is left unchanged.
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
