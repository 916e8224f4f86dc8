/*
 * Builds, fills and immediately shows a modal dialog about one recommended game's reservation,
 * with its poster, author avatar, author name, game name, synopsis and a count line taken from the
 * RecommendGame. All the work happens in the constructor: it inflates the layout, binds data and
 * listeners, wraps the view in a Dialog and shows it. The check button passes the stored reserveId
 * to the callback and then closes, while the close button only closes. show() and dismiss() check
 * the dialog's current state, so calling either twice is harmless.
 */
package main.opalyer.homepager.first.newchannelhall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2.RecommendGame;

/**
 * 预约dialog
 */

public class AuthorReserveDialog {

    /**
     * Passed back to the callback exactly as the caller gave it; it is not read from reserveData.
     */
    private int reserveId ;
    private Dialog dialog;
    private Context context;
    private RecommendGame reserveData ;
    private AuthorReserveCallback callback ;

    public interface AuthorReserveCallback{
        void  onReserve(int reserveId);
    }

    /**
     * No separate show() call is needed because the dialog is already visible when this returns.
     * reserveData must be non-null, since bindViews calls its getters straight away.
     */
    public AuthorReserveDialog(Context context , int reserveId , RecommendGame reserveData , AuthorReserveCallback callback){

        this.reserveId = reserveId ;
        this.context = context ;
        this.reserveData = reserveData ;
        this.callback = callback ;
        View view1 = LayoutInflater.from(context).inflate(R.layout.pop_authorreserve_dialog, null);
        bindViews(view1);
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }


    private void bindViews( View view ){

        TextView authorNameTv = (TextView)view.findViewById(R.id.txt_author_reserve_author_name);
        TextView gameTv = (TextView)view.findViewById(R.id.txt_author_reserve_gname);
        TextView reserveCountTv = (TextView)view.findViewById(R.id.txt_author_reserve_count);
        TextView tipTv = (TextView)view.findViewById(R.id.txt_author_reserve_content);
        TextView closeTv = (TextView)view.findViewById(R.id.txt_author_reserve_close);
        TextView checkTv = (TextView)view.findViewById(R.id.txt_author_reserve_check);
        ImageView gameImg = (ImageView)view.findViewById(R.id.img_author_reserve);
        ImageView authorImg = (ImageView)view.findViewById(R.id.img_author_reserve_user);

        ImageLoad.getInstance().loadImage(context , 1 , reserveData.getPosterImg() , gameImg , true);
        ImageLoad.getInstance().loadImage(context , 3 , reserveData.getAuthorAvatar() , authorImg , true , true);

        authorNameTv.setText(reserveData.getAuthorUname());
        gameTv.setText(reserveData.getGname());
        tipTv.setText(reserveData.getSynopsis());
        // Appends the localized suffix to the raw number, so a count of 12 displays as "12"
        // followed by that resource string.
        reserveCountTv.setText(reserveData.getFvTimes() + ResourceUtil.getString2(R.string.author_reserve_count));

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The label only reflects whether the game is already a favourite. Both labels lead to the
        // same onReserve call, so the callback must decide whether to add or cancel.
        if (reserveData.isFavGame()){
            checkTv.setText(ResourceUtil.getString2(R.string.author_reserve_add_cancel));
        }else {
            checkTv.setText(ResourceUtil.getString2(R.string.author_reserve_add));
        }

        checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null callback is allowed; the dialog still closes.
                if (callback != null) {
                    callback.onReserve(reserveId);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Since the constructor already shows the dialog, this only has an effect after dismiss().
     */
    public void show(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }
}
