/*
 * Looks up the five views of the report message row in the source by resource id and stores them
 * on the holder's fields. It then returns an unbinder that sets those fields back to null.
 * findRequiredView throws if an id is missing, with the field name in its message. The unbinder
 * works only once: after clearing the fields it drops its target, so a second unbind throws
 * IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportCommentAdapter$MessageHolder$$ViewBinder<T extends ReportCommentAdapter.MessageHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is obtained through the overridable createUnbinder before any lookup, so a
    // subclass binder can return one that clears extra fields.
    MessageHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gamereport_message_txt, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.gamereport_message_txt, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.gamereport_message_edit, "field 'editTextMess'");
    target.editTextMess = finder.castView(view, R.id.gamereport_message_edit, "field 'editTextMess'");
    view = finder.findRequiredView(source, R.id.gamereport_count_txt, "field 'txtCount'");
    target.txtCount = finder.castView(view, R.id.gamereport_count_txt, "field 'txtCount'");
    view = finder.findRequiredView(source, R.id.gamereport_message_ll, "field 'editLL'");
    target.editLL = finder.castView(view, R.id.gamereport_message_ll, "field 'editLL'");
    view = finder.findRequiredView(source, R.id.gamereport_other_change_view, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is stored without the castView step the other
    // fields use.
    target.viewLine = view;
    return unbinder;
  }

  protected MessageHolderUnbinder<T> createUnbinder(T target) {
    return new MessageHolderUnbinder<T>(target);
  }

  protected static class MessageHolderUnbinder<T extends ReportCommentAdapter.MessageHolder> implements Unbinder {
    private T target;

    protected MessageHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Forgetting the target is what makes a repeated unbind fail fast instead of nulling the
      // fields again.
      target = null;
    }

    protected void unbindFields(T target) {
      target.txtTitle = null;
      target.editTextMess = null;
      target.txtCount = null;
      target.editLL = null;
      target.viewLine = null;
    }
  }
}
