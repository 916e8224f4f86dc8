/*
 * Fills the twelve annotated image, text and layout fields of an InsertADViewHolder from its item
 * view. It also supplies an unbinder that later nulls all twelve. bind finds each id inside the
 * source view, casts it to the type the field declares and stores it on the holder. The returned
 * unbinder keeps the holder until unbind, which may be called only once.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * The InsertADViewHolder constructor calls ButterKnife.bind(this, itemView), which leads here with
 * that item view as source. The constructor does nothing else after binding.
 */
public class ChannelHallAdapter$InsertADViewHolder$$ViewBinder<T extends ChannelHallAdapter.InsertADViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Getting the unbinder from createUnbinder before the lookups lets a subclass return a subtype
    // that releases extra fields.
    ChannelHallAdapter$InsertADViewHolder$$ViewBinder.InsertADViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Every id here is required. If one is missing, or its view cannot be cast to the field's
    // type, an IllegalStateException naming the quoted field stops binding, and fields set before
    // it keep their values.
    view = finder.findRequiredView(source, R.id.iv_cover_banner, "field 'imgBanner'");
    target.imgBanner = finder.castView(view, R.id.iv_cover_banner, "field 'imgBanner'");
    view = finder.findRequiredView(source, R.id.hall_sign_img, "field 'imgSign'");
    target.imgSign = finder.castView(view, R.id.hall_sign_img, "field 'imgSign'");
    view = finder.findRequiredView(source, R.id.new_user_hall_rl, "field 'rlNewUser'");
    target.rlNewUser = finder.castView(view, R.id.new_user_hall_rl, "field 'rlNewUser'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_left_img, "field 'imgBackLeft'");
    target.imgBackLeft = finder.castView(view, R.id.more_fuli_hall_left_img, "field 'imgBackLeft'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_gif_img, "field 'imgGif'");
    target.imgGif = finder.castView(view, R.id.more_fuli_hall_gif_img, "field 'imgGif'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_day_img, "field 'imgDay'");
    target.imgDay = finder.castView(view, R.id.more_fuli_hall_day_img, "field 'imgDay'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_day_txt, "field 'txtDay'");
    target.txtDay = finder.castView(view, R.id.more_fuli_hall_day_txt, "field 'txtDay'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_right_img, "field 'imgBackRight'");
    target.imgBackRight = finder.castView(view, R.id.more_fuli_hall_right_img, "field 'imgBackRight'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_gif_title_txt, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.more_fuli_hall_gif_title_txt, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_gif_info_txt, "field 'txtInfo'");
    target.txtInfo = finder.castView(view, R.id.more_fuli_hall_gif_info_txt, "field 'txtInfo'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_status_txt, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.more_fuli_hall_status_txt, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.more_fuli_hall_intent_img, "field 'imgMoreIntent'");
    target.imgMoreIntent = finder.castView(view, R.id.more_fuli_hall_intent_img, "field 'imgMoreIntent'");
    return viewBinding;
  }

  protected ChannelHallAdapter$InsertADViewHolder$$ViewBinder.InsertADViewHolderUnbinder<T> createUnbinder(T target) {
    return new ChannelHallAdapter$InsertADViewHolder$$ViewBinder.InsertADViewHolderUnbinder<T>(target);
  }

  protected static class InsertADViewHolderUnbinder<T extends ChannelHallAdapter.InsertADViewHolder> implements Unbinder {
    private T target;

    protected InsertADViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping target lets the holder be collected even while this unbinder is still referenced.
      target = null;
    }

    /**
     * Mirrors bind field for field; a field that bind sets but this method skips would still point
     * at its view after unbind.
     */
    protected void releaseViews(T target) {
      target.imgBanner = null;
      target.imgSign = null;
      target.rlNewUser = null;
      target.imgBackLeft = null;
      target.imgGif = null;
      target.imgDay = null;
      target.txtDay = null;
      target.imgBackRight = null;
      target.txtTitle = null;
      target.txtInfo = null;
      target.txtStatus = null;
      target.imgMoreIntent = null;
    }
  }
}
