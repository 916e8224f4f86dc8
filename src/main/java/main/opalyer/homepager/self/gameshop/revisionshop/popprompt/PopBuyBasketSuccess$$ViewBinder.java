package main.opalyer.homepager.self.gameshop.revisionshop.popprompt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class PopBuyBasketSuccess$$ViewBinder<T extends PopBuyBasketSuccess>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // The unbinder is created before any lookup so that each clickable view can be stored on it as
    // soon as it is found.
    ViewUnbinder<T> localViewUnbinder = createUnbinder(target);
    target.mTvTips = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_basket_tips, "field 'mTvTips'"), R.id.tv_basket_tips, "field 'mTvTips'"));
    localViewUnbinder.closeButton = ((View)finder.findRequiredView(source, R.id.iv_close_down, "method 'onClicked'"));
    // A debouncing listener drops clicks that follow an accepted one too quickly, so a fast double
    // tap calls onClicked once.
    localViewUnbinder.closeButton.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClicked(view);
      }
    });
    localViewUnbinder.knowButton = ((View)finder.findRequiredView(source, R.id.tv_i_know, "method 'onClicked'"));
    localViewUnbinder.knowButton.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClicked(view);
      }
    });
    return localViewUnbinder;
  }
  
  /**
   * This is a protected factory, so a subclass binder can return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target)
  {
    return new ViewUnbinder<T>(target);
  }
  
  protected static class ViewUnbinder<T extends PopBuyBasketSuccess>
    implements Unbinder
  {
    View closeButton;
    View knowButton;
    private T target;
    
    protected ViewUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // The target is nulled after release, so a second unbind lands here and fails instead of
      // touching released views.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    protected void releaseViews(T target)
    {
      target.mTvTips = null;
      // Removing the listeners drops the anonymous listeners that keep a reference to the target.
      this.closeButton.setOnClickListener(null);
      this.knowButton.setOnClickListener(null);
    }
  }
}
