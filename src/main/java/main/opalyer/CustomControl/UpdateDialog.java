/*
 * A Dialog whose constructors set content from a layout id or a view and configure size, gravity
 * and cancel-on-touch-outside; one variant can make the back key do nothing. Inflation errors are
 * caught and printed, which leaves the dialog without content instead of failing construction.
 */
package main.opalyer.CustomControl;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import main.opalyer.R;

public class UpdateDialog extends Dialog {

    private boolean backBlocked =false;


   /**
    * Default update_dialog style; touching outside does not dismiss.
    */
   public UpdateDialog(Activity context, int layoutId){
       super(context, R.style.update_dialog);
       try{
           setContentView(layoutId);
       }catch (InflateException e){
           e.printStackTrace();
       }
       setCanceledOnTouchOutside(false);
    }

    /**
     * Fixed width and height, centred, and dismissed by an outside touch.
     */
    public UpdateDialog(Activity context, int width , int height,int layoutId,int styleId){
        super(context, styleId);
        try{
            setContentView(layoutId);
        }catch (InflateException e){
            e.printStackTrace();
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams alp = window.getAttributes();
        alp.width = width;
        alp.height = height;
        alp.gravity = Gravity.CENTER;
        window.setAttributes(alp);
        setCanceledOnTouchOutside(true);
    }


    public UpdateDialog(Activity context, int layoutId, int gravity){
        this(context,layoutId,gravity,false);
    }

    /**
     * Full width, content height, at the given gravity. Passing true both allows outside-touch
     * dismissal and sets backBlocked, so the back key is then ignored; false keeps back working
     * and outside touch off.
     */
    public UpdateDialog(Activity context , int layoutId, int gravity , boolean backNotBlocked){
        super(context, R.style.update_dialog);
        try{
            setContentView(layoutId);
        }catch (InflateException e){
            e.printStackTrace();
        }

        Window window = this.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.width =  WindowManager.LayoutParams.MATCH_PARENT;
        param.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        param.gravity = gravity;
        window.setAttributes(param);

        if (backNotBlocked == true){
            this.setCanceledOnTouchOutside(true);
            this.backBlocked = backNotBlocked;
        }else{
            this.setCanceledOnTouchOutside(false);
            this.backBlocked = backNotBlocked;
        }

    }

    public UpdateDialog(Activity context,View layout,int styleId,boolean canceledOnTouchOutside){
        super(context, styleId);
        try{
            // -1 is MATCH_PARENT, so the view fills the dialog in both directions.
            setContentView(layout,new ViewGroup.LayoutParams(-1,-1));
        }catch (InflateException e){
            e.printStackTrace();
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }


    public UpdateDialog(Activity context,View layout,int styleId){
        this(context,layout,styleId,true);
    }

    @Override
    public void onBackPressed() {
        // Only the four-argument layout constructor can set backBlocked; every other dialog
        // handles back normally.
        if(!backBlocked){
            super.onBackPressed();
        }

    }
}
