package app.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.Filetransfer.TransferFile;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class TransferAdListener extends AdListener {
    public final TransferFile transferFile;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Hides admain with View.GONE (8) and shows contrainer with View.VISIBLE (0). Both ids
        // must exist in the TransferFile layout.
        View findViewById = this.transferFile.findViewById(R.id.admain);
        findViewById.setVisibility(8);
        View findViewById2 = this.transferFile.findViewById(R.id.contrainer);
        findViewById2.setVisibility(0);
    }

    @Override
    public void onAdLoaded() {
        // Both contrainer and ads become View.GONE; nothing here shows either again.
        View findViewById = this.transferFile.findViewById(R.id.contrainer);
        findViewById.setVisibility(8);
        View findViewById2 = this.transferFile.findViewById(R.id.ads);
        findViewById2.setVisibility(8);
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
