/*
 * Binds the footer holder's progress bar, text and clickable layout from the view source by id,
 * and sends taps on that layout to the holder's onClick through ButterKnife's debouncing listener.
 * bind returns an Unbinder that holds the holder and the clicked view until unbind clears them.
 */
package main.opalyer.homepager.mygame.othersgame.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class OtherGamesAdapter$ViewBottomHolder$$ViewBinder<T extends OtherGamesAdapter.ViewBottomHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
    target.rvBottomPro = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
    target.rvBottomTv = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
    View view;
    view = finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
    target.rvBottomLl = finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
    // Kept here because unbinding must detach the listener from this view, and the holder's own
    // field is nulled at that point.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewBottomHolderUnbinder<T> createUnbinder(T target) {
    return new ViewBottomHolderUnbinder<>(target);
  }

  protected static class ViewBottomHolderUnbinder<T extends OtherGamesAdapter.ViewBottomHolder>
      implements Unbinder {
    private T target;

    View clickView;

    protected ViewBottomHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once; afterwards target is null and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rvBottomPro = null;
      target.rvBottomTv = null;
      // Removes the listener, which captured the holder, before the layout field is cleared.
      clickView.setOnClickListener(null);
      target.rvBottomLl = null;
    }
  }
}
