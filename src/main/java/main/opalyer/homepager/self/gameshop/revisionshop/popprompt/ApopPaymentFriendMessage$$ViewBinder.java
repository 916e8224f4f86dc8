/*
 * Binds the friend-message dialog's four views from a source view tree and sends clicks on the
 * name, close and face views to the target's single onClick method. bind looks up each required
 * view through the Finder, casts it into the matching target field, and for each clickable view
 * records it in the unbinder and attaches a debouncing listener. The returned unbinder holds the
 * target until unbind runs, which removes those listeners and nulls the fields. A second unbind
 * call throws.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.popprompt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;

public class ApopPaymentFriendMessage$$ViewBinder
		<T extends ApopPaymentFriendMessage>
		implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, final T target, Object source)
	{
		// The unbinder is created first so that each clickable view can be recorded into it as
		// soon as it is found.
		ApopPaymentFriendMessage$$ViewBinder.ViewUnbinder unbinder = this
				.createUnbinder(target);
		// findRequiredView fails when the id is absent, and the description string names both the
		// field and the method for that error.
		View view = (View) finder
				.findRequiredView(source, R.id.txt_payment_friengmessage_name,
						"field \'txtName\' and method \'onClick\'");
		target.txtName = (TextView) finder
				.castView(view, R.id.txt_payment_friengmessage_name, "field \'txtName\'");
		// Kept so that unbindViews can detach this view's listener later without going through the
		// target.
		unbinder.nameView = view;
		// The anonymous listener forwards the clicked view to the target, so all three clickable
		// views share one handler that tells them apart by id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		// The level label has no click binding, so its view is cast straight into the field and
		// not kept by the unbinder.
		target.txtLv = (TextView) finder
				.castView((View) finder
						.findRequiredView(source, R.id.txt_payment_friengmessage_lv, "field \'txtLv\'"), R.id.txt_payment_friengmessage_lv, "field \'txtLv\'");
		view = (View) finder
				.findRequiredView(source, R.id.txt_payment_friengmessage_close, "field \'txtClose\' and method \'onClick\'");
		target.txtClose = (TextView) finder
				.castView(view, R.id.txt_payment_friengmessage_close, "field \'txtClose\'");
		unbinder.closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		view = (View) finder
				.findRequiredView(source, R.id.img_payment_friengmessage_face, "field \'imgHead\' and method \'onClick\'");
		target.imgHead = (CircleImageView) finder
				.castView(view, R.id.img_payment_friengmessage_face, "field \'imgHead\'");
		unbinder.faceView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		return unbinder;
	}

	/**
	 * Protected, so a subclass of this binder can supply its own unbinder type.
	 */
	protected ApopPaymentFriendMessage$$ViewBinder.ViewUnbinder<T> createUnbinder(
			T target)
	{
		return new ApopPaymentFriendMessage$$ViewBinder.ViewUnbinder<>(target);
	}

	protected static class ViewUnbinder<T extends ApopPaymentFriendMessage>
			implements Unbinder
	{
		View closeView;
		View faceView;
		private T target;
		View nameView;

		protected ViewUnbinder(T target)
		{
			this.target = target;
		}

		@Override
		public final void unbind()
		{
			// A null target means the bindings were already cleared, so a repeat call fails
			// instead of touching the views again.
			if (this.target == null)
			{
				throw new IllegalStateException("Bindings already cleared.");
			} else
			{
				this.unbindViews(this.target);
				// Cleared only after unbindViews, which still needs the target to null its fields.
				this.target = null;
			}
		}

		/**
		 * Listeners are removed through the views stored during bind, then every bound field on
		 * the target is set to null.
		 */
		protected void unbindViews(T target)
		{
			this.nameView.setOnClickListener(null);
			target.txtName = null;
			target.txtLv = null;
			this.closeView.setOnClickListener(null);
			target.txtClose = null;
			this.faceView.setOnClickListener(null);
			target.imgHead = null;
		}
	}
}
