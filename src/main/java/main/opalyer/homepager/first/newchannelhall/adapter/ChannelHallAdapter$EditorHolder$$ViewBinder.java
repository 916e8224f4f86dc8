/*
 * Binds the fourteen annotated view fields of an EditorHolder from its item view and returns an
 * unbinder that clears them. The first eleven lookups match the ones made for ClassicHolder. The
 * last three add the move image, a second recycler and a relative layout. unbind releases all
 * fourteen and then drops its target, so a second unbind is refused.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The EditorHolder constructor reads llTitleMain and llTitleAdv right after ButterKnife.bind, so
 * those two must be assigned by the time bind returns. mainTitle and advTitle are left for the
 * constructor to find.
 */
public class ChannelHallAdapter$EditorHolder$$ViewBinder<T extends ChannelHallAdapter.EditorHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder before any lookup, so a subclass can
    // widen what gets released.
    ChannelHallAdapter$EditorHolder$$ViewBinder.EditorHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws IllegalStateException when the id is not in the source view, and
    // castView throws the same when the view is of another type. Each message names the quoted
    // field.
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
    view = finder.findRequiredView(source, R.id.titleMain, "field 'llTitleMain'");
    target.llTitleMain = finder.castView(view, R.id.titleMain, "field 'llTitleMain'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'llTitleAdv'");
    target.llTitleAdv = finder.castView(view, R.id.title_ll, "field 'llTitleAdv'");
    view = finder.findRequiredView(source, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    target.titleMoreTvAdv = finder.castView(view, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    view = finder.findRequiredView(source, R.id.editor_main_move_img, "field 'imgMove'");
    target.imgMove = finder.castView(view, R.id.editor_main_move_img, "field 'imgMove'");
    // item_editorfav_rv_old and item_editorfav_rl are required as well: a layout without either
    // one makes binding fail.
    view = finder.findRequiredView(source, R.id.item_editorfav_rv_old, "field 'itemEditorfavRvOld'");
    target.itemEditorfavRvOld = finder.castView(view, R.id.item_editorfav_rv_old, "field 'itemEditorfavRvOld'");
    view = finder.findRequiredView(source, R.id.item_editorfav_rl, "field 'itemrlNew'");
    target.itemrlNew = finder.castView(view, R.id.item_editorfav_rl, "field 'itemrlNew'");
    return viewBinding;
  }

  protected ChannelHallAdapter$EditorHolder$$ViewBinder.EditorHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$EditorHolder$$ViewBinder.EditorHolderUnbinder<T>(target);
  }

  protected static class EditorHolderUnbinder<T extends ChannelHallAdapter.EditorHolder> implements Unbinder {
    private T target;

    protected EditorHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a repeated unbind, since target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Keep this list in step with bind: each field bind sets is nulled here, so the holder no
     * longer keeps its views.
     */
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
      target.imgMove = null;
      target.itemEditorfavRvOld = null;
      target.itemrlNew = null;
    }
  }
}
