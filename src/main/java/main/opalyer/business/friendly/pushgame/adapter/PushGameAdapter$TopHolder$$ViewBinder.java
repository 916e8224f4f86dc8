/*
 * Attaches the top row's placeholder view and its horizontal list into a
 * PushGameAdapter.TopHolder, and clears both on unbind.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PushGameAdapter$TopHolder$$ViewBinder<T extends PushGameAdapter.TopHolder> implements ViewBinder<T> {
    @Override  public Unbinder bind(Finder finder, T target, Object source) {
        TopHolderUnbinder<T> unbinder = createUnbinder(target);
        // topView is declared as a plain View, so the found view is assigned without castView.
        // showReelRv is cast to RecyclerView.
        target.topView = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.showReelRv = finder.castView(finder.findRequiredView(source, R.id.showReel_rv, "field 'showReelRv'"), R.id.showReel_rv, "field 'showReelRv'");
        return unbinder;
    }

    protected TopHolderUnbinder<T> createUnbinder(T target) {
        return new TopHolderUnbinder<T>(target);
    }

    protected static class TopHolderUnbinder<T extends PushGameAdapter.TopHolder> implements Unbinder {
        private T target;

        protected TopHolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Throws on a second unbind, since target is nulled after the first one releases the
            // views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            // Clears the same two fields that bind set, so the holder no longer points at the
            // views.
            target.topView = null;
            target.showReelRv = null;
        }
    }
}
