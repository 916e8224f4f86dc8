/*
 * Connects the views of one investor rank row to the holder's fields and later clears them. bind
 * looks up each id in the source through the Finder, casts the view to the field's type and
 * assigns it. It then returns an Unbinder tied to the same holder. Calling unbind nulls every
 * field, and a second call throws because the first call drops the target. Any view added to the
 * holder needs a matching lookup in bind and a matching null in unbindViews.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class InvestorAdapter$InvestorViewHolder$$ViewBinder<T extends InvestorAdapter.InvestorViewHolder> implements ViewBinder<T> {
    @Override
    public  Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup and keeps the same target that bind fills in.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so a missing view or a failed cast reports which
        // binding went wrong.
        view = finder.findRequiredView(source, R.id.rank_no_iv, "field 'rankNoIv'");
        target.rankNoIv = (ImageView) finder.castView(view, R.id.rank_no_iv, "field 'rankNoIv'");
        view = finder.findRequiredView(source, R.id.rank_no_ll, "field 'rankNoLl'");
        target.rankNoLl = (LinearLayout) finder.castView(view, R.id.rank_no_ll, "field 'rankNoLl'");
        view = finder.findRequiredView(source, R.id.investor_crown_iv, "field 'investorCrownIv'");
        target.investorCrownIv = (ImageView) finder.castView(view, R.id.investor_crown_iv, "field 'investorCrownIv'");
        view = finder.findRequiredView(source, R.id.investor_game_author_head_iv, "field 'investorGameAuthorHeadIv'");
        target.investorGameAuthorHeadIv = (ImageView) finder.castView(view, R.id.investor_game_author_head_iv, "field 'investorGameAuthorHeadIv'");
        view = finder.findRequiredView(source, R.id.head_rl, "field 'headRl'");
        target.headRl = (RelativeLayout) finder.castView(view, R.id.head_rl, "field 'headRl'");
        view = finder.findRequiredView(source, R.id.investor_game_author_name_tv, "field 'investorGameAuthorNameTv'");
        target.investorGameAuthorNameTv = (TextView) finder.castView(view, R.id.investor_game_author_name_tv, "field 'investorGameAuthorNameTv'");
        view = finder.findRequiredView(source, R.id.investor_game_flowers_tv, "field 'investorGameFlowersTv'");
        target.investorGameFlowersTv = (TextView) finder.castView(view, R.id.investor_game_flowers_tv, "field 'investorGameFlowersTv'");
        view = finder.findRequiredView(source, R.id.investor_follow_tv, "field 'investorFollowTv'");
        target.investorFollowTv = (TextView) finder.castView(view, R.id.investor_follow_tv, "field 'investorFollowTv'");
        view = finder.findRequiredView(source, R.id.investor_games_rv, "field 'investorGamesRv'");
        target.investorGamesRv = (RecyclerView) finder.castView(view, R.id.investor_games_rv, "field 'investorGamesRv'");
        return unbinder;
    }

    /**
     * This method is protected, so a subclass can return its own ViewUnbinder, for example one
     * that clears extra fields.
     */
    protected    ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends InvestorAdapter.InvestorViewHolder> implements Unbinder {
        private     T target;

        protected  ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public  final void unbind() {
            // target also marks whether binding is active: null means unbind already ran, so a
            // repeat call fails loudly instead of doing nothing.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            this.unbindViews(this.target);
            // Dropping the reference releases the holder and makes the check above fail on any
            // later call.
            this.target = null;
        }

        /**
         * This must null exactly the fields that bind assigns.
         */
        protected  void unbindViews(T target) {
            target.rankNoIv = null;
            target.rankNoLl = null;
            target.investorCrownIv = null;
            target.investorGameAuthorHeadIv = null;
            target.headRl = null;
            target.investorGameAuthorNameTv = null;
            target.investorGameFlowersTv = null;
            target.investorFollowTv = null;
            target.investorGamesRv = null;
        }
    }
}
