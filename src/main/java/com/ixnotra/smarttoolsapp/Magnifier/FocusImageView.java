/*
 * Moves the view so that its centre sits on a given point in the parent's coordinates, then makes
 * it visible; hiding it is left to the caller.
 */
package com.ixnotra.smarttoolsapp.Magnifier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The magnifier's focus mark: shown where the preview was tapped, hidden again by
 * app.camera.HideFocusImageRunnable once the camera has focused.
 */
public class FocusImageView extends ImageView {

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centres the mark on (x, y) of the parent and shows it.
     */
    public void showAt(float x, float y) {
        // The offset uses the layout params' sizes, which must be exact. For example, with width
        // 80 and x 200 the left edge goes to 160.
        setX(x - getLayoutParams().width / 2f);
        setY(y - getLayoutParams().height / 2f);
        setVisibility(VISIBLE);
    }
}
