/*
 * Wires an HpPromptDialog to its inflated content view: bind looks up four required views by
 * resource id, casts each into the dialog's fields, and attaches a debounced click listener on the
 * cancel icon that calls onViewClicked. The returned HpUnbinder keeps the target and the clicked
 * view so that unbind can later null the fields and detach the listener.
 */
package main.opalyer.homepager.self.userhp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;
import main.opalyer.homepager.self.userhp.widget.WaveProgressView;

public class HpPromptDialog$$ViewBinder<T extends HpPromptDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HpUnbinder<T> unbinder = createUnbinder(target);
    target.mTvCurrentHp = finder.castView(finder.findRequiredView(source, R.id.tv_current_hp, "field 'mTvCurrentHp'"), R.id.tv_current_hp, "field 'mTvCurrentHp'");
    target.mTvMaxHp = finder.castView(finder.findRequiredView(source, R.id.tv_max_hp, "field 'mTvMaxHp'"), R.id.tv_max_hp, "field 'mTvMaxHp'");
    target.mTvHpContent = finder.castView(finder.findRequiredView(source, R.id.tv_hp_content, "field 'mTvHpContent'"), R.id.tv_hp_content, "field 'mTvHpContent'");
    target.mWavePb = finder.castView(finder.findRequiredView(source, R.id.wave_pb, "field 'mWavePb'"), R.id.wave_pb, "field 'mWavePb'");
    // Only the unbinder keeps this view, since no dialog field holds it; clearFields needs it to
    // remove the listener.
    unbinder.clickView = finder.findRequiredView(source, R.id.iv_cancel_hp_tips, "method 'onViewClicked'");
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass.
   */
  protected HpUnbinder<T> createUnbinder(T target) {
    return new HpUnbinder<>(target);
  }

  protected static class HpUnbinder<T extends HpPromptDialog> implements Unbinder {
    private T target;

    View clickView;

    protected HpUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mTvCurrentHp = null;
      target.mTvMaxHp = null;
      target.mTvHpContent = null;
      target.mWavePb = null;

      clickView.setOnClickListener(null);
    }
  }
}
