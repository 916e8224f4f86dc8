/*
 * Wires a HeadViewHolder's four fields to views found by id in the bound source and returns an
 * unbinder that later nulls them. bind looks up each id through Butter Knife's Finder, whose
 * findRequiredView fails when the id is absent. castView turns the image and text views into their
 * field types. The unbinder can be used only once: unbind drops its target, so a second call
 * throws.
 */
package main.opalyer.business.friendly.userinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserInfoAdapter$HeadViewHolder$$ViewBinder<T extends UserInfoAdapter.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mHeadImage = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.iv_friendly_detail_head, "field 'mHeadImage'"), R.id.iv_friendly_detail_head, "field 'mHeadImage'");
    target.mNickName = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_friendly_detail_nickName, "field 'mNickName'"), R.id.tv_friendly_detail_nickName, "field 'mNickName'");
    target.mIsSign = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_friendly_detail_isSign, "field 'mIsSign'"), R.id.tv_friendly_detail_isSign, "field 'mIsSign'");
    // The spacer field is typed as a plain View, so it is assigned straight from the lookup
    // without castView.
    target.mHeadSpaceView = (View) finder.findRequiredView(source, R.id.view_friendly_detail_head, "field 'mHeadSpaceView'");
    return unbinder;
  }

  protected HeadViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeadViewHolderUnbinder<T>(target);
  }

  protected static class HeadViewHolderUnbinder<T extends UserInfoAdapter.HeadViewHolder> implements Unbinder {
    private T target;

    protected HeadViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after clearing, so a repeated unbind reaches this check and fails
      // instead of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mHeadImage = null;
      target.mNickName = null;
      target.mIsSign = null;
      target.mHeadSpaceView = null;

    }
  }
}
