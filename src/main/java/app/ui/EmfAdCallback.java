package app.ui;

import android.view.View;

import com.ixnotra.smarttoolsapp.EmfDetetorActivity;
import com.ixnotra.smarttoolsapp.R;
import d.e.b.b.a.c_2;
import com.google.android.gms.ads.LoadAdError;

public class EmfAdCallback extends c_2 {
	public final EmfDetetorActivity activity;

	public EmfAdCallback(EmfDetetorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void u() {
	}

	/**
	 * The activity's layout must hold both ids, or findViewById returns null and this throws.
	 */
	@Override
	public void c(LoadAdError ad) {
		activity.findViewById(R.id.admain).setVisibility(View.GONE);
		activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides contrainer and ads; admain is left as it is.
	 */
	@Override
	public void e() {
		activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
		activity.findViewById(R.id.ads).setVisibility(View.GONE);
	}

	@Override
	public void g() {
	}
}
