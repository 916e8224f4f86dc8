/*
 * Binds a MaleVoteVH's help icon, message text and list views from the source by resource id
 * through ButterKnife's Finder. A tap on the help icon is routed to the holder's no-argument
 * onClick. bind keeps the icon view in the returned unbinder, and unbind uses that reference to
 * remove the listener before nulling the three fields. unbind may run only once for each bind.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.R;

/**
 * Binds the views and click listener of {@link GameSynopsisAdapter.MaleVoteVH}.
 */
public class GameSynopsisAdapter$MaleVoteVH$$ViewBinder<T extends GameSynopsisAdapter.MaleVoteVH> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        MaleVoteVHUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.detail_male_vote_help_iv, "field 'detailMaleVoteHelpIv' and method 'onClick'");
        target.detailMaleVoteHelpIv = (ImageView) finder.castView(view, R.id.detail_male_vote_help_iv, "field 'detailMaleVoteHelpIv'");
        // This reference lets clearViews detach the listener without relying on the holder's
        // field, which is nulled right after.
        unbinder.helpIconView = view;
        // The debouncing listener drops a tap that arrives while an earlier click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onClick takes no argument, so only the help icon can be routed here. A second
                // clickable view would need its own method.
                target.onClick();
            }
        });
        target.detailMaleVoteMsgTv = (VerticalTextView) finder.castView(finder.findRequiredView(source, R.id.detail_male_vote_msg_tv, "field 'detailMaleVoteMsgTv'"), R.id.detail_male_vote_msg_tv, "field 'detailMaleVoteMsgTv'");
        target.detailMaleVoteRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.detail_male_vote_rv, "field 'detailMaleVoteRv'"), R.id.detail_male_vote_rv, "field 'detailMaleVoteRv'");
        return unbinder;
    }

    /**
     * Overridable so that a subclass can supply an unbinder that clears more state.
     */
    protected MaleVoteVHUnbinder<T> createUnbinder(T target) {
        return new MaleVoteVHUnbinder<T>(target);
    }

    protected static class MaleVoteVHUnbinder<T extends GameSynopsisAdapter.MaleVoteVH> implements Unbinder {
        private T target;
        View helpIconView;

        protected MaleVoteVHUnbinder(final T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.clearViews(this.target);
            this.target = null;
        }

        protected void clearViews(final T target) {
            // The listener is removed first, through the stored icon view, and only then are the
            // fields nulled.
            this.helpIconView.setOnClickListener(null);

            target.detailMaleVoteHelpIv = null;
            target.detailMaleVoteMsgTv = null;
            target.detailMaleVoteRv = null;
        }
    }
}
