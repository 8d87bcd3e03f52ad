package app.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.Filetransfer.SendActivity;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class SendAdListener extends AdListener {
    public final SendActivity activity;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Hides admain with 8 (View.GONE, which also frees its layout space) and shows contrainer
        // with 0 (View.VISIBLE). Both ids must exist in this layout.
        View findViewById = this.activity.findViewById(R.id.admain);
        findViewById.setVisibility(8);
        View findViewById2 = this.activity.findViewById(R.id.contrainer);
        findViewById2.setVisibility(0);
    }

    @Override
    public void onAdLoaded() {
        // Both contrainer and ads go to View.GONE; nothing here makes either visible again.
        View findViewById = this.activity.findViewById(R.id.contrainer);
        findViewById.setVisibility(8);
        View findViewById2 = this.activity.findViewById(R.id.ads);
        findViewById2.setVisibility(8);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    public SendAdListener(SendActivity sendActivity) {
        this.activity = sendActivity;
    }
}
