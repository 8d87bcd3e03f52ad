/*
 * Reacts to ad load results for a TransferFile screen. A failed load hides admain and shows
 * contrainer, and a successful one hides contrainer and ads. Opening, closing and clicks do
 * nothing.
 */
package app.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class TransferAdListener extends AdListener {
    /**
     * Screen whose views each callback looks up by id when it fires.
     */
    public final TransferFile transferFile;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Hides admain and shows contrainer. Both ids must exist in the TransferFile layout.
        this.transferFile.findViewById(R.id.admain).setVisibility(View.GONE);
        this.transferFile.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        // admain stays as it was on success; only contrainer and ads are hidden.
        this.transferFile.findViewById(R.id.contrainer).setVisibility(View.GONE);
        this.transferFile.findViewById(R.id.ads).setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    public TransferAdListener(TransferFile transferFile) {
        this.transferFile = transferFile;
    }
}
