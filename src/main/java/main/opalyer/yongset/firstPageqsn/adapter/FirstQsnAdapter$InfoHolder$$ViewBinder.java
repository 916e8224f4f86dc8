/*
 * Connects each view field of the adapter's section row holder to the view with the same id inside
 * the row. It then returns an unbinder that later sets those same fields back to null. bind has to
 * run before the holder reads any of these fields. The holder's constructor relies on this,
 * because it looks up its title text views inside two of the bound containers. The unbinder keeps
 * the holder only until its first unbind; a second call throws.
 */
package main.opalyer.yongset.firstPageqsn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 *首页推荐适配器的viewholder自动生成的绑定类
 */
public class FirstQsnAdapter$InfoHolder$$ViewBinder<T extends FirstQsnAdapter.InfoHolder> implements ViewBinder<T> {
  /**
   * For each of the eleven fields, the view is looked up by id under source and cast to the
   * field's declared type. The quoted text names the field in the failure message if the view is
   * missing or has the wrong type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InfoHolder$$Unbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.condtion_rg, "field 'condtionRG'");
    target.condtionRG = finder.castView(view, R.id.condtion_rg, "field 'condtionRG'");
    view = finder.findRequiredView(source, R.id.first_rb, "field 'firstRb'");
    target.firstRb = finder.castView(view, R.id.first_rb, "field 'firstRb'");
    view = finder.findRequiredView(source, R.id.sencend_rb, "field 'sencendRb'");
    target.sencendRb = finder.castView(view, R.id.sencend_rb, "field 'sencendRb'");
    view = finder.findRequiredView(source, R.id.third_rb, "field 'thirdRb'");
    target.thirdRb = finder.castView(view, R.id.third_rb, "field 'thirdRb'");
    view = finder.findRequiredView(source, R.id.four_rb, "field 'fourtRb'");
    target.fourtRb = finder.castView(view, R.id.four_rb, "field 'fourtRb'");
    view = finder.findRequiredView(source, R.id.five_rb, "field 'fiveRb'");
    target.fiveRb = finder.castView(view, R.id.five_rb, "field 'fiveRb'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.more_tv, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    target.itemEditorfavRv = finder.castView(view, R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    view = finder.findRequiredView(source, R.id.titleMain, "field 'llTitleMain'");
    target.llTitleMain = finder.castView(view, R.id.titleMain, "field 'llTitleMain'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'llTitleAdv'");
    target.llTitleAdv = finder.castView(view, R.id.title_ll, "field 'llTitleAdv'");
    view = finder.findRequiredView(source, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    target.titleMoreTvAdv = finder.castView(view, R.id.morecontent_tv, "field 'titleMoreTvAdv'");
    return unbinder;
  }

  /**
   * Kept protected and separate from bind so that a subclass can return its own unbinder. For
   * example, it could clear extra fields by overriding unbind(T).
   */
  protected InfoHolder$$Unbinder<T> createUnbinder(T target) {
    return new InfoHolder$$Unbinder<T>(target);
  }

  protected static class InfoHolder$$Unbinder<T extends FirstQsnAdapter.InfoHolder> implements Unbinder {
    private T target;

    protected InfoHolder$$Unbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the null check and the clearing of target cannot be skipped. After the first call
     * target is null, and any later call fails instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the eleven fields that bind assigned, so the holder no longer points at the
     * row's views.
     */
    protected void unbind(T target) {
      target.condtionRG = null;
      target.firstRb = null;
      target.sencendRb = null;
      target.thirdRb = null;
      target.fourtRb = null;
      target.fiveRb = null;
      target.moreTv = null;
      target.itemEditorfavRv = null;
      target.llTitleMain = null;
      target.llTitleAdv = null;
      target.titleMoreTvAdv = null;
    }
  }
}
