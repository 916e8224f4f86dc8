/*
 * Binds the single badge image of a PalyGameBadgeVH from its item view by resource id, and returns
 * an unbinder that sets that field back to null. Unbinding clears the stored holder, so a second
 * unbind throws instead of touching the holder again.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommBadgeAdapter$PalyGameBadgeVH$$ViewBinder<T extends CommBadgeAdapter.PalyGameBadgeVH> implements ViewBinder<T> {
  public CommBadgeAdapter$PalyGameBadgeVH$$ViewBinder() {
  }

  public Unbinder bind(Finder finder, T target, Object source) {
    CommBadgeAdapter$PalyGameBadgeVH$$ViewBinder.BadgeUnbinder unbinder = this.createUnbinder(target);
    // The view is required; an item layout without this id fails here instead of leaving
    // mIvGameBadge null.
    View view1 = (View)finder.findRequiredView(source, R.id.iv_comment_badge, "field \'mIvGameBadge\'");
    target.mIvGameBadge = (ImageView)finder.castView(view1, R.id.iv_comment_badge, "field \'mIvGameBadge\'");
    return unbinder;
  }

  protected CommBadgeAdapter$PalyGameBadgeVH$$ViewBinder.BadgeUnbinder<T> createUnbinder(T target) {
    return new CommBadgeAdapter$PalyGameBadgeVH$$ViewBinder.BadgeUnbinder(target);
  }

  protected static class BadgeUnbinder<T extends CommBadgeAdapter.PalyGameBadgeVH> implements Unbinder {
    private T target;

    protected BadgeUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseViews(this.target);
        this.target = null;
      }
    }

    /**
     * Mirrors bind field for field; only mIvGameBadge is cleared.
     */
    protected void releaseViews(T target) {
      target.mIvGameBadge = null;
    }
  }
}
