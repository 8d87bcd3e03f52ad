// Stands in for com.google.android.gms.ads.AdView (Google Mobile Ads, not served): the banner view of the
// layouts' admain; from XML it takes ads:adSize and ads:adUnitId. Loading is BaseAdView's.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ixnotra.smarttoolsapp.R;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        // Only BANNER is understood; the library also accepts its other named sizes.
        if ("BANNER".equals(values.getString(R.styleable.AdsAttrs_adSize))) {
            setAdSize(AdSize.BANNER);
        }
        setAdUnitId(values.getString(R.styleable.AdsAttrs_adUnitId));
        values.recycle();
    }
}
