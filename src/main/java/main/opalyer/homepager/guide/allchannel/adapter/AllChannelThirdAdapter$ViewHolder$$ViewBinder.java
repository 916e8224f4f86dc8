/*
 * Looks up the two views of an AllChannelThirdAdapter.ViewHolder by resource id, casts each one to
 * its field type, stores it on the holder, and returns an unbinder that holds that same holder.
 * Calling unbind on that unbinder nulls both fields and drops the holder, so bind has to run
 * before unbind, and a second unbind throws IllegalStateException.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import main.opalyer.R;

/**
 * <pre>
 * Generated code from Butter Knife. Do not modify!
 * </pre>
 */
public class AllChannelThirdAdapter$ViewHolder$$ViewBinder<T extends AllChannelThirdAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source view, so both ids must exist in the row layout.
    target.textViewThirdNameItemAllChannel = finder.castView(finder.findRequiredView(source, R.id.textView_thirdName_item_allChannel, "field 'textViewThirdNameItemAllChannel'"), R.id.textView_thirdName_item_allChannel, "field 'textViewThirdNameItemAllChannel'");
    target.imageViewThirdNameItemAllChannel = finder.castView(finder.findRequiredView(source, R.id.imageView_thirdName_item_allChannel, "field 'imageViewThirdNameItemAllChannel'"), R.id.imageView_thirdName_item_allChannel, "field 'imageViewThirdNameItemAllChannel'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends AllChannelThirdAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.textViewThirdNameItemAllChannel = null;
      target.imageViewThirdNameItemAllChannel = null;
    }
  }
}
