/*
 * Generated ButterKnife binder for BestNewAdapter.ProgressHolder. bind finds the footer progress
 * bar and footer text in the item view, casts them into the holder's two fields and returns an
 * unbinder that later nulls them. The unbinder drops its target after one unbind, so a second call
 * throws.
 */
package main.opalyer.cmscontrol.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class BestNewAdapter$ProgressHolder$$ViewBinder<T extends BestNewAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    View view;
    ProgressHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails the bind if footer_pb is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'");
    target.footerPb = finder.castView(view, R.id.footer_pb, "field 'footerPb'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
    target.footerTv = finder.castView(view, R.id.footer_tv, "field 'footerTv'");
    return unbinder;
  }

  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<T>(target);
  }

  protected static class ProgressHolderUnbinder<T extends BestNewAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.footerPb = null;
      target.footerTv = null;
    }
  }
}
