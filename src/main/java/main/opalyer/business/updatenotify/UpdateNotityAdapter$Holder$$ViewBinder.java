/*
 * Copies the tip text and bullet image of one update-tip row into the fields of an
 * UpdateNotityAdapter.Holder, and clears them again on unbind. Each view is looked up by resource
 * ID on the source and must exist, or binding fails with the field named in the error. The
 * returned unbinder keeps the holder only until its single allowed unbind.
 */
package main.opalyer.business.updatenotify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UpdateNotityAdapter$Holder$$ViewBinder<T extends main.opalyer.business.updatenotify.UpdateNotityAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    UpdateNotityAdapter$Holder$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pop_update_item_txt, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.pop_update_item_txt, "field 'txtTip'");
    view = finder.findRequiredView(source, R.id.pop_update_item_point, "field 'imgPoint'");
    target.imgPoint = finder.castView(view, R.id.pop_update_item_point, "field 'imgPoint'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends UpdateNotityAdapter.Holder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtTip = null;
      target.imgPoint = null;
    }
  }
}
