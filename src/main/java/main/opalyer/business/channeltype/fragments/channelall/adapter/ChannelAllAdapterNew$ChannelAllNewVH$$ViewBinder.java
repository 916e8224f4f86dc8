/*
 * Binds the seven views of a game-row holder. bind looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the holder. It then returns an unbinder
 * that holds the same holder. Calling unbind on that unbinder sets the seven fields back to null,
 * and it can be called only once.
 */
package main.opalyer.business.channeltype.fragments.channelall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * ButterKnife pairs this class with ChannelAllNewVH by its name. It writes the holder's fields
 * directly, so those fields must stay non-private and in this package.
 */
public class ChannelAllAdapterNew$ChannelAllNewVH$$ViewBinder<T extends ChannelAllAdapterNew.ChannelAllNewVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ChannelAllAdapterNew$ChannelAllNewVH$$ViewBinder.ChannelAllNewVHUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the inflated layout, and castView throws if
    // the view is not an ImageView; the quoted field name appears in those error messages.
    target.channelAllItemNewImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_img, "field 'channelAllItemNewImg'"), R.id.channel_all_item_new_img, "field 'channelAllItemNewImg'");
    target.channelAllItemNewSignImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_sign_img, "field 'channelAllItemNewSignImg'"), R.id.channel_all_item_new_sign_img, "field 'channelAllItemNewSignImg'");
    target.channelAllItemNewWnTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_wn_tv, "field 'channelAllItemNewWnTv'"), R.id.channel_all_item_new_wn_tv, "field 'channelAllItemNewWnTv'");
    target.channelAllItemNewFlTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_fl_tv, "field 'channelAllItemNewFlTv'"), R.id.channel_all_item_new_fl_tv, "field 'channelAllItemNewFlTv'");
    target.channelAllItemNewGnameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_gname_tv, "field 'channelAllItemNewGnameTv'"), R.id.channel_all_item_new_gname_tv, "field 'channelAllItemNewGnameTv'");
    target.channelAllItemNewAnameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_aname_tv, "field 'channelAllItemNewAnameTv'"), R.id.channel_all_item_new_aname_tv, "field 'channelAllItemNewAnameTv'");
    target.channelAllItemNewLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_new_ll, "field 'channelAllItemNewLl'"), R.id.channel_all_item_new_ll, "field 'channelAllItemNewLl'");
    return unbinder;
  }

  protected ChannelAllNewVHUnbinder<T> createUnbinder(T target) {
    return new ChannelAllNewVHUnbinder<>(target);
  }

  /**
   * Remembers the bound holder so unbind can clear its view fields. target becomes null after the
   * first unbind, which is how a second call is detected and rejected.
   */
  protected static class ChannelAllNewVHUnbinder<T extends ChannelAllAdapterNew.ChannelAllNewVH> implements Unbinder {
    private T target;

    protected ChannelAllNewVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseViews(this.target);
        this.target = null;
      }
    }

    /**
     * Must null every field that bind sets, so the holder keeps no views after unbinding. A newly
     * bound field needs a matching line here.
     */
    protected void releaseViews(T target) {
      target.channelAllItemNewImg = null;
      target.channelAllItemNewSignImg = null;
      target.channelAllItemNewWnTv = null;
      target.channelAllItemNewFlTv = null;
      target.channelAllItemNewGnameTv = null;
      target.channelAllItemNewAnameTv = null;
      target.channelAllItemNewLl = null;
    }
  }
}
