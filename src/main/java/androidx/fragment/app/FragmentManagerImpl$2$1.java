package androidx.fragment.app;

import android.view.View;

public class FragmentManagerImpl$2$1 implements Runnable {

	public final androidx.fragment.app.FragmentManagerImpl$2 outer;

	public FragmentManagerImpl$2$1( androidx.fragment.app.FragmentManagerImpl$2 outer) {
		this.outer = outer;
	}

	public void run() {
		// The posted runnable can run after the fragment's state has changed, so the work is
		// skipped when this check fails.
		if (outer.fragment.f() != null) {
			outer.fragment.a((View) null);
			// Shadows the field with the same outer instance; the lines below read through this
			// local.
			final  FragmentManagerImpl$2 outer = FragmentManagerImpl$2$1.this.outer;

			FragmentManagerImpl fragmentManager = outer.fragmentManager;
			Fragment fragment = outer.fragment;
			int stateAfterAnimating = fragment.z();

			fragmentManager.a(
					fragment,
					stateAfterAnimating,
					0,
					0,
					false
			);
		}
	}
}
