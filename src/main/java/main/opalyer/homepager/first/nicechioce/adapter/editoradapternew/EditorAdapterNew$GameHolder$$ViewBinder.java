/*
 * Fills the eight view fields of a game card holder from its item view and returns an unbinder
 * that nulls them again. bind looks up each view by resource id through the Finder, casts it to
 * the field's type and assigns it to the target; the unbinder holds that target until unbind hands
 * it to clearViews and drops it.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editoradapternew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class EditorAdapterNew$GameHolder$$ViewBinder<T extends EditorAdapterNew.GameHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // Every lookup uses findRequiredView, so an inflated layout lacking any of these ids makes
    // bind fail rather than leave a field null; the quoted field name identifies which one in that
    // failure.
    target.imgTitle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_title_img, "field 'imgTitle'"), R.id.game_editor_title_img, "field 'imgTitle'");
    target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_title_txt, "field 'txtTitle'"), R.id.game_editor_title_txt, "field 'txtTitle'");
    target.imgInfo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_img_info, "field 'imgInfo'"), R.id.game_editor_img_info, "field 'imgInfo'");
    target.txtGname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_txt_gname, "field 'txtGname'"), R.id.game_editor_txt_gname, "field 'txtGname'");
    target.txtAname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_txt_aname, "field 'txtAname'"), R.id.game_editor_txt_aname, "field 'txtAname'");
    target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_img_main_back, "field 'imgBack'"), R.id.game_editor_img_main_back, "field 'imgBack'");
    target.imgBack2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_editor_img_main_back_2, "field 'imgBack2'"), R.id.game_editor_img_main_back_2, "field 'imgBack2'");
    target.imgSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_newchannel_mainpage_editor_choice_hot_game_sign, "field 'imgSign'"), R.id.home_newchannel_mainpage_editor_choice_hot_game_sign, "field 'imgSign'");
    return unbinder;
  }

  protected GameHolderUnbinder<T> createUnbinder(T target) {
    return new GameHolderUnbinder<T>(target);
  }

  protected static class GameHolderUnbinder<T extends EditorAdapterNew.GameHolder> implements Unbinder {
    private T target;

    protected GameHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: target is nulled after the first call, so a repeat throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls every field assigned in bind, which releases the views held by the holder; a subclass
     * may override this to clear more.
     */
    protected void clearViews(T target) {
      target.imgTitle = null;
      target.txtTitle = null;
      target.imgInfo = null;
      target.txtGname = null;
      target.txtAname = null;
      target.imgBack = null;
      target.imgBack2 = null;
      target.imgSign = null;
    }
  }
}
