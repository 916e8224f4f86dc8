/*
 * Binds the title TextView and the three rank container LinearLayouts of a
 * RankChannelAdapter.FreeItemHolder by resource id. It returns an unbinder that later nulls those
 * same four fields. The holder's other views are not bound here. The holder's constructor finds
 * them inside the three containers, so it needs these containers set first.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

// Generated code from Butter Knife. Do not modify!
public class RankChannelAdapter$FreeItemHolder$$ViewBinder<T extends RankChannelAdapter.FreeItemHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FreeItemHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.free_channel_title, "field 'txtTitle'"), R.id.free_channel_title, "field 'txtTitle'");
    // The three containers have distinct ids, while their children share ids, so only the
    // containers can be bound directly from the row.
    target.llrank1 = finder.castView((View) finder.findRequiredView(source, R.id.free_channel_rank_1, "field 'llrank1'"), R.id.free_channel_rank_1, "field 'llrank1'");
    target.llrank2 = finder.castView((View) finder.findRequiredView(source, R.id.free_channel_rank_2, "field 'llrank2'"), R.id.free_channel_rank_2, "field 'llrank2'");
    target.llrank3 = finder.castView((View) finder.findRequiredView(source, R.id.free_channel_rank_3, "field 'llrank3'"), R.id.free_channel_rank_3, "field 'llrank3'");
    return unbinder;
  }

  protected FreeItemHolderUnbinder<T> createUnbinder(T target) {
    return new FreeItemHolderUnbinder<>(target);
  }

  protected static class FreeItemHolderUnbinder<T extends RankChannelAdapter.FreeItemHolder> implements Unbinder {
    private T target;

    protected FreeItemHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtTitle = null;
      target.llrank1 = null;
      target.llrank2 = null;
      target.llrank3 = null;
    }
  }
}
