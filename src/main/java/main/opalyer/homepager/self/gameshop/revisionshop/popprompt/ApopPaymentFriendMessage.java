/*
 * Shows a dialog with a friend's nickname, level and avatar taken from a UserInfo. The constructor
 * inflates the layout, binds the annotated fields with ButterKnife, fills them through bindData,
 * and then places the layout inside a MaterialDialog. Binding must come before bindData, because
 * the fields are null until then. show opens the dialog only if it is not already showing, and
 * clicking the close label cancels it.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.popprompt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.UserInfo;

public class ApopPaymentFriendMessage
{

	@BindView(R.id.txt_payment_friengmessage_name)  TextView         txtName;
	@BindView(R.id.txt_payment_friengmessage_lv)    TextView         txtLv;
	@BindView(R.id.txt_payment_friengmessage_close) TextView         txtClose;
	@BindView(R.id.img_payment_friengmessage_face)  CircleImageView  imgHead;
	private                                         LinearLayout     mainLayout;
	private                                         UserInfo friendMessage;
	private                                         Context          context;
	private                                         MaterialDialog   dialog;

	public ApopPaymentFriendMessage(Context context, LayoutInflater inflaterlayout, UserInfo friendMessage)
	{
		// The layout is inflated without a parent, and only its inner LinearLayout is kept as the
		// dialog's content.
		mainLayout = (LinearLayout) inflaterlayout
				.inflate(R.layout.dialog_paymet_friendmessage, null).findViewById(R.id
				.payment_friendmessagr_main);

		this.friendMessage = friendMessage;
		this.context = context;
		// This must run before bindData, which reads the bound fields.
		ButterKnife.bind(this, mainLayout);
		this.bindData();
		dialog = new MaterialDialog.Builder(context).build();
		dialog.addContentView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void bindData()
	{
		this.txtName.setText(friendMessage.getNickName());
		// The text is a leading space, then the level label from resources, then the level number.
		this.txtLv.setText(" "+ResourceUtil.getString3(context,R.string.dialog_paymentmessage_lv)+friendMessage.getUserLevel());

		// The avatar is loaded only when the URL is not null; otherwise imgHead keeps the image
		// the layout gives it.
		if (this.friendMessage.getAvatar() != null)
		{
			ImageLoad.getInstance().loadImage(context, 3, friendMessage.getAvatar(), imgHead, true);
		}

	}

	public void show()
	{
		// The guard means repeated calls never re-show a dialog that is already visible.
		if (!dialog.isShowing())
			dialog.show();
	}

	@OnClick(
			{R.id.img_payment_friengmessage_face, R.id.txt_payment_friengmessage_name, R.id.txt_payment_friengmessage_close}) public void onClick(View view)
	{

		switch (view.getId())
		{
			case R.id.img_payment_friengmessage_face:

				break;

			case R.id.txt_payment_friengmessage_name:

				break;

			case R.id.txt_payment_friengmessage_close:
				// cancel dismisses the dialog; a new instance is needed to show the message again
				// only if the dialog is discarded, since show can reopen this one.
				dialog.cancel();
				break;
		}

	}

}
