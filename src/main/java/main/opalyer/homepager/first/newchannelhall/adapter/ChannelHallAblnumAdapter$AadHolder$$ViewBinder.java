/*
 * Binds the two views of a ChannelHallAblnumAdapter album holder, the image and the name, by
 * resource id. It returns an unbinder that sets both fields back to null. If either id is missing
 * from the layout, bind fails with the quoted field name in the error.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChannelHallAblnumAdapter$AadHolder$$ViewBinder<T extends ChannelHallAblnumAdapter.AadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChannelHallAblnumAdapter$AadHolder$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.aad_game_name_iv, "field 'aadGameNameIv'");
    target.aadGameNameIv = finder.castView(view, R.id.aad_game_name_iv, "field 'aadGameNameIv'");
    view = finder.findRequiredView(source, R.id.aad_game_name_tv, "field 'aadGameNameTv'");
    target.aadGameNameTv = finder.castView(view, R.id.aad_game_name_tv, "field 'aadGameNameTv'");
    return unbinder;
  }

  protected ChannelHallAblnumAdapter$AadHolder$$ViewBinder.HolderUnbinder<T> createUnbinder(
      T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends ChannelHallAblnumAdapter.AadHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // One unbind per bind: the target is cleared after the first call, so a repeat throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Clears the same two fields that bind sets.
     */
    protected void clearViews(T target) {
      target.aadGameNameIv = null;
      target.aadGameNameTv = null;

    }
  }
}
