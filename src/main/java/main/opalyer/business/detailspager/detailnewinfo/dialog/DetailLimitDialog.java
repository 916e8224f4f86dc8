/*
 * Shows a centered limit notice whose message and two button labels depend on filterGIndex and
 * type, and reports button presses through LimitCallBack. Everything, including show(), happens in
 * the constructor, so the callback is attached afterwards with setLimitCallBack. The listeners
 * read the field on each click, so a callback set after construction still receives events. The
 * setters and getters only touch fields: changing msg, type or filterGIndex later does not relabel
 * the views already filled in.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import main.opalyer.R;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.CommonUtils;

public final  class DetailLimitDialog extends Dialog {

    private  int  type;
    private  int theme;
    private   int filterGIndex;
    private  Context mContext;
    private String msg;
    private final  View contentView;
    public DetailLimitDialog(@NotNull Context mContext, int filterGIndex, int type, @NotNull String msg, int theme ) {
        super( mContext , theme );
        this.mContext = mContext;
        this.filterGIndex = filterGIndex;
        this.type = type;
        this.msg = msg;
        this.theme = theme;
        contentView = LayoutInflater.from( this.mContext ).inflate( R.layout.detail_limit_dialog, null );
        addContentView( contentView, new WindowManager.LayoutParams( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT ) );
        TextView limat_tv = (TextView) findViewById( R.id.limit_desc_tv );
        limat_tv.setText(  this.msg );
        // A non-zero filterGIndex turns the left button into the youth-edition entry, and zero
        // makes it a back button. In both cases type -201 labels the jump button to check
        // real-name info, and any other type labels it to go to real-name verification.
        if(this.filterGIndex != 0){
            TextView   startYouth = (TextView) findViewById( R.id.start_finish_tv );
            startYouth.setText(getContext().getString(R.string.experienceYouthEdition));
            if( type == -201  ){
                TextView   checkRealName = (TextView) findViewById( R.id.jump_tv );
                checkRealName.setText(getContext().getString(R.string.checkRealNameInfo));
            }else{
                TextView   goToRealName = (TextView) findViewById( R.id.jump_tv );
                goToRealName.setText(getContext().getString(R.string.goToRealName));
            }
        }else{
            TextView  finish = (TextView) findViewById( R.id.start_finish_tv );
            finish.setText(getContext().getString(R.string.backPre));
            if( type == -201  ){
                TextView   checkRealName = (TextView) findViewById( R.id.jump_tv );
                checkRealName.setText(getContext().getString(R.string.checkRealNameInfo));
            }else{
                TextView   goToRealName = (TextView) findViewById( R.id.jump_tv );
                goToRealName.setText(getContext().getString(R.string.goToRealName));
            }
        }
        TextView jump_tv = (TextView) findViewById( R.id.jump_tv );
        // Only this button dismisses the dialog itself; the other two listeners just notify the
        // callback and do not dismiss.
        jump_tv.setOnClickListener(v -> {
            if( limitCallBack != null){
                limitCallBack.toRealName(  );
            }
           dismiss();
       });

        TextView finish_tv =(TextView) findViewById( R.id.start_finish_tv );
        finish_tv.setOnClickListener(v -> {

            // Reads the field rather than the constructor argument, so a later setFilterGIndex
            // changes which callback fires even though the label stays as first set.
            if (this.filterGIndex !=0){
                 if( limitCallBack != null){
                     limitCallBack.toStartYoungGame( );
                 }
            }else{
                if( limitCallBack != null){
                    limitCallBack.finish(   );
                }
            }
        });
        ImageButton  dialog_close = (ImageButton) findViewById( R.id.dialog_close );
        // The close icon reports finish, the same as the back button.
        dialog_close.setOnClickListener(v -> {
            if( limitCallBack != null){
                limitCallBack.finish(   );
            }

        });
        Window window = this.getWindow();
        if(window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            if(lp != null){
                // Width is the screen width less 94dp. For example, 1080 px minus 282 px at a 3x
                // density leaves 798 px, about 47dp of margin on each side once centered.
                lp.width = ScreenUtil.getScreenWidth( getContext() )- CommonUtils.dpToPx( getContext(),94F );
                lp.gravity = Gravity.CENTER;
                window.setAttributes( lp );
                window = getWindow();
                window.setWindowAnimations(R.style.dialogWindowBottomAnim);
                setCancelable( true );
                setCanceledOnTouchOutside( true );
                // show() runs only when the window and its attributes exist; otherwise the dialog
                // is built but stays hidden until the caller shows it.
                show();
            }
        }
    }


    public interface LimitCallBack {
        void finish( );
        void toRealName( );
        void toStartYoungGame( );
    }

    /**
     * May be null, and every listener checks it before calling.
     */
    private  LimitCallBack  limitCallBack;

    public final  void  setLimitCallBack( @Nullable LimitCallBack limitCallBack ){
        this.limitCallBack = limitCallBack;
    }



    public final void setMContext(@NotNull Context mContext) {
        this. mContext= mContext;
    }

    @NotNull
    public final Context getMContext() {
        return this. mContext;
    }

    public final void setFilterGIndex(int filterGIndex) {
        this.filterGIndex = filterGIndex;
    }

    public final int getFilterGIndex() {
        return this.filterGIndex;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final void setMsg( @NotNull String msg) {
        this.msg = msg;
    }

    @NotNull
    public final String getMsg() {
        return this.msg;
    }

    /**
     * Only stores the value; the Dialog's theme was fixed by the super constructor.
     */
    public final void setTheme(int theme) {
        this.theme = theme;
    }

    public final int getTheme() {
        return this.theme;
    }

    @NotNull
    public final View getContentView() {
        return this.contentView;
    }

    @Nullable
    public final LimitCallBack getLimitCallBack() {
        return this.limitCallBack;
    }

}
