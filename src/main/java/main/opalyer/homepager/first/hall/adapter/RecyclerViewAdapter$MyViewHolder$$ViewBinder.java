/*
 * Binds the game-category row holder (MyViewHolder) of RecyclerViewAdapter to its layout. bind
 * looks up every required view by id and stores each one in the matching holder field. It attaches
 * debounced listeners that all call OnClick2 with the clicked view: the title bar, the more button
 * and the six game slots hall_item_ll_1 to hall_item_ll_6. The same six slots are also gathered in
 * order into hallItemLls, whose index is what the holder uses to map a slot to a game.
 * ItemUnbinder remembers each view that got a listener, so that unbind can detach those listeners
 * and null every field, once only.
 */
package main.opalyer.homepager.first.hall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.R;

public class RecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends RecyclerViewAdapter.MyViewHolder>
  implements ViewBinder<T>
{
  @Override
  public butterknife.Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is created first so that each view carrying a listener can be stored on it as
    // soon as that view is bound.
    ItemUnbinder unbinder = createUnbinder(target);
    target.hallGamesTitleRl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_title_rl, "field 'hallGamesTitleRl'"), R.id.hall_games_title_rl, "field 'hallGamesTitleRl'"));
    // The description names both a field and a method because this one view fills hallGamesTitleLl
    // and also receives an OnClick2 listener.
    View titleView = (View)finder.findRequiredView(source, R.id.hall_games_title_ll, "field 'hallGamesTitleLl' and method 'OnClick2'");
    target.hallGamesTitleLl = ((LinearLayout)finder.castView(titleView, R.id.hall_games_title_ll, "field 'hallGamesTitleLl'"));
    // Stored so releaseViews can detach this listener later.
    unbinder.titleView = titleView;
    titleView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // The clicked view is passed in so that OnClick2 can tell the title bar apart from the
        // other views by id.
        target.OnClick2(clicked);
      }
    });
    target.hallGamesTitleTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_title_tv, "field 'hallGamesTitleTv'"), R.id.hall_games_title_tv, "field 'hallGamesTitleTv'"));
    target.hallGamesFlowersLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_flowers_ll, "field 'hallGamesFlowersLl'"), R.id.hall_games_flowers_ll, "field 'hallGamesFlowersLl'"));
    target.hallGamesFlowersImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_flowers_img, "field 'hallGamesFlowersImg'"), R.id.hall_games_flowers_img, "field 'hallGamesFlowersImg'"));
    target.hallGamesNewestLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_newest_ll, "field 'hallGamesNewestLl'"), R.id.hall_games_newest_ll, "field 'hallGamesNewestLl'"));
    target.hallGamesNewestImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_newest_img, "field 'hallGamesNewestImg'"), R.id.hall_games_newest_img, "field 'hallGamesNewestImg'"));
    target.hallGamesRecTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_rec_tv, "field 'hallGamesRecTv'"), R.id.hall_games_rec_tv, "field 'hallGamesRecTv'"));
    target.hallGamesRandomLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_random_ll, "field 'hallGamesRandomLl'"), R.id.hall_games_random_ll, "field 'hallGamesRandomLl'"));
    target.hallGamesRandomImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_random_img, "field 'hallGamesRandomImg'"), R.id.hall_games_random_img, "field 'hallGamesRandomImg'"));
    target.hallGamesWendTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_wend_tv, "field 'hallGamesWendTv'"), R.id.hall_games_wend_tv, "field 'hallGamesWendTv'"));
    // Looked up the same way as the title bar, but OnClick2 routes this id to the more-button
    // branch.
    View moreView = (View)finder.findRequiredView(source, R.id.hall_games_more_ll, "field 'hallGamesMoreLl' and method 'OnClick2'");
    target.hallGamesMoreLl = ((LinearLayout)finder.castView(moreView, R.id.hall_games_more_ll, "field 'hallGamesMoreLl'"));
    // Kept on the unbinder for the same reason as titleView.
    unbinder.moreView = moreView;
    moreView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    target.hallItemAllBackLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.hall_item_all_back_ll, "field 'hallItemAllBackLl'"), R.id.hall_item_all_back_ll, "field 'hallItemAllBackLl'"));
    // Cast to the app's scroll view type, so a layout holding a different view type under this id
    // makes castView throw.
    target.hallGamesTitleRs = ((ScrollListenerHorizontalScrollView)finder.castView((View)finder.findRequiredView(source, R.id.hall_games_title_rs, "field 'hallGamesTitleRs'"), R.id.hall_games_title_rs, "field 'hallGamesTitleRs'"));
    // The six slots get listeners but no single holder field here. They are kept only on the
    // unbinder and, further down, in hallItemLls.
    unbinder.item1View = (View)finder.findRequiredView(source, R.id.hall_item_ll_1, "method 'OnClick2'");
    // Every slot listener is identical. OnClick2 itself finds which slot was hit by comparing the
    // view id with the entries of hallItemLls.
    unbinder.item1View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    unbinder.item2View = (View)finder.findRequiredView(source, R.id.hall_item_ll_2, "method 'OnClick2'");
    unbinder.item2View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    unbinder.item3View = (View)finder.findRequiredView(source, R.id.hall_item_ll_3, "method 'OnClick2'");
    unbinder.item3View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    unbinder.item4View = (View)finder.findRequiredView(source, R.id.hall_item_ll_4, "method 'OnClick2'");
    unbinder.item4View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    unbinder.item5View = (View)finder.findRequiredView(source, R.id.hall_item_ll_5, "method 'OnClick2'");
    unbinder.item5View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    unbinder.item6View = (View)finder.findRequiredView(source, R.id.hall_item_ll_6, "method 'OnClick2'");
    unbinder.item6View.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.OnClick2(clicked);
      }
    });
    // Each slot is looked up again rather than reused from the unbinder. Array order fixes the
    // list index, so hall_item_ll_1 is index 0 and hall_item_ll_6 is index 5. The holder pairs
    // that index with the same index in its games list.
    target.hallItemLls = Utils.listOf(new LinearLayout[] { (LinearLayout)finder.findRequiredView(source, R.id.hall_item_ll_1, "field 'hallItemLls'"), (LinearLayout)finder.findRequiredView(source, R.id.hall_item_ll_2, "field 'hallItemLls'"), (LinearLayout)finder.findRequiredView(source, R.id.hall_item_ll_3, "field 'hallItemLls'"), (LinearLayout)finder.findRequiredView(source, R.id.hall_item_ll_4, "field 'hallItemLls'"), (LinearLayout)finder.findRequiredView(source, R.id.hall_item_ll_5, "field 'hallItemLls'"), (LinearLayout)finder.findRequiredView(source, R.id.hall_item_ll_6, "field 'hallItemLls'") });
    return unbinder;
  }
  
  protected ItemUnbinder<T> createUnbinder(T holder)
  {
    return new ItemUnbinder(holder);
  }
  
  /**
   * Holds every view that received a listener in bind, plus the bound holder until unbind runs.
   */
  protected static class ItemUnbinder<T extends RecyclerViewAdapter.MyViewHolder>
    implements Unbinder
  {
    /**
     * The six slot views. Each one had a listener set in bind, and each listener is cleared in
     * releaseViews.
     */
    View item1View;
    View item2View;
    View item3View;
    View item4View;
    View item5View;
    View item6View;
    View moreView;
    private T target;
    View titleView;
    
    protected ItemUnbinder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // A second unbind throws, because target is nulled after the first one.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(this.target);
      this.target = null;
    }
    
    /**
     * Follows the order of bind: every field is nulled and every stored view has its listener set
     * to null, so the views stop holding listeners that capture the holder.
     */
    protected void releaseViews(T holder)
    {
      // Fields without a listener only need nulling.
      holder.hallGamesTitleRl = null;
      this.titleView.setOnClickListener(null);
      holder.hallGamesTitleLl = null;
      holder.hallGamesTitleTv = null;
      holder.hallGamesFlowersLl = null;
      holder.hallGamesFlowersImg = null;
      holder.hallGamesNewestLl = null;
      holder.hallGamesNewestImg = null;
      holder.hallGamesRecTv = null;
      holder.hallGamesRandomLl = null;
      holder.hallGamesRandomImg = null;
      holder.hallGamesWendTv = null;
      this.moreView.setOnClickListener(null);
      holder.hallGamesMoreLl = null;
      holder.hallItemAllBackLl = null;
      holder.hallGamesTitleRs = null;
      this.item1View.setOnClickListener(null);
      this.item2View.setOnClickListener(null);
      this.item3View.setOnClickListener(null);
      this.item4View.setOnClickListener(null);
      this.item5View.setOnClickListener(null);
      this.item6View.setOnClickListener(null);
      // Dropping the list also removes the holder's other path to the six slot views.
      holder.hallItemLls = null;
    }
  }
}
