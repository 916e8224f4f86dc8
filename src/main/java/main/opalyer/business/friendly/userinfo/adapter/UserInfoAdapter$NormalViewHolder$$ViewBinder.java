/*
 * Assigns a NormalViewHolder's title, content and spacer fields from views found by id, and
 * returns an unbinder that nulls the same three fields. Each lookup fails through findRequiredView
 * when its id is missing. unbind is final and clears the fields only once; a second call throws
 * because the target has already been dropped.
 */
package main.opalyer.business.friendly.userinfo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserInfoAdapter$NormalViewHolder$$ViewBinder<T extends UserInfoAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    NormalViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_friendly_detail_normal, "field 'mTvTitle'"), R.id.tv_friendly_detail_normal, "field 'mTvTitle'");
    target.mTvTitleContent = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.tv_friendly_detail_normal_content, "field 'mTvTitleContent'"), R.id.tv_friendly_detail_normal_content, "field 'mTvTitleContent'");
    // The spacer's field is a plain View, so no castView step is needed.
    target.mSpaceView = (View) finder.findRequiredView(source, R.id.view_friendly_detail_normal, "field 'mSpaceView'");
    return unbinder;
  }

  protected NormalViewHolderUnbinder<T> createUnbinder(T target) {
    return new NormalViewHolderUnbinder<T>(target);
  }

  protected static class NormalViewHolderUnbinder<T extends UserInfoAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    protected NormalViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvTitle = null;
      target.mTvTitleContent = null;
      target.mSpaceView = null;

    }
  }
}
