/*
 * Wires the ten views of a DubbingAdapter role row onto the holder's fields. Each view is looked
 * up as a required view in the source and cast to its declared widget type, except the four
 * divider views, which stay plain View and need no cast. The returned unbinder keeps the holder
 * and, on unbind, nulls every one of those fields and then drops its own reference, so a second
 * unbind throws IllegalStateException.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class DubbingAdapter$RecyclerHolder$$ViewBinder<T extends DubbingAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    RecyclerHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtToleName = (TextView) finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_tolename, "field 'txtToleName'"), R.id.dub_toleitem_tolename, "field 'txtToleName'");
    target.txtDubStaff = (TextView) finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_dubstaff, "field 'txtDubStaff'"), R.id.dub_toleitem_dubstaff, "field 'txtDubStaff'");
    target.imgMoreDub = (ImageView) finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_moredub, "field 'imgMoreDub'"), R.id.dub_toleitem_moredub, "field 'imgMoreDub'");
    target.imgAudition = (ImageView) finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_audition, "field 'imgAudition'"), R.id.dub_toleitem_audition, "field 'imgAudition'");
    // The viewline and viewLine pairs differ only in letter case and point at different ids, so
    // all four are bound here and released separately below.
    target.viewline1 = (View) finder.findRequiredView(source, R.id.dub_toleitem_tolename_line, "field 'viewline1'");
    target.viewline2 = (View) finder.findRequiredView(source, R.id.dub_toleitem_tolename_line2, "field 'viewline2'");
    target.rlIntent = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_tolename_ll, "field 'rlIntent'"), R.id.dub_toleitem_tolename_ll, "field 'rlIntent'");
    target.llVoice = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_audition_ll, "field 'llVoice'"), R.id.dub_toleitem_audition_ll, "field 'llVoice'");
    target.viewLine1 = (View) finder.findRequiredView(source, R.id.dub_toleitem_line1, "field 'viewLine1'");
    target.viewLine2 = (View) finder.findRequiredView(source, R.id.dub_toleitem_line2, "field 'viewLine2'");
    return unbinder;
  }

  /**
   * A subclass can override this protected factory to return its own unbinder, for example one
   * whose releaseViews also clears extra fields.
   */
  protected RecyclerHolderUnbinder<T> createUnbinder(T target) {
    return new RecyclerHolderUnbinder<T>(target);
  }

  protected static class RecyclerHolderUnbinder<T extends DubbingAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected RecyclerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * This must clear the same fields that bind sets; any field left out keeps its view reachable
     * from the holder after unbind.
     */
    protected void releaseViews(T target) {
      target.txtToleName = null;
      target.txtDubStaff = null;
      target.imgMoreDub = null;
      target.imgAudition = null;
      target.viewline1 = null;
      target.viewline2 = null;
      target.rlIntent = null;
      target.llVoice = null;
      target.viewLine1 = null;
      target.viewLine2 = null;
    }
  }
}
