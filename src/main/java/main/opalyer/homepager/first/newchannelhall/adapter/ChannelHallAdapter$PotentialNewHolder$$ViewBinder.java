/*
 * Assigns the seven annotated fields of a PotentialNewHolder from its item view: the title
 * container, top banner, bottom recycler, cover image, two texts and top layout. It returns an
 * unbinder that clears the same seven. unbind may be called once; a second call throws.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The PotentialNewHolder constructor reads imgCover, llTitleMain and mTopBanner right after
 * binding, so each must be set here. titleName is not annotated; the constructor finds it later
 * inside llTitleMain.
 */
public class ChannelHallAdapter$PotentialNewHolder$$ViewBinder<T extends ChannelHallAdapter.PotentialNewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is obtained before the lookups through createUnbinder, which a subclass may
    // override.
    ChannelHallAdapter$PotentialNewHolder$$ViewBinder.PotentialNewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // A missing id, or a view that cannot be cast to the field's type, makes findRequiredView or
    // castView throw an IllegalStateException with the quoted field description.
    view = finder.findRequiredView(source, R.id.titleMain, "field 'llTitleMain'");
    target.llTitleMain = finder.castView(view, R.id.titleMain, "field 'llTitleMain'");
    view = finder.findRequiredView(source, R.id.top_potential_banner, "field 'mTopBanner'");
    target.mTopBanner = finder.castView(view, R.id.top_potential_banner, "field 'mTopBanner'");
    view = finder.findRequiredView(source, R.id.btm_potential_rv, "field 'mBtmInfoRv'");
    target.mBtmInfoRv = finder.castView(view, R.id.btm_potential_rv, "field 'mBtmInfoRv'");
    view = finder.findRequiredView(source, R.id.top_potential_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.top_potential_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.potential_new_banner_name_txt, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.potential_new_banner_name_txt, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.potential_new_banner_content_txt, "field 'mTextViewContent'");
    target.mTextViewContent = finder.castView(view, R.id.potential_new_banner_content_txt, "field 'mTextViewContent'");
    view = finder.findRequiredView(source, R.id.top_potential_rl, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.top_potential_rl, "field 'rlTop'");
    return viewBinding;
  }

  protected ChannelHallAdapter$PotentialNewHolder$$ViewBinder.PotentialNewHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$PotentialNewHolder$$ViewBinder.PotentialNewHolderUnbinder<T>(target);
  }

  protected static class PotentialNewHolderUnbinder<T extends ChannelHallAdapter.PotentialNewHolder> implements Unbinder {
    private T target;

    protected PotentialNewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Releases each field that bind set; unbind then drops target.
     */
    protected void releaseViews(T target) {
      target.llTitleMain = null;
      target.mTopBanner = null;
      target.mBtmInfoRv = null;
      target.imgCover = null;
      target.mTextViewName = null;
      target.mTextViewContent = null;
      target.rlTop = null;
    }
  }
}
