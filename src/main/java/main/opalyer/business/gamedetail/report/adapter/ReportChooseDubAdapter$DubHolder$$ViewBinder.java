/*
 * Binds the single name text view of a dub role row holder and hands back an object that can
 * release it. `bind` looks up the required view by id in the source, casts it to `TextView` and
 * assigns it to `txtName`. `createUnbinder` is the overridable point that builds the returned
 * unbinder. `unbind` clears the field once and then forgets the holder.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ReportChooseDubAdapter$DubHolder$$ViewBinder<T extends ReportChooseDubAdapter.DubHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    DubHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description travels with the id so a failed lookup can name `txtName`.
    view = finder.findRequiredView(source, R.id.fragemnet_gamereport_item_morelist_txt, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.fragemnet_gamereport_item_morelist_txt, "field 'txtName'");
    return unbinder;
  }

  protected DubHolderUnbinder<T> createUnbinder(T target) {
    return new DubHolderUnbinder<T>(target);
  }

  protected static class DubHolderUnbinder<T extends ReportChooseDubAdapter.DubHolder> implements Unbinder {
    private T target;

    protected DubHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice; after the first call `target` is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Releasing the reference makes the unbinder usable only once.
      target = null;
    }

    protected void releaseViews(T target) {
      target.txtName = null;
    }
  }
}
