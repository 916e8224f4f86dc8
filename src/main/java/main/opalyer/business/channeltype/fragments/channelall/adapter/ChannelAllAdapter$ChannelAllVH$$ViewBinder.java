/*
 * Fills the seven view fields of a ChannelAllVH from its row view by resource id, and returns an
 * unbinder that later sets those fields back to null.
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

public class ChannelAllAdapter$ChannelAllVH$$ViewBinder<T extends ChannelAllAdapter.ChannelAllVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) { 
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field if the row layout lacks the id;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.channel_all_item_iv, "field 'channelAllItemIv'");
    target.channelAllItemIv = finder.castView(view, R.id.channel_all_item_iv, "field 'channelAllItemIv'");
    view = finder.findRequiredView(source, R.id.channel_all_item_gname_tv, "field 'channelAllItemGnameTv'");
    target.channelAllItemGnameTv = finder.castView(view, R.id.channel_all_item_gname_tv, "field 'channelAllItemGnameTv'");
    view = finder.findRequiredView(source, R.id.channel_all_item_author_tv, "field 'channelAllItemAuthorTv'");
    target.channelAllItemAuthorTv = finder.castView(view, R.id.channel_all_item_author_tv, "field 'channelAllItemAuthorTv'");
    view = finder.findRequiredView(source, R.id.channel_all_item_flower_tv, "field 'channelAllItemFlowerTv'");
    target.channelAllItemFlowerTv = finder.castView(view, R.id.channel_all_item_flower_tv, "field 'channelAllItemFlowerTv'");
    view = finder.findRequiredView(source, R.id.channel_all_item_word_num_tv, "field 'channelAllItemWordNumTv'");
    target.channelAllItemWordNumTv = finder.castView(view, R.id.channel_all_item_word_num_tv, "field 'channelAllItemWordNumTv'");
    view = finder.findRequiredView(source, R.id.channel_all_item_sign, "field 'channelAllItemSign'");
    target.channelAllItemSign = finder.castView(view, R.id.channel_all_item_sign, "field 'channelAllItemSign'");
    view = finder.findRequiredView(source, R.id.channel_all_item_ll, "field 'channelAllItemLl'");
    target.channelAllItemLl = finder.castView(view, R.id.channel_all_item_ll, "field 'channelAllItemLl'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ChannelAllAdapter.ChannelAllVH> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same fields that bind assigns, or those views stay referenced after unbind.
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
