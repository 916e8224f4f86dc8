/*
 * Binds the view fields of MyViewHolder.Items, which is one game slot inside a category row. bind
 * resolves seven required views by id, checks each one's type with castView and stores it on the
 * slot, without setting any click listeners. ItemsUnbinder nulls those seven fields on the first
 * unbind and throws on any later one.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class RecyclerViewAdapter$MyViewHolder$Items$$ViewBinder<T extends RecyclerViewAdapter.MyViewHolder.Items>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder holds only target, since no listener was set here that would need detaching.
    ItemsUnbinder unbinder = createUnbinder(target);
    // Each lookup throws if its id is absent under source, and castView throws if the view has
    // another type. So bind either returns with all seven fields set or throws.
    target.hallGameItemImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_img, "field 'hallGameItemImg'"), R.id.hall_game_item_img, "field 'hallGameItemImg'"));
    target.hallGameItemSignImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_sign_img, "field 'hallGameItemSignImg'"), R.id.hall_game_item_sign_img, "field 'hallGameItemSignImg'"));
    target.hallGameItemWnTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_wn_tv, "field 'hallGameItemWnTv'"), R.id.hall_game_item_wn_tv, "field 'hallGameItemWnTv'"));
    target.hallGameItemFlTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_fl_tv, "field 'hallGameItemFlTv'"), R.id.hall_game_item_fl_tv, "field 'hallGameItemFlTv'"));
    target.hallGameItemLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_ll, "field 'hallGameItemLl'"), R.id.hall_game_item_ll, "field 'hallGameItemLl'"));
    target.hallGameItemGnameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_gname_tv, "field 'hallGameItemGnameTv'"), R.id.hall_game_item_gname_tv, "field 'hallGameItemGnameTv'"));
    target.hallGameItemAnameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_game_item_aname_tv, "field 'hallGameItemAnameTv'"), R.id.hall_game_item_aname_tv, "field 'hallGameItemAnameTv'"));
    return unbinder;
  }
  
  protected ItemsUnbinder<T> createUnbinder(T items)
  {
    return new ItemsUnbinder(items);
  }
  
  /**
   * Tracks the bound slot so that unbind can null its seven view fields exactly once.
   */
  protected static class ItemsUnbinder<T extends RecyclerViewAdapter.MyViewHolder.Items>
    implements Unbinder
  {
    private T target;
    
    protected ItemsUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // Calling unbind again after the release throws instead of doing nothing.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    /**
     * Only nulls fields: no listeners or extra views were kept, so nothing else needs undoing.
     */
    protected void releaseViews(T items)
    {
      items.hallGameItemImg = null;
      items.hallGameItemSignImg = null;
      items.hallGameItemWnTv = null;
      items.hallGameItemFlTv = null;
      items.hallGameItemLl = null;
      items.hallGameItemGnameTv = null;
      items.hallGameItemAnameTv = null;
    }
  }
}
