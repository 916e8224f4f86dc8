/*
 * Fills nine public view fields of a search-result item holder from its root view. Each field gets
 * a required lookup by R.id followed by a cast to the field's widget type. The returned unbinder
 * nulls all nine fields again. No click listeners are wired here, so the unbinder only has to
 * remember the holder.
 */
package main.opalyer.business.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class SearchResAdapterV$ViewHolder$$ViewBinder<T extends SearchResAdapterV.ViewHolder>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T holder, Object source)
  {
    // The unbinder only stores the holder, so creating it before the lookups has no effect on
    // them.
    ViewHolderUnbinder<T> unbinder = createUnbinder(holder);
    // findRequiredView fails with the given description when the id is absent from the source, and
    // castView checks the view against the field type. The description string exists only to make
    // those failures name the field.
    holder.searchImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.search_img, "field 'searchImg'"), R.id.search_img, "field 'searchImg'"));
    holder.searchGameSign = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.search_game_sign, "field 'searchGameSign'"), R.id.search_game_sign, "field 'searchGameSign'"));
    holder.searchGameNameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.search_game_name_tv, "field 'searchGameNameTv'"), R.id.search_game_name_tv, "field 'searchGameNameTv'"));
    holder.searchAuthorNameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.search_author_name_tv, "field 'searchAuthorNameTv'"), R.id.search_author_name_tv, "field 'searchAuthorNameTv'"));
    holder.searchGemeRenqiTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.search_geme_renqi_tv, "field 'searchGemeRenqiTv'"), R.id.search_geme_renqi_tv, "field 'searchGemeRenqiTv'"));
    holder.searchGemeWordNumTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.search_geme_word_num_tv, "field 'searchGemeWordNumTv'"), R.id.search_geme_word_num_tv, "field 'searchGemeWordNumTv'"));
    holder.searchGemeFlowerNumTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.search_geme_flower_num_tv, "field 'searchGemeFlowerNumTv'"), R.id.search_geme_flower_num_tv, "field 'searchGemeFlowerNumTv'"));
    holder.searchLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'"));
    holder.youngSignIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.young_sign_iv, "field 'youngSignIv'"), R.id.young_sign_iv, "field 'youngSignIv'"));
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T holder)
  {
    return new ViewHolderUnbinder<>(holder);
  }

  /**
   * A single-use unbinder: a non-null target means the bindings are live, and unbind clears them
   * and then marks them cleared by nulling the target.
   */
  protected static class ViewHolderUnbinder<T extends SearchResAdapterV.ViewHolder>
    implements Unbinder
  {
    private T target;

    protected ViewHolderUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A repeated unbind lands here because the first call already set target to null.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    /**
     * Clears exactly the fields that bind set, so the holder drops its references to the item
     * views.
     */
    protected void clearViews(T holder)
    {
      holder.searchImg = null;
      holder.searchGameSign = null;
      holder.searchGameNameTv = null;
      holder.searchAuthorNameTv = null;
      holder.searchGemeRenqiTv = null;
      holder.searchGemeWordNumTv = null;
      holder.searchGemeFlowerNumTv = null;
      holder.searchLl = null;
      holder.youngSignIv = null;
    }
  }
}
