/*
 * Binds the single title TextView of a RankChannelAdapter.EmptyViewHolder by its resource id. It
 * returns an unbinder that keeps the target until unbind. unbind nulls the field and throws if it
 * is called a second time.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

// Generated code from Butter Knife. Do not modify!
public class RankChannelAdapter$EmptyViewHolder$$ViewBinder<T extends RankChannelAdapter.EmptyViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    EmptyViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.free_channel_title, "field 'txtTitle'"), R.id.free_channel_title, "field 'txtTitle'");
    return unbinder;
  }

  protected EmptyViewHolderUnbinder<T> createUnbinder(T target) {
    return new EmptyViewHolderUnbinder<>(target);
  }

  protected static class EmptyViewHolderUnbinder<T extends RankChannelAdapter.EmptyViewHolder> implements Unbinder {
    private T target;

    protected EmptyViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is the only state this unbinder keeps; a null target means unbind has
      // already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtTitle = null;
    }
  }
}
