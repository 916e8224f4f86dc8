/*
 * Binds the dubbing screen's views into DubbingActivity's fields and hands back an unbinder that
 * clears those fields. bind looks up each view in the source by resource id, casts it to the
 * field's type and assigns it, and it must run before the activity touches any of those fields.
 * The returned ViewUnbinder keeps the target until unbind nulls every field bound here. A second
 * unbind call throws.
 */
package main.opalyer.business.gamedetail.record.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.BCBackProgressDownModView;
import main.opalyer.R;

/**
 * Generic over T, so a subclass of DubbingActivity can reuse this binder for the fields it
 * inherits.
 */
public class DubbingActivity$$ViewBinder<T extends DubbingActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is created before any lookup and is returned only after all fifteen fields are
    // set.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is not in the source, and castView throws if the view has
    // another type. The quoted field name only labels that error.
    target.txtTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_title, "field 'txtTitle'"), R.id.dub_activity_title, "field 'txtTitle'"));
    target.imgBack = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_back, "field 'imgBack'"), R.id.dub_activity_back, "field 'imgBack'"));
    target.imgShowGroup = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_groupmanage, "field 'imgShowGroup'"), R.id.dub_activity_groupmanage, "field 'imgShowGroup'"));
    target.llGroup = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_choosegroupll, "field 'llGroup'"), R.id.dub_activity_choosegroupll, "field 'llGroup'"));
    target.llBottom = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_bottom_ll, "field 'llBottom'"), R.id.dub_activity_bottom_ll, "field 'llBottom'"));
    target.llEmpty = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_empty_ll, "field 'llEmpty'"), R.id.dub_activity_empty_ll, "field 'llEmpty'"));
    target.recyclerViewRole = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_recyclerview, "field 'recyclerViewRole'"), R.id.dub_activity_recyclerview, "field 'recyclerViewRole'"));
    target.recyclerViewChooseGroup = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_choosegrouprecyclerview, "field 'recyclerViewChooseGroup'"), R.id.dub_activity_choosegrouprecyclerview, "field 'recyclerViewChooseGroup'"));
    target.recyclerViewBuyGroup = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_bugGrouprecyclerview, "field 'recyclerViewBuyGroup'"), R.id.dub_activity_bugGrouprecyclerview, "field 'recyclerViewBuyGroup'"));
    target.txtWant = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_wantdub, "field 'txtWant'"), R.id.dub_activity_wantdub, "field 'txtWant'"));
    target.downProgress = ((BCBackProgressDownModView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_progress, "field 'downProgress'"), R.id.dub_activity_progress, "field 'downProgress'"));
    target.txtBuy = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_buydub, "field 'txtBuy'"), R.id.dub_activity_buydub, "field 'txtBuy'"));
    target.rlDown = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_down_rl, "field 'rlDown'"), R.id.dub_activity_down_rl, "field 'rlDown'"));
    target.llLoading2 = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.dub_activity_loading, "field 'llLoading2'"), R.id.dub_activity_loading, "field 'llLoading2'"));
    // This id is outside the dub_activity_ prefix, yet it is still required, so the inflated
    // layout must contain it.
    target.pb = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.org_girl_loading__progressbar, "field 'pb'"), R.id.org_girl_loading__progressbar, "field 'pb'"));
    return unbinder;
  }
  
  /**
   * Protected hook, so a subclass binder can return its own ViewUnbinder subclass that clears
   * extra fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target)
  {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends DubbingActivity>
    implements Unbinder
  {
    /**
     * Set to null once unbinding is done; unbind uses that null as its "already cleared" marker.
     */
    private T target;

    protected ViewUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A repeated unbind fails loudly instead of silently doing nothing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // The fields are cleared before the reference is dropped, because the clearing step needs
      // the target.
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fifteen fields that bind assigns. A field added to bind must also be nulled
     * here.
     */
    protected void unbind(T target)
    {
      target.txtTitle = null;
      target.imgBack = null;
      target.imgShowGroup = null;
      target.llGroup = null;
      target.llBottom = null;
      target.llEmpty = null;
      target.recyclerViewRole = null;
      target.recyclerViewChooseGroup = null;
      target.recyclerViewBuyGroup = null;
      target.txtWant = null;
      target.downProgress = null;
      target.txtBuy = null;
      target.rlDown = null;
      target.llLoading2 = null;
      target.pb = null;
    }
  }
}
