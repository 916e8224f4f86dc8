/*
 * Binds the special-card row's image, voice container, playing spinner and idle voice icon, and
 * returns an unbinder that nulls those four fields once. Any id missing from the layout stops
 * binding with an error that names the field.
 */
package main.opalyer.business.friendly.usercard.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class UserCardAdapter$SpecialHolder$$ViewBinder<T extends UserCardAdapter.SpecialHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;

    // This row uses its own card image id, unlike the love and normal layouts, but shares their
    // voice-control ids.
    view = finder.findRequiredView(source, R.id.card_item_iv, "field 'myCardItemIv'");
    target.myCardItemIv = finder.castView(view, R.id.card_item_iv, "field 'myCardItemIv'");
    view = finder.findRequiredView(source, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.usecard_img_cardvoice_ll, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserCardAdapter.SpecialHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // One unbinder releases one holder; calling it a second time throws because the target is
      // already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.myCardItemIv = null;
      target.llVoice = null;
      target.progressBar = null;
      target.imgVoice = null;
    }
  }
}
