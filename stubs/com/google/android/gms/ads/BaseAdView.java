// Stands in for com.google.android.gms.ads.BaseAdView (Google Mobile Ads, not served).
// There is no ad network: a load answers onAdFailedToLoad(no fill) to the listener, posted to the main
// looper. Only a test's own MobileAds.setTestFill(true) makes it fill: it then shows a placeholder and
// answers onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the answer arrives, as callers may set it after this call. */
    public void loadAd(AdRequest request) {
        // Nothing checks that size and unit ID are set; the library throws IllegalStateException
        // here when either is missing.
        final boolean fill = MobileAds.isTestFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    float density = getResources().getDisplayMetrics().density;
                    TextView ad = new TextView(getContext());
                    ad.setText("Test ad: " + adUnitId);
                    removeAllViews();
                    addView(ad, new LayoutParams((int) (adSize.getWidth() * density),
                            (int) (adSize.getHeight() * density)));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(
                            new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
                }
            }
        });
    }
}
