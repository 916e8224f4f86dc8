/*
 * Binds the news header holder of RecyclerViewAdapter. bind resolves three required views by id,
 * assigns them to hallNewsMoreBtn, hallNewsRv and hallNewsPoint, and sends debounced clicks on the
 * more button to the holder's more method. A missing id or a view of the wrong type makes bind
 * throw before it returns. HeaderUnbinder later removes that click listener and nulls all three
 * fields, and it rejects a second unbind.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RecyclerViewAdapter$MyHeaderViewHolder$$ViewBinder<T extends RecyclerViewAdapter.MyHeaderViewHolder>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    HeaderUnbinder unbinder = createUnbinder(target);
    View view = (View)finder.findRequiredView(source, R.id.hall_news_more_b, "field 'hallNewsMoreBtn' and method 'more'");
    target.hallNewsMoreBtn = ((LinearLayout)finder.castView(view, R.id.hall_news_more_b, "field 'hallNewsMoreBtn'"));
    // Only this view gets a listener, so it is the only view the unbinder must remember in order
    // to detach it.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.more();
      }
    });
    target.hallNewsRv = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.hall_news_rv, "field 'hallNewsRv'"), R.id.hall_news_rv, "field 'hallNewsRv'"));
    target.hallNewsPoint = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_news_point, "field 'hallNewsPoint'"), R.id.hall_news_point, "field 'hallNewsPoint'"));
    return unbinder;
  }
  
  protected HeaderUnbinder<T> createUnbinder(T holder)
  {
    return new HeaderUnbinder(holder);
  }
  
  protected static class HeaderUnbinder<T extends RecyclerViewAdapter.MyHeaderViewHolder>
    implements Unbinder
  {
    View clickView;
    private T target;
    
    protected HeaderUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // target doubles as the already-unbound flag: it is set to null right after releaseViews, so
      // a second call fails here.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    protected void releaseViews(T holder)
    {
      this.clickView.setOnClickListener(null);
      holder.hallNewsMoreBtn = null;
      holder.hallNewsRv = null;
      holder.hallNewsPoint = null;
    }
  }
}
