/*
 * Binds the six views of a PayWaysAdapter.Holder1 to their layout ids through ButterKnife's
 * Finder, and returns an Unbinder that later clears those same fields. bind must run before the
 * holder's fields are used. unbind may run once; after it, the holder's view references are null
 * and the unbinder no longer holds the holder.
 */
package main.opalyer.homepager.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PayWaysAdapter$Holder1$$ViewBinder<T extends PayWaysAdapter.Holder1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so it holds the target. createUnbinder is protected, so a
    // subclass can supply its own unbinder.
    PayWaysAdapter$Holder1$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing from source, and its message names the field.
    // castView then converts the view to the field's declared type.
    target.payTypeImg = finder.castView((View)finder.findRequiredView(source, R.id.paytype_img, "field 'payTypeImg'"), R.id.paytype_img, "field 'payTypeImg'");
    target.payTypeName = finder.castView((View)finder.findRequiredView(source, R.id.paytype_name_txt, "field 'payTypeName'"), R.id.paytype_name_txt, "field 'payTypeName'");
    target.payTypeContent = finder.castView((View)finder.findRequiredView(source, R.id.paytype_content_txt, "field 'payTypeContent'"), R.id.paytype_content_txt, "field 'payTypeContent'");
    target.paytypeCheckeImg = finder.castView((View)finder.findRequiredView(source, R.id.paytype_checke_img, "field 'paytypeCheckeImg'"), R.id.paytype_checke_img, "field 'paytypeCheckeImg'");
    // paytypeLine is declared as a plain View, so it needs no cast.
    target.paytypeLine = finder.findRequiredView(source, R.id.paytype_checke_line, "field 'paytypeLine'");
    target.paytypeRL = finder.castView((View)finder.findRequiredView(source, R.id.paytype_rl, "field 'paytypeRL'"), R.id.paytype_rl, "field 'paytypeRL'");
    return unbinder;
  }

  protected PayWaysAdapter$Holder1$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
    return new PayWaysAdapter$Holder1$$ViewBinder.HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends PayWaysAdapter.Holder1> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference marks this unbinder as used and lets the holder be freed.
      target = null;
    }

    /**
     * Must clear exactly the six fields that bind assigns, so no view stays reachable through the
     * holder.
     */
    protected void unbindViews(T target) {
      target.payTypeImg = null;
      target.payTypeName = null;
      target.payTypeContent = null;
      target.paytypeCheckeImg = null;
      target.paytypeLine = null;
      target.paytypeRL = null;
    }
  }
}
