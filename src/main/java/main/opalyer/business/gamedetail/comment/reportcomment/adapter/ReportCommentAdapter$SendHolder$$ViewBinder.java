/*
 * Binds the send row: it finds the send text view by resource id, casts it onto the holder's
 * txtSend field and returns an unbinder that nulls it again. findRequiredView throws if the view
 * is absent. Unbinding is one-shot: the unbinder forgets its target, so a repeated call throws
 * IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportCommentAdapter$SendHolder$$ViewBinder<T extends ReportCommentAdapter.SendHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SendHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_gamereport_sendtxt, "field 'txtSend'");
    target.txtSend = finder.castView(view, R.id.fragment_gamereport_sendtxt, "field 'txtSend'");
    return unbinder;
  }

  protected SendHolderUnbinder<T> createUnbinder(T target) {
    return new SendHolderUnbinder<T>(target);
  }

  protected static class SendHolderUnbinder<T extends ReportCommentAdapter.SendHolder> implements Unbinder {
    private T target;

    protected SendHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Clearing the reference is what turns a second unbind into an error.
      target = null;
    }

    protected void unbindFields(T target) {
      target.txtSend = null;
    }
  }
}
