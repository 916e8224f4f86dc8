/*
 * Looks up the twelve view fields of a SettingAdapter.NormolHolder in the source through a
 * ButterKnife Finder and assigns them, then returns an Unbinder that holds the holder until it is
 * unbound. Unbinding nulls all twelve fields through releaseViews, so bind and releaseViews must
 * stay in step: a field bound but not cleared stays referenced after unbind. The unbinder accepts
 * a single unbind call.
 */
package main.opalyer.business.settings.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

public class SettingAdapter$NormolHolder$$ViewBinder<T extends SettingAdapter.NormolHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NormolUnbinder<T> unbinder = createUnbinder(target);
    // viewHead1, viewHead2, viewBtm1 and viewBtm2 are plain View fields, so they skip the castView
    // step the typed fields use.
    target.viewHead1 = finder.findRequiredView(source, R.id.setting_head1, "field 'viewHead1'");
    target.viewHead2 = finder.findRequiredView(source, R.id.setting_head2, "field 'viewHead2'");
    target.imgIcon = finder.castView(finder.findRequiredView(source, R.id.img_setting_icon, "field 'imgIcon'"), R.id.img_setting_icon, "field 'imgIcon'");
    target.tName = finder.castView(finder.findRequiredView(source, R.id.tname_setting, "field 'tName'"), R.id.tname_setting, "field 'tName'");
    target.imgIntent = finder.castView(finder.findRequiredView(source, R.id.img_setting_intent, "field 'imgIntent'"), R.id.img_setting_intent, "field 'imgIntent'");
    target.imgRed = finder.castView(finder.findRequiredView(source, R.id.img_setting_red, "field 'imgRed'"), R.id.img_setting_red, "field 'imgRed'");
    target.txtIntentMsg = finder.castView(finder.findRequiredView(source, R.id.txt_setting_intentmsg, "field 'txtIntentMsg'"), R.id.txt_setting_intentmsg, "field 'txtIntentMsg'");
    target.txtRight = finder.castView(finder.findRequiredView(source, R.id.txt_setting_right, "field 'txtRight'"), R.id.txt_setting_right, "field 'txtRight'");
    target.imgOn = finder.castView(finder.findRequiredView(source, R.id.img_setting_on, "field 'imgOn'"), R.id.img_setting_on, "field 'imgOn'");
    target.viewBtm1 = finder.findRequiredView(source, R.id.setting_btm_1, "field 'viewBtm1'");
    target.viewBtm2 = finder.findRequiredView(source, R.id.setting_btm_2, "field 'viewBtm2'");
    target.rlMAIN = finder.castView(finder.findRequiredView(source, R.id.item_setting_rl, "field 'rlMAIN'"), R.id.item_setting_rl, "field 'rlMAIN'");
    return unbinder;
  }

  /**
   * createUnbinder and releaseViews are protected and not final, so a subclass binder can change
   * what is created and what is cleared.
   */
  protected NormolUnbinder<T> createUnbinder(T target) {
    return new NormolUnbinder<T>(target);
  }

  protected static class NormolUnbinder<T extends SettingAdapter.NormolHolder> implements Unbinder {
    private T target;

    protected NormolUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; nulling the reference after releaseViews is what
      // makes a second call fail here.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      target = null;
    }

    /**
     * Clears every field bind assigned, so the holder no longer keeps the inflated views
     * reachable.
     */
    protected void releaseViews(T target) {
      target.viewHead1 = null;
      target.viewHead2 = null;
      target.imgIcon = null;
      target.tName = null;
      target.imgIntent = null;
      target.imgRed = null;
      target.txtIntentMsg = null;
      target.txtRight = null;
      target.imgOn = null;
      target.viewBtm1 = null;
      target.viewBtm2 = null;
      target.rlMAIN = null;
    }
  }
}
