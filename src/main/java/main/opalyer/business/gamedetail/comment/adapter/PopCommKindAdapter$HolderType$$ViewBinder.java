/*
 * Fills the two view fields of a PopCommKindAdapter row holder from its inflated row layout by
 * resource id, and returns an unbinder that later clears them. Bind must run first, and unbind may
 * run only once.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PopCommKindAdapter$HolderType$$ViewBinder<T extends PopCommKindAdapter.HolderType> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HolderTypeUnbinder<T> unbinder = createUnbinder(target);
    Object view;
    // findRequiredView fails with the quoted field name in its message if the row layout lacks
    // this id, so these ids must match the holder's BindView annotations.
    view = finder.findRequiredView(source, R.id.pop_comm_kind_item_txt, "field 'txtKind'");
    target.txtKind = (TextView) finder.castView((View) view, R.id.pop_comm_kind_item_txt, "field 'txtKind'");
    view = finder.findRequiredView(source, R.id.pop_comm_kind_item_img, "field 'imgCheck'");
    target.imgCheck = (ImageView) finder.castView((View) view, R.id.pop_comm_kind_item_img, "field 'imgCheck'");
    return unbinder;
  }

  protected HolderTypeUnbinder<T> createUnbinder(T target) {
    return new HolderTypeUnbinder<>(target);
  }

  protected static class HolderTypeUnbinder<T extends PopCommKindAdapter.HolderType> implements Unbinder {
    private T target;

    protected HolderTypeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.txtKind = null;
      target.imgCheck = null;
    }
  }
}
