/*
 * Connects the advertising row holder to its banner: bind finds the required adver_banner view in
 * source, casts it to the type of mAdverBanner and stores it there, then returns an unbinder that
 * can null that field again.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.custom.banner.CustomBannerView;

import main.opalyer.R;

public class DetailsNewInfoAdapter$AdvertiseViewHolder$$ViewBinder<T extends DetailsNewInfoAdapter.AdvertiseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AdvertiseViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If adver_banner is absent, findRequiredView throws with "field 'mAdverBanner'" in the
    // message, so any layout used with this holder must declare that id.
    view = finder.findRequiredView(source, R.id.adver_banner, "field 'mAdverBanner'");
    target.mAdverBanner = finder.castView(view, R.id.adver_banner, "field 'mAdverBanner'");
    return unbinder;
  }

  protected AdvertiseViewHolderUnbinder<T> createUnbinder(T target) {
    return new AdvertiseViewHolderUnbinder<T>(target);
  }

  protected static class AdvertiseViewHolderUnbinder<T extends DetailsNewInfoAdapter.AdvertiseViewHolder> implements Unbinder {
    private T target;

    protected AdvertiseViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mAdverBanner = null;
    }
  }
}
