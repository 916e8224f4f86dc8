/*
 * Builds a sign-in success dialog from one SevenDaySignData: the constructor inflates the layout,
 * fills it through bindViews, then wraps it in a themed Dialog. show and dismiss act only when the
 * dialog's showing state calls for it, so repeated calls do nothing extra. The know button inside
 * the layout closes it.
 */
package main.opalyer.business.signsuccess;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.first.newchannelhall.sevendaysign.SevenDaySignData;

public class SignSuccessDialog {

    private Context context;
    private Dialog dialog;
    private SevenDaySignData info;

    public SignSuccessDialog(Context context, SevenDaySignData info) {

        RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_sign_suscess_dialog,
                null);
        // info and context are set before bindViews because it reads both.
        this.info = info;
        this.context = context;
        bindViews(root);
        dialog = new Dialog(context, R.style.Theme_dialog);
        // The content is 272dp wide, converted to pixels for this device, and fills the parent's
        // height.
        dialog.addContentView(root, new ViewGroup.LayoutParams(CommonUtils.dpToPx(context, 272.0F), ViewGroup
                .LayoutParams.MATCH_PARENT));
        // Touches outside do not close the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    private void bindViews(RelativeLayout root) {
        TextView countTxt = (TextView) root.findViewById(R.id.signsucess_title_count_txt);
        // The string resource holds a literal unit placeholder that is replaced with getConSum's
        // value, so a value of 3 puts 3 in its place.
        countTxt.setText(ResourceUtil.getString2(R.string.signsucess_count).replace("unit", "" + info.getConSum()));

        TextView knowTxt = (TextView) root.findViewById(R.id.signsucess_know_txt);
        ImageView todayImg1 = (ImageView) root.findViewById(R.id.sign_sucess_todaygif_img1);
        TextView todayTxt1 = (TextView) root.findViewById(R.id.sign_sucess_todaygif_txt1);
        // Today's award is filled only when present; otherwise the layout's default image and text
        // stay.
        if (info.getToday() != null) {
            ImageLoad.getInstance().loadImage(context, 8, info.getToday().getPic(),
                    todayImg1, true);
            todayTxt1.setText(info.getToday().getAwardName());
        }

        ImageView tomorrowImg = (ImageView) root.findViewById(R.id.sign_sucess_tomorrowgif_img1);
        TextView tomorrowTxt = (TextView) root.findViewById(R.id.sign_sucess_tomorrowgif_txt1);

        RelativeLayout tomorrowImg2LL = (RelativeLayout) root.findViewById(R.id.sign_sucess_tomorrowgif_ll2);
        ImageView tomorrowImg2 = (ImageView) root.findViewById(R.id.sign_sucess_tomorrowgif_img2);
        TextView tomorrowTxt2 = (TextView) root.findViewById(R.id.sign_sucess_tomorrowgif_txt2);


        // The second tomorrow slot appears only when a continuous award exists with a non-empty
        // picture; otherwise GONE removes it from the layout.
        if (info.getContinuous() != null && !TextUtils.isEmpty(info.getContinuous().getPic())) {
            tomorrowImg2LL.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, 8, info.getContinuous().getPic(),
                    tomorrowImg2, true);
            tomorrowTxt2.setText(info.getContinuous().getAwardName());
        } else {
            tomorrowImg2LL.setVisibility(View.GONE);
        }

        if (info.getTomorrow() != null) {
            ImageLoad.getInstance().loadImage(context, 8, info.getTomorrow().getPic(),
                    tomorrowImg, true);
            tomorrowTxt.setText(info.getTomorrow().getAwardName());
        }

        knowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // cancel fires any cancel listener and then dismisses; no listener is set here.
            dialog.cancel();
        }
    }
}
