/*
 * Binds the six views of a PayTypeAdapter.Holder1 row (icon, name, content text, check image,
 * divider line and clickable row layout) and returns an unbinder that sets them all to null. bind
 * has to run before unbind, and unbind works only once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PayTypeAdapter$Holder1$$ViewBinder<T extends PayTypeAdapter.Holder1> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PayTypeHolder1Unbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView call fails with the quoted description when its id is missing from the
    // row layout.
    view = finder.findRequiredView(source, R.id.paytype_img, "field 'payTypeImg'");
    target.payTypeImg = finder.castView(view, R.id.paytype_img, "field 'payTypeImg'");
    view = finder.findRequiredView(source, R.id.paytype_name_txt, "field 'payTypeName'");
    target.payTypeName = finder.castView(view, R.id.paytype_name_txt, "field 'payTypeName'");
    view = finder.findRequiredView(source, R.id.paytype_content_txt, "field 'payTypeContent'");
    target.payTypeContent = finder.castView(view, R.id.paytype_content_txt, "field 'payTypeContent'");
    view = finder.findRequiredView(source, R.id.paytype_checke_img, "field 'paytypeCheckeImg'");
    target.paytypeCheckeImg = finder.castView(view, R.id.paytype_checke_img, "field 'paytypeCheckeImg'");
    view = finder.findRequiredView(source, R.id.paytype_checke_line, "field 'paytypeLine'");
    // The divider field is a plain View, so no castView step is needed.
    target.paytypeLine = view;
    view = finder.findRequiredView(source, R.id.paytype_rl, "field 'paytypeRL'");
    target.paytypeRL = finder.castView(view, R.id.paytype_rl, "field 'paytypeRL'");
    return unbinder;
  }

  protected PayTypeHolder1Unbinder<T> createUnbinder(T target) {
    return new PayTypeHolder1Unbinder<T>(target);
  }

  protected static class PayTypeHolder1Unbinder<T extends PayTypeAdapter.Holder1> implements Unbinder {
    private T target;

    protected PayTypeHolder1Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null after clearing, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Mirrors bind field for field, so a field added to bind needs a matching null here.
     */
    protected void clearViews(T target) {
      target.payTypeImg = null;
      target.payTypeName = null;
      target.payTypeContent = null;
      target.paytypeCheckeImg = null;
      target.paytypeLine = null;
      target.paytypeRL = null;
    }
  }
}
