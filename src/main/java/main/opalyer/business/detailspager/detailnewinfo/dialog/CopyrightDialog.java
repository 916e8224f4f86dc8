package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.CommonUtils;

public class CopyrightDialog {


    private TextView contentText;
    private TextView closeButton;
    private ImageView imageView;
    private ScrollView scrollView;

    private Dialog dialog;
    /**
     * Set after the first global-layout callback so the size adjustment runs once. The listener
     * stays registered and fires on every later layout pass, including the one its own height
     * change triggers.
     */
    private boolean layoutDone = false;

    public CopyrightDialog(final Context context, final String content, String imageUrl) {
        RelativeLayout mview = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_copyright, null);
        bindViews(mview);
        
        contentText.setText(content);
        
        ImageLoad.getInstance().loadImage(context,  ImageLoad.GAME_COVER, imageUrl,  imageView,  CommonUtils.dpToPx(context, 4.0F), true);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

        /**
         * 如果文本内容较长，则将滚动控件的最大高度限制为屏幕高度的70%减去130dp
         */
        try {
            if(scrollView == null){
                // Returning here also skips creating and showing the dialog below, so dialog stays
                // null and showDialog does nothing.
                return;
            }
            ViewTreeObserver vto = scrollView.getViewTreeObserver();
            if(vto == null){
                return;
            }
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (layoutDone){
                        return;
                    }
                    int contentViewHeight =scrollView.getMeasuredHeight();

                    // For example, a 2000 px screen where 130dp comes to 390 px gives 1400 - 390 =
                    // 1010 px, and the cast truncates any fraction.
                    int maxHeight = (int)( ScreenUtil.getScreenHeight(context)*0.7  - CommonUtils.dpToPx(context, 130.0F));

                    // The params are LinearLayout ones, so the scroll view's parent in the layout
                    // must accept LinearLayout params for this height to apply.
                    if(contentViewHeight > maxHeight ){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                maxHeight);
                        scrollView.setLayoutParams(params);
                        contentText.setText(content+"\n");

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
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);// 点击外部区域不关闭
        // Back press still cancels the dialog even though outside taps do not.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void bindViews(RelativeLayout mview) {
        contentText = (TextView) mview.findViewById(R.id.pop_details_copyright_content);
        closeButton = (TextView) mview.findViewById(R.id.pop_details_copyright_close);
        imageView = (ImageView)mview.findViewById(R.id.pop_details_copyright_img);
        scrollView = (ScrollView)mview.findViewById(R.id.pop_details_detailsmessage_content_ll);
    }

    public void showDialog(){
        if( dialog != null && !dialog.isShowing() ) {
            dialog.show();
        }
    }

}
