/*
 * Binds the three views of a chooser row to the fields of a PopFineChooseAdapter.Holder, and
 * clears them again later. bind looks up each view by id, casts it to the field's type and returns
 * an unbinder that keeps the target; unbind sets the three fields to null and drops the target.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PopFineChooseAdapter$Holder$$ViewBinder<T extends PopFineChooseAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source, so a
    // row layout without one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.pop_fine_choosetype_choose_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.pop_fine_choosetype_choose_txt, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.pop_fine_choosetype_choose_img, "field 'imgCheck'");
    target.imgCheck = finder.castView(view, R.id.pop_fine_choosetype_choose_img, "field 'imgCheck'");
    view = finder.findRequiredView(source, R.id.pop_fine_choosetype_choose_ll, "field 'llPop'");
    target.llPop = finder.castView(view, R.id.pop_fine_choosetype_choose_ll, "field 'llPop'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PopFineChooseAdapter.Holder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once unbind has run, target is null, so a second call throws and each unbinder works only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtName = null;
      target.imgCheck = null;
      target.llPop = null;
    }
  }
}
