/*
 * Binds the five views of a ReportUserAdapter message row into the holder's fields by resource id,
 * and clears them again on unbind. bind looks up each view with findRequiredView, casts it to the
 * field's declared type through castView, and returns the unbinder made by the overridable
 * createUnbinder. The unbinder keeps the holder until unbind is called once; a second call throws
 * because the stored target has been set to null.
 */
package main.opalyer.business.friendly.reportuser.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ReportUserAdapter$MessageHolder$$ViewBinder<T extends ReportUserAdapter.MessageHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that it holds the same target whose fields are filled
    // below.
    MessageHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every id used here must exist in the message row layout.
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.gamereport_message_txt, "field \'txtTitle\'"), R.id.gamereport_message_txt, "field \'txtTitle\'");
    target.editTextMess = finder.castView(finder.findRequiredView(source, R.id.gamereport_message_edit, "field \'editTextMess\'"), R.id.gamereport_message_edit, "field \'editTextMess\'");
    target.txtCount = finder.castView(finder.findRequiredView(source, R.id.gamereport_count_txt, "field \'txtCount\'"), R.id.gamereport_count_txt, "field \'txtCount\'");
    target.editLL = finder.castView(finder.findRequiredView(source, R.id.gamereport_message_ll, "field \'editLL\'"), R.id.gamereport_message_ll, "field \'editLL\'");
    // viewLine is declared as a plain View, so no cast step is needed.
    target.viewLine = finder.findRequiredView(source, R.id.gamereport_other_change_view, "field \'viewLine\'");
    return unbinder;
  }

  protected MessageHolderUnbinder<T> createUnbinder(T target) {
    return new MessageHolderUnbinder<T>(target);
  }

  protected static class MessageHolderUnbinder<T extends ReportUserAdapter.MessageHolder> implements Unbinder {
    private T target;

    protected MessageHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the holder be collected and arms the double-unbind check
      // above.
      this.target = null;
    }

    /**
     * Subclasses can override this to clear more fields; here it nulls exactly the five fields
     * that bind sets.
     */
    protected void clearFields(T target) {
      target.txtTitle = null;
      target.editTextMess = null;
      target.txtCount = null;
      target.editLL = null;
      target.viewLine = null;

    }
  }
}
