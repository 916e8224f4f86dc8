/*
 * Fills the five view fields of the fan-fiction wall holder from its layout and returns an
 * unbinder that nulls the same five. bind resolves each required id in source, casts the view
 * where the field is narrower than View, and assigns it. unbind clears the fields through
 * clearFields and then drops its own reference to the holder. The ids are the love-wall binder's
 * ids plus view_help, so the layout both wall holders inflate must also contain that id whenever
 * this holder is used.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.R;

public class DetailsNewInfoAdapter$FanFictionWallHolder$$ViewBinder<T extends DetailsNewInfoAdapter.FanFictionWallHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FanFictionWallHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_txt_title, "field 'title'");
    target.title = finder.castView(view, R.id.fragment_details_item_lovewall_txt_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_recyclerview, "field 'rlLoveWall'");
    target.rlLoveWall = finder.castView(view, R.id.fragment_details_item_lovewall_recyclerview, "field 'rlLoveWall'");
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_help_ll, "field 'llHelp'");
    target.llHelp = finder.castView(view, R.id.fragment_details_item_lovewall_help_ll, "field 'llHelp'");
    view = finder.findRequiredView(source, R.id.view_help, "field 'viewHelp'");
    // viewHelp is declared as a plain View, so the found view is stored without a castView step.
    target.viewHelp = view;
    view = finder.findRequiredView(source, R.id.fragment_details_item_lovewall_msg_tv, "field 'txtMsg'");
    target.txtMsg = finder.castView(view, R.id.fragment_details_item_lovewall_msg_tv, "field 'txtMsg'");
    return unbinder;
  }

  protected FanFictionWallHolderUnbinder<T> createUnbinder(T target) {
    return new FanFictionWallHolderUnbinder<T>(target);
  }

  protected static class FanFictionWallHolderUnbinder<T extends DetailsNewInfoAdapter.FanFictionWallHolder> implements Unbinder {
    private T target;

    protected FanFictionWallHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws IllegalStateException rather than
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.title = null;
      target.rlLoveWall = null;
      target.llHelp = null;
      target.viewHelp = null;
      target.txtMsg = null;
    }
  }
}
