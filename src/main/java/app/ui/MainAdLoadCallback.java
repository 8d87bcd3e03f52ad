package app.ui;

import com.ixnotra.smarttoolsapp.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import d.e.b.b.a.x.b_2;

public class MainAdLoadCallback extends b_2 {

    public final MainActivity activity;

    public MainAdLoadCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(LoadAdError loadAdError) {
        // Handle the error
       activity.adMobInterstitial = null;
    }

    /**
     * o must be a d.e.b.b.a.x.a, otherwise the cast throws ClassCastException.
     */
    @Override
    public void b(Object o) {
        activity.adMobInterstitial = (d.e.b.b.a.x.a)o;

        // Passing this lets the callback reach activity through owner.
        activity.adMobInterstitial.b(new InterstitialAdCallback(this));
    }
}
