/*
 * Binds the white overlay view and the banner of an SAdverVH from its item view, and returns an
 * unbinder that clears both once.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelHallAdapter$SAdverVH$$ViewBinder<T extends ChannelHallAdapter.SAdverVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChannelHallAdapter$SAdverVH$$ViewBinder.SAdverVHUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.white_view, "field 'mWhiteView'");
    // mWhiteView is declared as a plain View, so the found view is stored without a castView step.
    target.mWhiteView = view;
    view = finder.findRequiredView(source, R.id.s_ad_banner, "field 'mSAdBanner'");
    // The SAdverVH constructor resizes mSAdBanner right after binding, so it must be set by then.
    target.mSAdBanner = finder.castView(view, R.id.s_ad_banner, "field 'mSAdBanner'");
    return viewBinding;
  }

  protected ChannelHallAdapter$SAdverVH$$ViewBinder.SAdverVHUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$SAdverVH$$ViewBinder.SAdverVHUnbinder<T>(target);
  }

  protected static class SAdverVHUnbinder<T extends ChannelHallAdapter.SAdverVH> implements Unbinder {
    private T target;

    protected SAdverVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails here, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mWhiteView = null;
      target.mSAdBanner = null;
    }
  }
}
