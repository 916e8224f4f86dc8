/*
 * Binds the container, check-mark, price and three gift-container views of a TicketCountAdapter
 * holder by id, and returns an unbinder that sets them to null. bind must run before unbind, and
 * unbind works only once. The holder's constructor then looks up the gift sub-views inside the
 * three gift containers.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class TicketCountAdapter$TicketCountHolder$$ViewBinder<T extends TicketCountAdapter.TicketCountHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TicketCountHolderUnbinder<T> unbinder = createUnbinder(target);
    // A missing id fails here with the quoted field name, before any later field is set.
    target.llBack = finder.castView(finder.findRequiredView(source, R.id.ticket_ll, "field 'llBack'"), R.id.ticket_ll, "field 'llBack'");
    target.mIsCheck = finder.castView(finder.findRequiredView(source, R.id.check, "field 'mIsCheck'"), R.id.check, "field 'mIsCheck'");
    target.txtPrice = finder.castView(finder.findRequiredView(source, R.id.ticket_price_txt, "field 'txtPrice'"), R.id.ticket_price_txt, "field 'txtPrice'");
    target.giftOneLL = finder.castView(finder.findRequiredView(source, R.id.gift_one_ll, "field 'giftOneLL'"), R.id.gift_one_ll, "field 'giftOneLL'");
    target.giftTwoLL = finder.castView(finder.findRequiredView(source, R.id.gift_two_ll, "field 'giftTwoLL'"), R.id.gift_two_ll, "field 'giftTwoLL'");
    target.giftThreeLL = finder.castView(finder.findRequiredView(source, R.id.gift_three_ll, "field 'giftThreeLL'"), R.id.gift_three_ll, "field 'giftThreeLL'");
    return unbinder;
  }

  protected TicketCountHolderUnbinder<T> createUnbinder(T target) {
    return new TicketCountHolderUnbinder<T>(target);
  }

  protected static class TicketCountHolderUnbinder<T extends TicketCountAdapter.TicketCountHolder> implements Unbinder {
    private T target;

    protected TicketCountHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      // Only fields are cleared; bind set no listeners, so there is nothing to detach.
      target.llBack = null;
      target.mIsCheck = null;
      target.txtPrice = null;
      target.giftOneLL = null;
      target.giftTwoLL = null;
      target.giftThreeLL = null;
    }
  }
}
