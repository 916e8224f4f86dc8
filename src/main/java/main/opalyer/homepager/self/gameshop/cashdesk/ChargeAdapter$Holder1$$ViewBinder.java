/*
 * Wires a ChargeAdapter.Holder1 to its layout for ButterKnife. bind finds two views by id, casts
 * them into the holder's fields, and returns an unbinder that later sets those same fields back to
 * null. The unbinder keeps the target until unbind is called, and a second unbind throws, so each
 * bind must be paired with exactly one unbind.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChargeAdapter$Holder1$$ViewBinder<T extends ChargeAdapter.Holder1> implements ViewBinder<T> {
            
                
                @Override
                public Unbinder bind(final Finder finder, final T target, Object source) {
                    Holder1Unbinder<T> unbinder = createUnbinder(target);
                    View view;
                    // findRequiredView fails with an error naming the field if the id is missing
                    // from the inflated layout, so renaming or removing the id in the XML breaks
                    // binding here rather than later.
                    view = finder.findRequiredView(source, R.id.cash_desk_charge_type_iv,"field 'cashDeskChargeTypeIv'");
                    target.cashDeskChargeTypeIv = (ImageView) finder.castView(view,R.id.cash_desk_charge_type_iv,"field 'cashDeskChargeTypeIv'");
                    view = finder.findRequiredView(source, R.id.cash_desk_charge_type_ll,"field 'cashDeskChargeTypeLl'");
                    target.cashDeskChargeTypeLl = (LinearLayout) finder.castView(view,R.id.cash_desk_charge_type_ll,"field 'cashDeskChargeTypeLl'");
                    return unbinder;
                }


                /**
                 * A subclass can override this to return an unbinder that also clears fields it
                 * binds itself.
                 */
                protected  Holder1Unbinder<T> createUnbinder(T target) {
                    return new Holder1Unbinder<T>(target);
                }

                /**
                 * Simple convenience class which lets child classes be sure that the
                 * unbinder has a reference to the original target.
                 */
                protected static class Holder1Unbinder<T extends ChargeAdapter.Holder1> implements
                        Unbinder {
            private T target;

            protected Holder1Unbinder(T target) {
              this.target = target;
            }

            /**
             * This method is final, so the clear-once check cannot be bypassed. Nulling target
             * after unbindViews makes a repeat call throw instead of writing to a holder that is
             * no longer bound.
             */
            @Override public final void unbind() {
              if (target == null) throw new IllegalStateException("Bindings already cleared.");
              unbindViews(target);
              target = null;
            }

            protected void unbindViews(T target) {
                      target.cashDeskChargeTypeIv = null;
                      target.cashDeskChargeTypeLl = null;
            }
          }
        
  }
