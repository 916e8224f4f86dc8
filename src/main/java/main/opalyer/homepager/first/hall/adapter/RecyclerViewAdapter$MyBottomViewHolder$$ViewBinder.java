/*
 * Wires the bottom row holder of RecyclerViewAdapter to its layout. bind looks up the required
 * hall_bottom_ll view, stores it in the holder's hallBottomLl field and routes its debounced
 * clicks to onOpenCust. The returned BottomUnbinder keeps the clicked view so that unbind can
 * detach the listener and null the field, and it allows only one unbind.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RecyclerViewAdapter$MyBottomViewHolder$$ViewBinder<T extends RecyclerViewAdapter.MyBottomViewHolder>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    BottomUnbinder unbinder = createUnbinder(target);
    // findRequiredView throws if the layout has no view with this id, and the description string
    // is used in that error message.
    View view = (View)finder.findRequiredView(source, R.id.hall_bottom_ll, "field 'hallBottomLl' and method 'onOpenCust'");
    target.hallBottomLl = ((LinearLayout)finder.castView(view, R.id.hall_bottom_ll, "field 'hallBottomLl'"));
    // Stored on the unbinder so releaseViews can clear the listener without going through the
    // holder field.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onOpenCust();
      }
    });
    return unbinder;
  }
  
  protected BottomUnbinder<T> createUnbinder(T holder)
  {
    return new BottomUnbinder(holder);
  }
  
  protected static class BottomUnbinder<T extends RecyclerViewAdapter.MyBottomViewHolder>
    implements Unbinder
  {
    View clickView;
    private T target;
    
    protected BottomUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    protected void releaseViews(T holder)
    {
      this.clickView.setOnClickListener(null);
      holder.hallBottomLl = null;
    }
  }
}
