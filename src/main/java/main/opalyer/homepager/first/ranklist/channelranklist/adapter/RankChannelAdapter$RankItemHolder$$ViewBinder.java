/*
 * Wires the two views of a channel rank row holder by resource id and hands back an object that
 * later clears them. bind finds each required view in the source, casts it to the field's type and
 * stores it on the holder's public fields. The returned InnerUnbinder keeps the holder until
 * unbind runs.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RankChannelAdapter$RankItemHolder$$ViewBinder<T extends RankChannelAdapter.RankItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RankChannelAdapter$RankItemHolder$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rank_channel_item_iv, "field 'rankChannelItemIv'");
    target.rankChannelItemIv = finder.castView(view, R.id.rank_channel_item_iv, "field 'rankChannelItemIv'");
    view = finder.findRequiredView(source, R.id.rank_channel_item_tv, "field 'rankChannelItemTv'");
    target.rankChannelItemTv = finder.castView(view, R.id.rank_channel_item_tv, "field 'rankChannelItemTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an unbinder that clears more fields than these two.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RankChannelAdapter.RankItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindViews(target);

      this.target = null;
    }

    // Clears the view references held by the holder
    protected void unbindViews(T target) {
      target.rankChannelItemIv = null;
      target.rankChannelItemTv = null;
    }
  }
}
