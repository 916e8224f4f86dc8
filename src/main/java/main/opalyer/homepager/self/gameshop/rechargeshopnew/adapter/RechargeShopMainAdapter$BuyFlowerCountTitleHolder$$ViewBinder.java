/*
 * Wires the flower buy-count title row into BuyFlowerCountTitleHolder and returns an Unbinder that
 * undoes it. The "more" row and the title text are the two clickable views. They are kept as view0
 * and view1 so unbind can remove their listeners, and both send the tapped view to the holder's
 * one onClick. Unbind may run once; a second call throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.R;

/**
 * ButterKnife binder for BuyFlowerCountTitleHolder: it finds each @BindView field's view by id in
 * rechargeshop_flower_item_buycount and stores it, and sends clicks on the @OnClick ids to
 * onClick. findRequiredView throws when an id is absent.
 */
public class RechargeShopMainAdapter$BuyFlowerCountTitleHolder$$ViewBinder<T extends RechargeShopMainAdapter.BuyFlowerCountTitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BuyFlowerCountTitleHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.countRv = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'"), R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecountmore_ll, "field 'countMoreLL' and method 'onClick'");
    target.countMoreLL = finder.castView(view, R.id.rechargeshop_choosecountmore_ll, "field 'countMoreLL'");
    unbinder.view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // countMoreLine is kept as a plain View, so findRequiredView is used without castView.
    target.countMoreLine = finder.findRequiredView(source, R.id.rechargeshop_choosecount_line, "field 'countMoreLine'");
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt' and method 'onClick'");
    target.countTitleTxt = finder.castView(view, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt'");
    unbinder.view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nameLL is the one field this binder has beyond the BuyOtherCountTitleHolder binder; it takes
    // no click.
    target.nameLL = finder.castView(finder.findRequiredView(source, R.id.ll_rechargeshop_choosetab_buycount_name, "field 'nameLL'"), R.id.ll_rechargeshop_choosetab_buycount_name, "field 'nameLL'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return an unbinder that clears more fields.
   */
  protected BuyFlowerCountTitleHolderUnbinder<T> createUnbinder(T target) {
    return new BuyFlowerCountTitleHolderUnbinder<T>(target);
  }

  protected static class BuyFlowerCountTitleHolderUnbinder<T extends RechargeShopMainAdapter.BuyFlowerCountTitleHolder> implements Unbinder {
    private T target;

    View view0;

    View view1;

    protected BuyFlowerCountTitleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after clearing, so a repeat call hits this check instead of touching the
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Listeners come off the stored views before the holder's fields are nulled, because view0 and
     * view1 stay reachable after the fields are gone.
     */
    protected void clearFields(T target) {
      view0.setOnClickListener(null);
      view1.setOnClickListener(null);
      target.countRv = null;
      target.countMoreLL = null;
      target.countMoreLine = null;
      target.countTitleTxt = null;
      target.nameLL = null;
    }
  }
}
