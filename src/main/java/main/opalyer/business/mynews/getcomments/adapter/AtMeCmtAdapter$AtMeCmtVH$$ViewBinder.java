/*
 * Binds the seven view fields of an AtMeCmtVH holder to views found by resource id in a source
 * object, and returns an unbinder that later nulls those same fields. bind creates the unbinder
 * first, then fills each field by looking up a required view and casting it to the field's type;
 * the quoted field name labels any lookup or cast error. ViewHolderUnbinder keeps the holder until
 * unbind clears the fields and drops its reference, so unbind works only once.
 */
package main.opalyer.business.mynews.getcomments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class AtMeCmtAdapter$AtMeCmtVH$$ViewBinder<T extends AtMeCmtAdapter.AtMeCmtVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the same target that the lines below
    // fill in.
    ViewHolderUnbinder<T> viewHolderUnbinder = createUnbinder(target);
    // findRequiredView is the required variant, so a missing id is reported as an error naming the
    // field rather than leaving the field null.
    target.atMeCmtItemIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_iv, "field 'atMeCmtItemIv'"), R.id.at_me_cmt_item_iv, "field 'atMeCmtItemIv'");
    target.atMeCmtItemTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_title_tv, "field 'atMeCmtItemTitleTv'"), R.id.at_me_cmt_item_title_tv, "field 'atMeCmtItemTitleTv'");
    target.atMeCmtItemSign = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_sign, "field 'atMeCmtItemSign'"), R.id.at_me_cmt_item_sign, "field 'atMeCmtItemSign'");
    target.atMeCmtItemCommentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_comment_tv, "field 'atMeCmtItemCommentTv'"), R.id.at_me_cmt_item_comment_tv, "field 'atMeCmtItemCommentTv'");
    target.atMeCmtItemTimeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_time_tv, "field 'atMeCmtItemTimeTv'"), R.id.at_me_cmt_item_time_tv, "field 'atMeCmtItemTimeTv'");
    target.atMeCmtItemReplyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_reply_tv, "field 'atMeCmtItemReplyTv'"), R.id.at_me_cmt_item_reply_tv, "field 'atMeCmtItemReplyTv'");
    target.atMeCmtItemLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.at_me_cmt_item_ll, "field 'atMeCmtItemLl'"), R.id.at_me_cmt_item_ll, "field 'atMeCmtItemLl'");
    return viewHolderUnbinder;
  }

  /**
   * Protected hook, so a subclass can return its own unbinder type without changing bind.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends AtMeCmtAdapter.AtMeCmtVH> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The guard makes unbinding one-shot: a second call finds the cleared reference and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearViews(target);

      // Dropping the reference is what arms the guard above and releases the holder.
      this.target = null;
    }

    /**
     * Clears exactly the seven fields that bind assigned.
     */
    protected void clearViews(T target) {
      target.atMeCmtItemIv = null;
      target.atMeCmtItemTitleTv = null;
      target.atMeCmtItemSign = null;
      target.atMeCmtItemCommentTv = null;
      target.atMeCmtItemTimeTv = null;
      target.atMeCmtItemReplyTv = null;
      target.atMeCmtItemLl = null;
    }
  }
}
