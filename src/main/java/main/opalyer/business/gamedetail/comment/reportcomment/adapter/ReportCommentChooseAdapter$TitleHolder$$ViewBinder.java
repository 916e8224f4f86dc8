/*
 * Binds a section title: it finds the title text view by resource id, casts it onto txtName and
 * returns an unbinder that sets it back to null. findRequiredView throws if the view is absent.
 * The unbinder forgets its target after clearing, so a second unbind throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportCommentChooseAdapter$TitleHolder$$ViewBinder<T extends ReportCommentChooseAdapter.TitleHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    TitleHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.comm_choose_title, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.comm_choose_title, "field 'txtName'");
    return unbinder;
  }

  protected TitleHolderUnbinder<T> createUnbinder(T target) {
    return new TitleHolderUnbinder<T>(target);
  }

  protected static class TitleHolderUnbinder<T extends ReportCommentChooseAdapter.TitleHolder> implements Unbinder {
    private T target;

    protected TitleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.txtName = null;
    }
  }
}
