/*
 * Binds the feed item holder's five views from the item layout into the holder's fields: section
 * title, circular avatar, pendant image, content text and its clickable container. bind fills each
 * field after a required lookup, then hands back an unbinder. unbind nulls the same five fields
 * once, and a second call raises IllegalStateException.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;

public class SelfDynamicAdapter$SelfDynamicVH$$ViewBinder<T extends SelfDynamicAdapter.SelfDynamicVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups but returned only after all five views are found; a missing id
    // throws out of bind first.
    SelfDynamicAdapter$SelfDynamicVH$$ViewBinder.SelfDynamicVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_dynamic_head, "field 'mTvDynamicHead'");
    target.mTvDynamicHead = finder.castView(view, R.id.tv_dynamic_head, "field 'mTvDynamicHead'");
    view = finder.findRequiredView(source, R.id.iv_dynamic_head, "field 'mIvDynamicHead'");
    // The explicit type argument pins the cast to CircleImageView to match the field's declared
    // type.
    target.mIvDynamicHead = finder.<CircleImageView>castView(view, R.id.iv_dynamic_head, "field 'mIvDynamicHead'");
    view = finder.findRequiredView(source, R.id.tv_item_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_item_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.item_content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.item_content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.iv_dynamic_head_pendant, "field 'mPendantIv'");
    target.mPendantIv = finder.castView(view, R.id.iv_dynamic_head_pendant, "field 'mPendantIv'");
    return unbinder;
  }

  protected SelfDynamicVHUnbinder<T> createUnbinder(T target) {
    return new SelfDynamicAdapter$SelfDynamicVH$$ViewBinder.SelfDynamicVHUnbinder<T>(target);
  }

  protected static class SelfDynamicVHUnbinder<T extends SelfDynamicAdapter.SelfDynamicVH> implements Unbinder {
    private T target;

    protected SelfDynamicVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Mirrors the assignments in bind; any field added there must also be nulled here, or unbind
     * leaves it holding a view.
     */
    protected void clearViews(T target) {
      target.mTvDynamicHead = null;
      target.mIvDynamicHead = null;
      target.mTvContent = null;
      target.mContentLayout = null;
      target.mPendantIv = null;
    }
  }
}
