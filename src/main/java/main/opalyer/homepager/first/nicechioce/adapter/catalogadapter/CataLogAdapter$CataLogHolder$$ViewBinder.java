/*
 * Fills the two view fields of a catalog holder from its item view and returns an unbinder that
 * later nulls them again. Each view is found by resource id through the Finder, cast to its field
 * type and stored on the target, and the unbinder keeps that target until unbind clears the
 * fields.
 */
package main.opalyer.homepager.first.nicechioce.adapter.catalogadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CataLogAdapter$CataLogHolder$$ViewBinder<T extends CataLogAdapter.CataLogHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // findRequiredView fails on a missing id, so bind never leaves a field null; the quoted field
    // name identifies it in that failure.
    target.imgHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hall_tag_img, "field 'imgHead'"), R.id.hall_tag_img, "field 'imgHead'");
    target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hall_tag_tv, "field 'txtName'"), R.id.hall_tag_tv, "field 'txtName'");
    return unbinder;
  }

  protected CataLogHolderUnbinder<T> createUnbinder(T target) {
    return new CataLogHolderUnbinder<T>(target);
  }

  protected static class CataLogHolderUnbinder<T extends CataLogAdapter.CataLogHolder> implements Unbinder {
    private T target;

    protected CataLogHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: the first call nulls target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.imgHead = null;
      target.txtName = null;
    }
  }
}
