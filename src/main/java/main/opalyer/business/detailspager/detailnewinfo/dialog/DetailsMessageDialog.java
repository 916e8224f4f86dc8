/*
 * Builds and immediately shows a full-screen modal with a title, scrolling text, an optional name
 * line, a close button and a link-styled extra tips line. Tapping the tips line starts
 * BaseWebActivity with the extra string, then cancels the dialog. A one-shot global-layout
 * listener caps the scroll area once the text has been measured. setExtra, showExtraTips and
 * setCloseText may be called after construction because they act on fields and views that the
 * already visible dialog reads or shows.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.CommonUtils;

public class DetailsMessageDialog {

    private Dialog dialog;
    private TextView titleView;
    private TextView contentView;
    private TextView nameView;
    private ScrollView scrollView;
    private TextView closeView;
    /**
     * Makes the layout adjustment run once, because the listener is never removed and is called
     * again on every layout pass.
     */
    private boolean layoutDone = false;
    private TextView extraTipsView;
    /**
     * Read only when the tips line is tapped, so setting it after the constructor still goes into
     * the launched intent; it is null if never set.
     */
    private String extra;

    public DetailsMessageDialog(final Context context, String title, final String content, String name, boolean cancelable) {
        RelativeLayout mview = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_detailsmessage, null);


        bindViews(mview);
        titleView.setText(title);
        contentView.setText(content);

        // A null or empty name hides the line with GONE, so it takes no space.
        if(TextUtils.isEmpty(name)){
            nameView.setVisibility(View.GONE);
        }else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        applyLinkStyle(extraTipsView, true);

        extraTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        BaseWebActivity.class);
                Bundle bundle =new Bundle();
                bundle.putSerializable("extra_bundle", new TranBundleData(2,extra,""));
                intent.putExtras(bundle);
                // The dialog's context is also used to start the activity, so it is expected to be
                // an Activity context, since no new-task flag is added.
                context.startActivity(intent);
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        try {
            if(contentView == null){
                // Returning here skips building the dialog, leaving dialog null so showDialog does
                // nothing.
                return;
            }
            ViewTreeObserver vto = contentView.getViewTreeObserver();
            if(vto == null){
                return;
            }
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (layoutDone){
                        return;
                    }
                    // This measures the text view itself rather than the scroll view, so the full
                    // text height is compared with the limit.
                    int contentViewHeight =contentView.getMeasuredHeight();

                    // With a 1600 px screen and 130dp at 2x density (260 px), the cap is 1120 -
                    // 260 = 860 px.
                    int maxHeight = (int)( ScreenUtil.getScreenHeight(context)*0.7  - CommonUtils.dpToPx(context, 130.0F));


                    if(contentViewHeight > maxHeight ){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                maxHeight);
                        // The scroll view's parent must accept LinearLayout params for this fixed
                        // height to take effect.
                        scrollView.setLayoutParams(params);
                        contentView.setText(content+"\n");
                    }else {
                        scrollView.setPadding(0,0,0, CommonUtils.dpToPx(context,20.0F));
                    }

                    layoutDone = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(mview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Whatever cancelable is, back press still cancels because setCancelable is true.
        dialog.setCanceledOnTouchOutside(cancelable);// 是否点击外部区域关闭
        dialog.setCancelable(true);
        dialog.show();
    }

    private void bindViews(RelativeLayout mview) {
        titleView = (TextView) mview.findViewById(R.id.pop_details_detailsmessage_title);
        contentView = (TextView) mview.findViewById(R.id.pop_details_detailsmessage_content);
        closeView = (TextView) mview.findViewById(R.id.pop_details_detailsmessage_close);
        nameView  = (TextView)mview.findViewById(R.id.pop_details_detailsmessage_name);
        scrollView = (ScrollView)mview.findViewById(R.id.pop_details_detailsmessage_content_ll);
        extraTipsView = (TextView)mview.findViewById(R.id.tv_extra_tips);
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }
    public void showExtraTips() {
        extraTipsView.setVisibility(View.VISIBLE);
    }

    public void showDialog(){
        if( dialog != null && !dialog.isShowing() ) {
            dialog.show();
        }
    }
    private void applyLinkStyle(TextView textView, boolean isOrangeStyle) {
        Context context =  textView.getContext();
        if (context == null){
            return;
        }
        Drawable drawable = context.getResources().getDrawable(R.mipmap.right_nc);
        // The bounds give an 8dp square at the right of the text. Unlike its intrinsic-bounds
        // variant, setCompoundDrawables needs bounds set beforehand or nothing is drawn.
        drawable.setBounds(ResourceUtil.dpToPx(0.0F,context),0, ResourceUtil.dpToPx(8.0F,context), ResourceUtil.dpToPx(8.0F,context));
        if (isOrangeStyle) {
            textView.setCompoundDrawables(null, null, ResourceUtil.tintDrawable(drawable,  ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_orange_F66F0C))), null);
            textView.setTextColor( ResourceUtil.getColor2(R.color.color_orange_F66F0C));
        } else {
            textView.setCompoundDrawables(null, null, ResourceUtil.tintDrawable(drawable, ColorStateList.valueOf(ResourceUtil.getColor2(R.color.color_666666))), null);
            textView.setTextColor( ResourceUtil.getColor2(R.color.color_666666));
        }
    }

    public void setCloseText(String text){
        // Null or empty text keeps the layout's default label.
        if (!TextUtils.isEmpty(text)&& closeView != null){
            closeView.setText(text);
        }
    }


}
