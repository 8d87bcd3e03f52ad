// Stands in for com.facebook.ads.AdView (Facebook Audience Network, not served). There is no ad network:
// loadAd answers the config's listener onError(no fill), posted to the main looper. Only a test's own
// AudienceNetworkAds.setTestFill(true) makes it fill: it then shows a placeholder and answers onAdLoaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(final AdViewLoadConfig config) {
        final boolean fill = AudienceNetworkAds.isTestFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    TextView ad = new TextView(getContext());
                    ad.setText("Test ad: " + placementId);
                    removeAllViews();
                    addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
                            (int) (adSize.height * getResources().getDisplayMetrics().density)));
                    if (config.listener != null) {
                        config.listener.onAdLoaded(AdView.this);
                    }
                } else if (config.listener != null) {
                    config.listener.onError(AdView.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    /** Releases the banner: its placeholder is removed. */
    public void destroy() {
        removeAllViews();
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
