/*
 * Binds the footer holder's progress bar to its field, and returns an unbinder that clears that
 * field once. The unbinder holds the target until unbind runs; after that the target is null and a
 * second unbind throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameMaleVoteAdapter$LoadMoreVH$$ViewBinder<T extends GameMaleVoteAdapter.LoadMoreVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The view must exist in the footer layout, or the Finder reports the named field as missing.
    target.maleVoteLoadMorePb = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_load_more_pb, "field 'maleVoteLoadMorePb'"), R.id.male_vote_load_more_pb, "field 'maleVoteLoadMorePb'");
    return unbinder;
  }

  protected GameMaleVoteAdapter$LoadMoreVH$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GameMaleVoteAdapter.LoadMoreVH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, which makes any repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.maleVoteLoadMorePb = null;
    }
  }
}
