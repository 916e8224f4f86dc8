/*
 * Binds the seven view fields of an AtMeCmtAdapter.AtMeCmtVH by resource id and returns an
 * Unbinder that nulls them again. bind looks up each required view under source, casts it to the
 * field's type and assigns it. The ViewUnbinder holds the target until unbind releases every field
 * once.
 */
package main.opalyer.business.atmecmt.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class AtMeCmtAdapter$AtMeCmtVH$$ViewBinder<T extends AtMeCmtAdapter.AtMeCmtVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and returned after all seven assignments.
    AtMeCmtAdapter$AtMeCmtVH$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Each lookup passes a field description used in the error raised when the id is absent.
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_iv, "field 'atMeCmtItemIv'");
    target.atMeCmtItemIv = finder.castView(view, R.id.at_me_cmt_item_iv, "field 'atMeCmtItemIv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_title_tv, "field 'atMeCmtItemTitleTv'");
    target.atMeCmtItemTitleTv = finder.castView(view, R.id.at_me_cmt_item_title_tv, "field 'atMeCmtItemTitleTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_sign, "field 'atMeCmtItemSign'");
    target.atMeCmtItemSign = finder.castView(view, R.id.at_me_cmt_item_sign, "field 'atMeCmtItemSign'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_comment_tv, "field 'atMeCmtItemCommentTv'");
    target.atMeCmtItemCommentTv = finder.castView(view, R.id.at_me_cmt_item_comment_tv, "field 'atMeCmtItemCommentTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_time_tv, "field 'atMeCmtItemTimeTv'");
    target.atMeCmtItemTimeTv = finder.castView(view, R.id.at_me_cmt_item_time_tv, "field 'atMeCmtItemTimeTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_reply_tv, "field 'atMeCmtItemReplyTv'");
    target.atMeCmtItemReplyTv = finder.castView(view, R.id.at_me_cmt_item_reply_tv, "field 'atMeCmtItemReplyTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_ll, "field 'atMeCmtItemLl'");
    target.atMeCmtItemLl = finder.castView(view, R.id.at_me_cmt_item_ll, "field 'atMeCmtItemLl'");
    return viewBinding;
  }

  /**
   * Kept as a protected factory so a subclass can return its own ViewUnbinder.
   */
  protected AtMeCmtAdapter$AtMeCmtVH$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new AtMeCmtAdapter$AtMeCmtVH$$ViewBinder.ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends AtMeCmtAdapter.AtMeCmtVH> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls the same seven fields that bind assigned.
     */
    protected void releaseViews(T target) {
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
