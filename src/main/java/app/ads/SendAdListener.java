package app.ads;

import android.view.View;

import com.ixnotra.smarttoolsapp.Filetransfer.SendActivity;
import com.ixnotra.smarttoolsapp.R;

import com.google.android.gms.ads.LoadAdError;

public final class SendAdListener extends d.e.b.b.a.c_2 {
    public final SendActivity activity;

    @Override
    public void b() {
    }

    @Override
    public void c(LoadAdError adError) {
        // Hides admain with 8 (View.GONE, which also frees its layout space) and shows contrainer
        // with 0 (View.VISIBLE). Both ids must exist in this layout.
        View findViewById = this.activity.findViewById(R.id.admain);
        findViewById.setVisibility(8);
        View findViewById2 = this.activity.findViewById(R.id.contrainer);
        findViewById2.setVisibility(0);
    }

    @Override
    public void e() {
        // Both contrainer and ads go to View.GONE; nothing here makes either visible again.
        View findViewById = this.activity.findViewById(R.id.contrainer);
        findViewById.setVisibility(8);
        View findViewById2 = this.activity.findViewById(R.id.ads);
        findViewById2.setVisibility(8);
    }

    @Override
    public void g() {
    }

    @Override
    public void u() {
    }

    public SendAdListener(SendActivity sendActivity) {
        this.activity = sendActivity;
    }
}
