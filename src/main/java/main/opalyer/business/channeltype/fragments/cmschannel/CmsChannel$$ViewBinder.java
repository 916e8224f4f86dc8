/*
 * Binds the six view fields of a CmsChannel by resource id and returns an unbinder that sets the
 * same fields back to null. bind fills the target, and the unbinder keeps that target until unbind
 * runs. A second unbind call throws, because the first call drops the stored target.
 */
package main.opalyer.business.channeltype.fragments.cmschannel;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CmsChannel$$ViewBinder<T extends CmsChannel> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any view is looked up, so it holds the target even if a later
    // lookup fails.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing, and castView fails when the view has another
    // type. The quoted field names are used only in those error messages.
    target.cmsRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.cms_rv, "field 'cmsRv'"), R.id.cms_rv, "field 'cmsRv'");
    target.material1ProgressBar = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.cms_progress_pb, "field 'material1ProgressBar'"), R.id.cms_progress_pb, "field 'material1ProgressBar'");
    target.noDataLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'noDataLinearLayout'"), R.id.fault_tolerant_layout, "field 'noDataLinearLayout'");
    target.noDataTevtView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'noDataTevtView'"), R.id.tv_fault_tolerant, "field 'noDataTevtView'");
    target.mCmsSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.cms_swipe_refresh_layout, "field 'mCmsSwipeRefreshLayout'"), R.id.cms_swipe_refresh_layout, "field 'mCmsSwipeRefreshLayout'");
    target.imgLanten = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.channel_gift_img, "field 'imgLanten'"), R.id.channel_gift_img, "field 'imgLanten'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder that clears more fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends CmsChannel> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the target is null, a repeated unbind is reported here instead of clearing the fields
      // a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls exactly the six fields that bind assigned, so the fragment keeps no views after
     * unbinding.
     */
    protected void clearBindings(T target) {
      target.cmsRv = null;
      target.material1ProgressBar = null;
      target.noDataLinearLayout = null;
      target.noDataTevtView = null;
      target.mCmsSwipeRefreshLayout = null;
      target.imgLanten = null;
    }
  }
}
