package main.box.control;

import android.support.v4.app.Fragment;

/**
 * A page of a view pager that builds its content once, when it is both shown and prepared.
 * Subclasses set isPrepared once their view exists and mHasLoadedOnce once built; lazyLoad
 * checks the three flags.
 */
public abstract class BaseFragment extends Fragment {

	/** Whether the pager shows this page now. */
	protected boolean isVisible;

	/** Set by the subclass once its view is inflated. */
	protected boolean isPrepared;

	/** Set by the subclass once its content is built. */
	protected boolean mHasLoadedOnce;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
		}
	}

	protected abstract void lazyLoad();
}
