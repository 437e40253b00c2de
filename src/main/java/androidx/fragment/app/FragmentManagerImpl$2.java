/*
 * Extends an animation-listener wrapper so that, when the animation ends, the parent's end
 * handling runs and then a FragmentManagerImpl$2$1 task is posted to the container view, which
 * settles the fragment's state.
 */
package androidx.fragment.app;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class FragmentManagerImpl$2 extends FragmentManagerImpl.AnimationListenerWrapper {
	 public final FragmentManagerImpl fragmentManager;
	 public final ViewGroup container;
	 public final Fragment fragment;

	public FragmentManagerImpl$2( FragmentManagerImpl fragmentManager, Animation.AnimationListener listener, ViewGroup container,  Fragment fragment) {
		super(listener);
		this.fragmentManager =  fragmentManager;
		this.container = container;
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd( Animation animation) {
		super.onAnimationEnd(animation);
		// Posting runs the state change later from the view's message queue instead of inside the
		// animation callback.
		this.container.post(new FragmentManagerImpl$2$1(this));
	}
}
