/*
 * Binds the loading row's progress bar and label into a PushGameAdapter.LoadingHolder and later
 * clears them. bind looks each view up by id and stores it on the holder, then returns an unbinder
 * that keeps the same holder until unbind nulls both fields.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PushGameAdapter$LoadingHolder$$ViewBinder<T extends PushGameAdapter.LoadingHolder> implements ViewBinder<T> {
    @Override  public Unbinder bind(Finder finder, T target, Object source) {
        LoadingHolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws if the layout lacks the id, so the loading layout must contain
        // both loading_progress and loading_text.
        target.mProgress = finder.castView(finder.findRequiredView(source, R.id.loading_progress, "field 'mProgress'"), R.id.loading_progress, "field 'mProgress'");
        target.mTvLoad = finder.castView(finder.findRequiredView(source, R.id.loading_text, "field 'mTvLoad'"), R.id.loading_text, "field 'mTvLoad'");
        return unbinder;
    }

    protected LoadingHolderUnbinder<T> createUnbinder(T target) {
        return new LoadingHolderUnbinder<T>(target);
    }

    protected static class LoadingHolderUnbinder<T extends PushGameAdapter.LoadingHolder> implements Unbinder {
        private T target;

        protected LoadingHolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call throws, because the first one has already nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.mProgress = null;
            target.mTvLoad = null;
        }
    }
}
