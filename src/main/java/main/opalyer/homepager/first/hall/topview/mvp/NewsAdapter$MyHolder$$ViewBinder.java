/*
 * Binds a NewsAdapter.MyHolder to its item view: bind looks up the required image view, stores it
 * in the holder's hallNewsImg, and routes clicks on it to onImgClick through a debouncing
 * listener. The returned unbinder keeps the holder and that view so that unbind can later remove
 * the listener and null the field; it can be used only once.
 */
package main.opalyer.homepager.first.hall.topview.mvp;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class NewsAdapter$MyHolder$$ViewBinder<T extends NewsAdapter.MyHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made before the lookup so that the found view can be stored on it for
        // unbind.
        HolderUnbinder<T> unbinder = createUnbinder(target);
        View view2;
        view2 = finder.findRequiredView(source, R.id.hall_news_img, "field 'hallNewsImg' and method 'onImgClick'");
        target.hallNewsImg = finder.castView(view2, R.id.hall_news_img, "field 'hallNewsImg'");
        unbinder.view = view2;
        // Debouncing ignores a further click until the current one has been handled, so one tap
        // does not call onImgClick twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgClick();
            }
        });
        return unbinder;
    }

    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<T>(target);
    }

    protected static class HolderUnbinder<T extends NewsAdapter.MyHolder> implements Unbinder {
        private T holder;

        View view;

        protected HolderUnbinder(T holder) {
            this.holder = holder;
        }

        @Override public final void unbind() {
            // holder is nulled after the first unbind, so a second call fails here.
            if (holder == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(holder);
            holder = null;
        }

        protected void releaseViews(T holder){
            view.setOnClickListener(null);
            holder.hallNewsImg = null;
        }
    }
}
