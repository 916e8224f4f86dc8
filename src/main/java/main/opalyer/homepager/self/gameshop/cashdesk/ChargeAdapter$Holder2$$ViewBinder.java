/*
 * Binds a ChargeAdapter.Holder2 to its text-row layout through ButterKnife. It resolves the
 * count_5 TextView and the charge-type LinearLayout by id, assigns them to the holder, and returns
 * an unbinder that nulls both. Holder2 uses the same cash_desk_charge_type_ll id that Holder1
 * binds, so the text-row layout must also contain a view with that id.
 */
package main.opalyer.homepager.self.gameshop.cashdesk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class ChargeAdapter$Holder2$$ViewBinder<T extends ChargeAdapter.Holder2> implements ViewBinder<T> {
            
                
                @Override
                public Unbinder bind(final Finder finder, final T target, Object source) {
                    Holder2Unbinder<T> unbinder = createUnbinder(target);
                    View view;
                    // castView checks the found view against TextView and reports the field name
                    // on a mismatch, so a wrong widget type fails here rather than when the field
                    // is used.
                    view = finder.findRequiredView(source, R.id.count_5_TextView,"field 'count5TextView'");
                    target.count5TextView = (TextView) finder.castView(view,R.id.count_5_TextView,"field 'count5TextView'");
                    view = finder.findRequiredView(source, R.id.cash_desk_charge_type_ll,"field 'cashDeskChargeTypeLl'");
                    target.cashDeskChargeTypeLl = (LinearLayout) finder.castView(view,R.id.cash_desk_charge_type_ll,"field 'cashDeskChargeTypeLl'");
                    return unbinder;
                }


                protected  Holder2Unbinder<T> createUnbinder(T target) {
                    return new Holder2Unbinder<T>(target);
                }

                /**
                 * Simple convenience class which lets child classes be sure that the
                 * unbinder has a reference to the original target.
                 */
                protected static class Holder2Unbinder<T extends ChargeAdapter.Holder2> implements
                        Unbinder {
            private T target;

            protected Holder2Unbinder(T target) {
              this.target = target;
            }

            /**
             * A second call throws because target is set to null after the first, so bindings are
             * released exactly once per bind.
             */
            @Override public final void unbind() {
              if (target == null) throw new IllegalStateException("Bindings already cleared.");
              unbindViews(target);
              target = null;
            }

            protected void unbindViews(T target) {
                      target.count5TextView = null;
                      target.cashDeskChargeTypeLl = null;
            }
          }
        
  }
