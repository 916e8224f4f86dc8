/*
 * Binds the three views of the load-more footer row into its holder and later clears them. bind
 * looks up each view by resource id in the source, casts it to the field's widget type and stores
 * it on the holder. It then returns an unbinder that keeps the holder; the first unbind call nulls
 * the same three fields and forgets the holder, and any later call throws.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChanelRoleRankAdapter$LoadMoreViewHolder$$ViewBinder<T extends ChanelRoleRankAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Going through the protected createUnbinder hook lets a subclass return its own unbinder type
    // without rewriting bind.
    LoadMoreUnbinder<T> unbinder = createUnbinder(target);
    // The description string is passed to both the lookup and the cast, so either failure can name
    // the field involved.
    target.loadingProgress = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'"), R.id.loading_progress, "field 'loadingProgress'");
    target.loadingText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'"), R.id.loading_text, "field 'loadingText'");
    target.loadingView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    return unbinder;
  }

  protected LoadMoreUnbinder<T> createUnbinder(T target) {
    return new LoadMoreUnbinder<T>(target);
  }

  protected static class LoadMoreUnbinder<T extends ChanelRoleRankAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    protected LoadMoreUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.loadingProgress = null;
      target.loadingText = null;
      target.loadingView = null;
    }
  }
}
