/*
 * Finishes a fragment's exit animation on a later pass of the UI thread: it clears the fragment's
 * animating view and moves the fragment on to its saved after-animation state.
 */
package androidx.fragment.app;

public class FragmentManagerImpl$2$1 implements Runnable {

	public final androidx.fragment.app.FragmentManagerImpl$2 outer;

	public FragmentManagerImpl$2$1( androidx.fragment.app.FragmentManagerImpl$2 outer) {
		this.outer = outer;
	}

	public void run() {
		// When the animating view is already null, the run changes nothing.
		if (outer.fragment.getAnimatingAway() != null) {
			outer.fragment.setAnimatingAway(null);
			FragmentManagerImpl fragmentManager = outer.fragmentManager;
			Fragment fragment = outer.fragment;
			int stateAfterAnimating = fragment.getStateAfterAnimating();

			fragmentManager.moveToState(
					fragment,
					stateAfterAnimating,
					0,
					0,
					false
			);
		}
	}
}
