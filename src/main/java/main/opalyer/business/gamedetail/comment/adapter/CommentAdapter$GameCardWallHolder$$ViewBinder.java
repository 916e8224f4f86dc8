/*
 * Looks up the card wall row's help layout and scrolling message view by id and stores them in the
 * holder. It returns an unbinder that nulls both fields on its first unbind and throws
 * IllegalStateException on any later one.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class CommentAdapter$GameCardWallHolder$$ViewBinder<T extends CommentAdapter.GameCardWallHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first and returned last, so a missing required view aborts bind before any
        // unbinder reaches the caller.
        CommentAdapter$GameCardWallHolder$$ViewBinder.GameCardWallHolderUnbinder<T> unbinder = createUnbinder(target);
        target.llHelp = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_cardWall_help_ll, "field 'llHelp'"), R.id.fragment_details_item_cardWall_help_ll, "field 'llHelp'");
        target.txtMsg = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_cardWall_msg_tv, "field 'txtMsg'"), R.id.fragment_details_item_cardWall_msg_tv, "field 'txtMsg'");
        return unbinder;
    }

    protected CommentAdapter$GameCardWallHolder$$ViewBinder.GameCardWallHolderUnbinder<T> createUnbinder(T target) {
        return new CommentAdapter$GameCardWallHolder$$ViewBinder.GameCardWallHolderUnbinder(target);
    }

    protected static class GameCardWallHolderUnbinder<T extends CommentAdapter.GameCardWallHolder> implements Unbinder {
        private T target;

        protected GameCardWallHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is null only after an earlier unbind, so this branch refuses to clear the
            // holder twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Must name the same two fields that bind assigns.
         */
        protected void clearViews(T target) {
            target.llHelp = null;
            target.txtMsg = null;
        }
    }
}
