/*
 * Switches views of a SendActivity by the outcome of an ad load. A failed load hides admain and
 * shows contrainer, and a successful load hides contrainer and ads. Opening, closing and clicks do
 * nothing.
 */
package app.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.Filetransfer.SendActivity;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class SendAdListener extends AdListener {
    /**
     * Activity whose views each callback looks up by id when it fires.
     */
    public final SendActivity activity;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Hides admain with View.GONE, which also frees its layout space, and shows contrainer.
        // Both ids must exist in this layout.
        this.activity.findViewById(R.id.admain).setVisibility(View.GONE);
        this.activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        // admain is left as it was on success; only contrainer and ads are hidden, so the two
        // outcomes touch different sets of views.
        this.activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        this.activity.findViewById(R.id.ads).setVisibility(View.GONE);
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
