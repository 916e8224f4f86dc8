/*
 * Binds the search-result footer holder: it looks up three required views by id, casts them into
 * the holder's fields, and sends taps on the footer container to the holder's onClick through a
 * debouncing listener. The returned unbinder undoes both the field assignments and the click
 * listener, and it can be used only once after bind.
 */
package main.opalyer.business.search.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SearchResAdapterV$ViewBottomHolder$$ViewBinder<T extends SearchResAdapterV.ViewBottomHolder>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // The unbinder is created first so the clickable view can be recorded on it before the
    // listener is attached.
    ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
    target.rvBottomPro = ((Material1ProgressBar)finder.castView((View)finder.findRequiredView(source, 2131757104, "field 'rvBottomPro'"), 2131757104, "field 'rvBottomPro'"));
    target.rvBottomTv = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131757105, "field 'rvBottomTv'"), 2131757105, "field 'rvBottomTv'"));
    // One lookup serves both the field and the click handler, so the description names both and a
    // missing view reports both uses.
    View view = (View)finder.findRequiredView(source, 2131757103, "field 'rvBottomLl' and method 'onClick'");
    target.rvBottomLl = ((LinearLayout)finder.castView(view, 2131757103, "field 'rvBottomLl'"));
    // The unbinder keeps the clicked view so that clearViews can detach the listener, which holds
    // the target, after the holder fields are nulled.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewBottomHolderUnbinder<T> createUnbinder(T holder)
  {
    return new ViewBottomHolderUnbinder<>(holder);
  }

  protected static class ViewBottomHolderUnbinder<T extends SearchResAdapterV.ViewBottomHolder>
    implements Unbinder
  {
    View clickView;
    private T target;

    protected ViewBottomHolderUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // The target is nulled after the first unbind, so a second call reaches this check and
      // throws.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    protected void clearViews(T holder)
    {
      holder.rvBottomPro = null;
      holder.rvBottomTv = null;
      this.clickView.setOnClickListener(null);
      holder.rvBottomLl = null;
    }
  }
}
