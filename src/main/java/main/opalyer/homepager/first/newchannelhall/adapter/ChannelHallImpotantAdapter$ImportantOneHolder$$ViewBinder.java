/*
 * Binds the seven RelativeLayout containers of an ImportantOneHolder by id and returns an unbinder
 * for them. bind fetches each required view from the source, casts it to RelativeLayout and
 * assigns it to the matching holder field. The unbinder from createUnbinder keeps the holder until
 * its single unbind call, which nulls the seven fields. After that, the held reference is gone,
 * and any further unbind call throws.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * Only the seven inherited fields are written, so any ImportantOneHolder subtype can be passed as
 * T.
 */
public class ChannelHallImpotantAdapter$ImportantOneHolder$$ViewBinder<T extends ChannelHallImpotantAdapter.ImportantOneHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first so it is tied to the holder that the lookups below fill in.
        Unbinder unbinder = createUnbinder(target);
        // The description string is only used in the error raised when rl_one is absent or not of
        // the cast type. The remaining six lookups follow the same pattern.
        View view = (View) finder.findRequiredView(source, R.id.rl_one, "field 'rlOne'");
        target.rlOne = (RelativeLayout) finder.castView(view, R.id.rl_one, "field 'rlOne'");
        view = (View) finder.findRequiredView(source, R.id.rl_two, "field 'rlTwo'");
        target.rlTwo = (RelativeLayout) finder.castView(view, R.id.rl_two, "field 'rlTwo'");
        view = (View) finder.findRequiredView(source, R.id.rl_three, "field 'rlThree'");
        target.rlThree = (RelativeLayout) finder.castView(view, R.id.rl_three, "field 'rlThree'");
        view = (View) finder.findRequiredView(source, R.id.rl_four, "field 'rlFour'");
        target.rlFour = (RelativeLayout) finder.castView(view, R.id.rl_four, "field 'rlFour'");
        view = (View) finder.findRequiredView(source, R.id.rl_five, "field 'rlFive'");
        target.rlFive = (RelativeLayout) finder.castView(view, R.id.rl_five, "field 'rlFive'");
        view = (View) finder.findRequiredView(source, R.id.rl_six, "field 'rlSix'");
        target.rlSix = (RelativeLayout) finder.castView(view, R.id.rl_six, "field 'rlSix'");
        view = (View) finder.findRequiredView(source, R.id.rl_seven, "field 'rlSeven'");
        target.rlSeven = (RelativeLayout) finder.castView(view, R.id.rl_seven, "field 'rlSeven'");
        return unbinder;
    }

    /**
     * A subclass binder can override this to return an unbinder that clears additional fields.
     */
    protected ImportantOneHolderUnbinder<T> createUnbinder(T target) {
        return new ImportantOneHolderUnbinder<>(target);
    }

    protected static class ImportantOneHolderUnbinder<T extends ChannelHallImpotantAdapter.ImportantOneHolder> implements Unbinder {
        private T target;

        protected ImportantOneHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target shows the bindings were already released, so a repeated call throws
            // rather than silently passing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            // Clearing the reference makes this unbinder single-use and lets go of the holder.
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.rlOne = null;
            target.rlTwo = null;
            target.rlThree = null;
            target.rlFour = null;
            target.rlFive = null;
            target.rlSix = null;
            target.rlSeven = null;
        }
    }
}
