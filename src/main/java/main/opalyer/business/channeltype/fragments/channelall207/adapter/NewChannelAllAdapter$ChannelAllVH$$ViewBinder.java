/*
 * Resolves each view of a channel list row from the source by its id, casts it to the field's type
 * and stores it in the matching field of a ChannelAllVH. bind returns an Unbinder that later sets
 * those same seven fields back to null. createUnbinder decides which Unbinder bind hands back, and
 * that Unbinder holds the target only until unbind runs once.
 */
package main.opalyer.business.channeltype.fragments.channelall207.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class NewChannelAllAdapter$ChannelAllVH$$ViewBinder<T extends NewChannelAllAdapter.ChannelAllVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The Unbinder is created before any lookup, so an overriding createUnbinder sees the target
    // with its fields still unset.
    ChannelAllVH$Unbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the field when the id is absent from the row
    // layout. castView fails the same way when the found view is not an ImageView.
    target.channelAllItemIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_iv, "field 'channelAllItemIv'"), R.id.channel_all_item_iv, "field 'channelAllItemIv'");
    target.channelAllItemGnameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_gname_tv, "field 'channelAllItemGnameTv'"), R.id.channel_all_item_gname_tv, "field 'channelAllItemGnameTv'");
    target.channelAllItemAuthorTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_author_tv, "field 'channelAllItemAuthorTv'"), R.id.channel_all_item_author_tv, "field 'channelAllItemAuthorTv'");
    target.channelAllItemFlowerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_flower_tv, "field 'channelAllItemFlowerTv'"), R.id.channel_all_item_flower_tv, "field 'channelAllItemFlowerTv'");
    target.channelAllItemWordNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_word_num_tv, "field 'channelAllItemWordNumTv'"), R.id.channel_all_item_word_num_tv, "field 'channelAllItemWordNumTv'");
    target.channelAllItemSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_sign, "field 'channelAllItemSign'"), R.id.channel_all_item_sign, "field 'channelAllItemSign'");
    target.channelAllItemLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.channel_all_item_ll, "field 'channelAllItemLl'"), R.id.channel_all_item_ll, "field 'channelAllItemLl'");
    return unbinder;
  }

  protected ChannelAllVH$Unbinder<T> createUnbinder(T target) {
    return new ChannelAllVH$Unbinder<T>(target);
  }

  protected static class ChannelAllVH$Unbinder<T extends NewChannelAllAdapter.ChannelAllVH> implements Unbinder {
    private T target;

    protected ChannelAllVH$Unbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: a second call finds target already null and throws, so callers must track
     * whether they have already unbound.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference releases the holder and marks this Unbinder as spent.
      target = null;
    }

    /**
     * Must list the same fields that bind assigns; a field assigned in bind but left out here
     * keeps its view after unbind.
     */
    protected void clearFields(T target) {
      target.channelAllItemIv = null;
      target.channelAllItemGnameTv = null;
      target.channelAllItemAuthorTv = null;
      target.channelAllItemFlowerTv = null;
      target.channelAllItemWordNumTv = null;
      target.channelAllItemSign = null;
      target.channelAllItemLl = null;
    }
  }
}
