/*
 * Looks up the three views of a channel item row by resource id and assigns them to the holder's
 * fields, returning an unbinder that later sets those fields back to null. The binding must run
 * before the holder's fields are read. The unbinder works only once, since a second call finds its
 * target already cleared and throws.
 */
package main.opalyer.splash.firstin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class FirstInChannelAdapter$MHolder$$ViewBinder<T extends FirstInChannelAdapter.MHolder>
    implements ViewBinder<T> {
  /** {@inheritDoc} */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and returned once all three fields are assigned.
    MHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the row has no view with this id, and the quoted field name goes
    // into the error message.
    view = finder.findRequiredView(source, R.id.firstin_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.firstin_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.firstin_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.firstin_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.firstin_channel_ll, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.firstin_channel_ll, "field 'llBack'");
    return unbinder;
  }

  protected MHolderUnbinder<T> createUnbinder(T target) {
    return new MHolderUnbinder<>(target);
  }

  protected static class MHolderUnbinder<T extends FirstInChannelAdapter.MHolder> implements Unbinder {
    private T target;

    protected MHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // This guard makes unbind single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the reference is what makes a repeated unbind call hit the guard above instead of
      // touching the views again.
      target = null;
    }

    protected void unbindViews(T target) {
      target.txtTitle = null;
      target.txtContent = null;
      target.llBack = null;
    }
  }
}
