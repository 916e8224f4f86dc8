/*
 * Generated ButterKnife binder for the adapter's footer holder. bind finds the progress bar and
 * the text view by id, casts them and stores them on the holder, and the returned HolderUnbinder
 * nulls both fields once.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class InvestorGameAdapter$ProgressHolder$$ViewBinder<T extends InvestorGameAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.footer_pb, "field 'mFootPro'");
    target.mFootPro = (Material1ProgressBar) finder.castView(view, R.id.footer_pb, "field 'mFootPro'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'mFootText'");
    target.mFootText = (TextView) finder.castView(view, R.id.footer_tv, "field 'mFootText'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<>(target);
  }

  protected static class HolderUnbinder<T extends InvestorGameAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice, since target is cleared after the fields are reset.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets the same two fields that bind assigned.
     */
    protected void unbind(T target) {
      target.mFootPro = null;
      target.mFootText = null;
    }
  }
}
