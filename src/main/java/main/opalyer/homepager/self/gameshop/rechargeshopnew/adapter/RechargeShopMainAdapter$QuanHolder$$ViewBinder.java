/*
 * Binds a QuanHolder to its item view. bind looks up four views by resource id in the given
 * source, casts each one and stores it on the holder, then sends debounced clicks on the "more"
 * row to the holder's onClick. The returned unbinder keeps that row so it can later remove the
 * listener and null the four fields. It can be used only once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.R;

/**
 * ButterKnife binder for QuanHolder: it finds each @BindView field's view by id in
 * rechargeshop_flower_item_quan and stores it, and sends clicks on the @OnClick ids to onClick.
 * findRequiredView throws when an id is absent.
 */
public class RechargeShopMainAdapter$QuanHolder$$ViewBinder<T extends RechargeShopMainAdapter.QuanHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so it can record the clicked row as soon as that view
    // is found; if a lookup throws, no unbinder is returned.
    QuanHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView turns the found View into the field's declared type, so a layout whose id points at
    // a different widget kind fails here instead of later.
    target.quanRv = finder.castView(finder.findRequiredView(source, R.id.sendflower_cashdesk_recycleview, "field 'quanRv'"), R.id.sendflower_cashdesk_recycleview, "field 'quanRv'");
    target.quanTitleTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_sendflower_title_txt, "field 'quanTitleTxt'"), R.id.rechargeshop_sendflower_title_txt, "field 'quanTitleTxt'");
    target.imgMore = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_sendflower_title_more, "field 'imgMore'"), R.id.rechargeshop_sendflower_title_more, "field 'imgMore'");
    target.giveFloweTxt = finder.castView(finder.findRequiredView(source, R.id.give_flower_tv_money, "field 'giveFloweTxt'"), R.id.give_flower_tv_money, "field 'giveFloweTxt'");
    // The click goes on the wrapping "more" row, not on imgMore, so the whole row is the touch
    // target; the row is stored in view0 because clearFields must reach it again.
    view = finder.findRequiredView(source, R.id.rechargeshop_sendflower_title_more_ll, "method 'onClick'");
    unbinder.view0 = view;
    // The debouncing listener swallows rapid repeat clicks, so one tap cannot run onClick twice in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener holds the final target, which is why unbind removes the listener
        // and does not rely only on nulling fields.
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook: a subclass binder can return an unbinder subclass that clears extra fields
   * of its own.
   */
  protected QuanHolderUnbinder<T> createUnbinder(T target) {
    return new QuanHolderUnbinder<T>(target);
  }

  protected static class QuanHolderUnbinder<T extends RechargeShopMainAdapter.QuanHolder> implements Unbinder {
    private T target;

    View view0;

    protected QuanHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag: after the first unbind it is null, so a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Removing the listener first drops the row's reference to the holder through the click
      // closure, so the holder is not kept alive by its own item view.
      view0.setOnClickListener(null);
      target.quanRv = null;
      target.quanTitleTxt = null;
      target.imgMore = null;
      target.giveFloweTxt = null;
    }
  }
}
