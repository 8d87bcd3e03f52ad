/*
 * Listens for ad events from a loader and toggles views in the activity it holds, choosing which
 * layout shows based on whether the ad loaded. Closed, clicked and opened events are ignored.
 */
package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.EmfDetetorActivity;
import com.ixnotra.smarttoolsapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class EmfAdCallback extends AdListener {
	public final EmfDetetorActivity activity;

	public EmfAdCallback(EmfDetetorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		// On failure, the admain view is hidden and contrainer is shown in its place.
		activity.findViewById(R.id.admain).setVisibility(View.GONE);
		activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdLoaded() {
		// On success, contrainer and ads are both hidden, while admain's visibility is left as it
		// was.
		activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
		activity.findViewById(R.id.ads).setVisibility(View.GONE);
	}

	@Override
	public void onAdOpened() {
	}
}
