/*
 * Binds the eleven annotated view fields of a ClassicHolder from its item view and hands back an
 * unbinder that nulls those same eleven fields. bind resolves each id in the source view and casts
 * it to the field's declared type. unbind may run only once, since it clears its own target
 * reference after releasing the views.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * mainTitle and advTitle are not set here: the ClassicHolder constructor finds them inside
 * llTitleMain and llTitleAdv after this binding has run.
 */
public class ChannelHallAdapter$ClassicHolder$$ViewBinder<T extends ChannelHallAdapter.ClassicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creating the unbinder through createUnbinder first lets a subclass supply its own unbinder
    // type before any view is looked up.
    ChannelHallAdapter$ClassicHolder$$ViewBinder.ClassicHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // A missing id, or a view of the wrong type, ends binding with an IllegalStateException that
    // carries the quoted field description.
    view = finder.findRequiredView(source, R.id.condtion_rg, "field 'condtionRG'");
    target.condtionRG = finder.castView(view, R.id.condtion_rg, "field 'condtionRG'");
    view = finder.findRequiredView(source, R.id.first_rb, "field 'firstRb'");
    target.firstRb = finder.castView(view, R.id.first_rb, "field 'firstRb'");
    view = finder.findRequiredView(source, R.id.sencend_rb, "field 'sencendRb'");
    target.sencendRb = finder.castView(view, R.id.sencend_rb, "field 'sencendRb'");
    view = finder.findRequiredView(source, R.id.third_rb, "field 'thirdRb'");
    target.thirdRb = finder.castView(view, R.id.third_rb, "field 'thirdRb'");
    view = finder.findRequiredView(source, R.id.four_rb, "field 'fourtRb'");
    target.fourtRb = finder.castView(view, R.id.four_rb, "field 'fourtRb'");
    view = finder.findRequiredView(source, R.id.five_rb, "field 'fiveRb'");
    target.fiveRb = finder.castView(view, R.id.five_rb, "field 'fiveRb'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.more_tv, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    target.itemEditorfavRv = finder.castView(view, R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    // titleMain and title_ll are container layouts that each hold a child with the title_name_tv
    // id. That is why the holder later searches each container separately.
    view = finder.findRequiredView(source, R.id.titleMain, "field 'llTitleMain'");
    target.llTitleMain = finder.castView(view, R.id.titleMain, "field 'llTitleMain'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'llTitleAdv'");
    target.llTitleAdv = finder.castView(view, R.id.title_ll, "field 'llTitleAdv'");
    view = finder.findRequiredView(source, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    target.titleMoreTvAdv = finder.castView(view, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    return viewBinding;
  }

  protected ChannelHallAdapter$ClassicHolder$$ViewBinder.ClassicHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$ClassicHolder$$ViewBinder.ClassicHolderUnbinder<T>(target);
  }

  protected static class ClassicHolderUnbinder<T extends ChannelHallAdapter.ClassicHolder> implements Unbinder {
    private T target;

    protected ClassicHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice fails here, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.condtionRG = null;
      target.firstRb = null;
      target.sencendRb = null;
      target.thirdRb = null;
      target.fourtRb = null;
      target.fiveRb = null;
      target.moreTv = null;
      target.itemEditorfavRv = null;
      target.llTitleMain = null;
      target.llTitleAdv = null;
      target.titleMoreTvAdv = null;
    }
  }
}
