/*
 * Looks up the four views of a badge row by id, casts each to its field's type and stores it in a
 * BadgeViewHolder. The Unbinder it returns sets those four fields back to null, and can do so only
 * once.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class GameBadgeAdapter$BadgeViewHolder$$ViewBinder<T extends GameBadgeAdapter.BadgeViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BadgeViewHolder$Unbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing, so the row layout must contain all four ids.
    target.mIvBadge = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_badge, "field 'mIvBadge'"), R.id.iv_badge, "field 'mIvBadge'");
    target.receiveBadgeIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.receive_badge_iv, "field 'receiveBadgeIv'"), R.id.receive_badge_iv, "field 'receiveBadgeIv'");
    target.mTvBadgeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_badge_name, "field 'mTvBadgeName'"), R.id.tv_badge_name, "field 'mTvBadgeName'");
    target.mTvCondition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_badge_condition, "field 'mTvCondition'"), R.id.tv_badge_condition, "field 'mTvCondition'");
    return unbinder;
  }

  protected BadgeViewHolder$Unbinder<T> createUnbinder(T target) {
    return new BadgeViewHolder$Unbinder<T>(target);
  }

  protected static class BadgeViewHolder$Unbinder<T extends GameBadgeAdapter.BadgeViewHolder> implements Unbinder {
    private T target;

    protected BadgeViewHolder$Unbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, since target is set to null after the first clear.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Keep in step with bind: each field assigned there is reset here.
     */
    protected void clearFields(T target) {
      target.mIvBadge = null;
      target.receiveBadgeIv = null;
      target.mTvBadgeName = null;
      target.mTvCondition = null;
    }
  }
}
