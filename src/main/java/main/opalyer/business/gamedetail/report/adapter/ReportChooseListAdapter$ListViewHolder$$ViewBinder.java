/*
 * Binds the three views of a checkable report row holder: the label text, the check icon and the
 * container around it. `bind` finds each required view by id in the source and casts it to its
 * field's type, in the order text, image, layout. The returned unbinder keeps the holder until
 * `unbind` nulls all three fields and drops the holder reference.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ReportChooseListAdapter$ListViewHolder$$ViewBinder<T extends ReportChooseListAdapter.ListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ListViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup carries its field name so a missing view can be reported against the right
    // field.
    view = finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_txt, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.fragemnet_gamereport_item_list_txt, "field 'txtName'");
    // The cast must match the declared field type. The image id must resolve to an `ImageView` and
    // the container id to a `LinearLayout`.
    view = finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_img, "field 'imgCheck'");
    target.imgCheck = (ImageView) finder.castView(view, R.id.fragemnet_gamereport_item_list_img, "field 'imgCheck'");
    view = finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_ll_check, "field 'llCheck'");
    target.llCheck = (LinearLayout) finder.castView(view, R.id.fragemnet_gamereport_item_list_ll_check, "field 'llCheck'");
    return unbinder;
  }

  protected ListViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListViewHolderUnbinder<T>(target);
  }

  protected static class ListViewHolderUnbinder<T extends ReportChooseListAdapter.ListViewHolder> implements Unbinder {
    private T target;

    protected ListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated `unbind` throws here because `target` was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Every field set in `bind` is nulled here. A field added to `bind` needs a matching line.
      target.txtName = null;
      target.imgCheck = null;
      target.llCheck = null;
    }
  }
}
