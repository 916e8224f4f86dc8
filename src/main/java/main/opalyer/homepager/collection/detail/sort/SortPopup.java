/*
 * Shows a drop-down sort chooser under an anchor view, with three radio buttons that report sort
 * types 1 to 3 through OnSortSelectListener. The constructor inflates the layout and builds one
 * full-width popup window that is reused. show checks the button for the given position and slides
 * the radio group in. dismiss slides it out and closes the window after 300 ms. Taps on the
 * buttons or on the time-screen area reach onClick, which reports a checked button's sort type and
 * closes the popup.
 */
package main.opalyer.homepager.collection.detail.sort;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.CustomPopupWindow;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.AnimationUtil;

public class SortPopup implements View.OnClickListener
{
    private Context                context;
    private View                   popupView;
    private int                    popupHeight;
    private CustomPopupWindow      popupWindow;
    private OnSortSelectListener   listener;
    /**
     * Index i is reported as sort type i + 1 in onClick, and it is checked when show receives
     * position i + 1.
     */
    private RadioButton[]          radioButtons;
    private RadioGroup             radioGroup;
    private LinearLayout timeScreenLayout;
    /**
     * Holds the negative popup height, used as the start offset of the slide-in and the end offset
     * of the slide-out.
     */
    private int                    hiddenOffset;

    /**
     * Builds the view and the window once. Both the content view and the radio group start GONE,
     * so nothing appears until show makes them visible.
     */
    public SortPopup(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.collection_detail_sort_pop,null,false);
        // The 44.5 dp height is converted to pixels so the slide distance in hiddenOffset is in
        // screen pixels.
        popupHeight = ResourceUtil.dpToPx(44.5f,context);
        hiddenOffset = -popupHeight;
        popupView.setVisibility(View.GONE);
        radioButtons = new RadioButton[6];
        radioButtons[0] = (RadioButton) popupView.findViewById(R.id.s1_rb);
        radioButtons[1] = (RadioButton) popupView.findViewById(R.id.s2_rb);
        radioButtons[2] = (RadioButton) popupView.findViewById(R.id.s3_rb);

        timeScreenLayout= (LinearLayout) popupView.findViewById(R.id.time_popu_screen_ll);
        radioGroup = (RadioGroup) popupView.findViewById(R.id.s_rg);
        radioGroup.setVisibility(View.GONE);
        radioButtons[0].setOnClickListener(this);
        radioButtons[1].setOnClickListener(this);
        radioButtons[2].setOnClickListener(this);
        timeScreenLayout.setOnClickListener(this);
        // The window spans the full screen width and fills the parent height, so the area below
        // the radio group is covered by the popup too.
        popupWindow =new CustomPopupWindow(ScreenUtil.getScreenWidth(context),ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(-10);
        // A non-null background, together with outside-touchable, lets a touch outside the window
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * selectItmePos is one-based: show(anchor, 2) checks radioButtons[1] and unchecks the others.
     * Calling it while the window is already showing does nothing.
     */
    public void show(View anchor,int selectItmePos){
        if(popupWindow!=null&&!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
            // The content view becomes visible only after the window is attached. The radio group
            // gets its slide-in animation before being made visible, so it animates in from
            // hiddenOffset.
            popupView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtil.createSlideInFromOffset(popupWindow.getContentView().getContext(), hiddenOffset);
            radioGroup.setAnimation(animation);
            radioGroup.setVisibility(View.VISIBLE);
            // only the first three slots hold buttons; the empty ones end up in the catch
            for (int i = 0;i<radioButtons.length;i++){
                try {
                    if (selectItmePos-1 == i){
                        radioButtons[i].setChecked(true);
                    }else {
                        radioButtons[i].setChecked(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Starts the slide-out animation, then waits 300 ms before hiding the views and closing the
     * window so the animation can play. Calling it while the popup is hidden does nothing.
     */
    public void dismiss(){
        if(popupWindow!=null&&popupWindow.isShowing()) {
            radioGroup.startAnimation(AnimationUtil.createSlideOutToOffset(popupWindow.getContentView().getContext(),hiddenOffset));
            radioGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupView.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.GONE);
                    popupWindow.dismiss();
                }
            },300);
        }
    }

    public void setOnSortSelectListener(OnSortSelectListener listener){
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the time-screen area only closes the popup and reports no sort type.
        if (v.getId() == timeScreenLayout.getId()){
            dismiss();
        }
       // The first button closes the popup only when it is checked. The second and third close it
       // whatever their checked state.
       if (v.getId() == radioButtons[0].getId()){
            if (radioButtons[0].isChecked()) {
                if (listener != null) {
                    listener.onSortSelected(1);
                }
                dismiss();
            }
        }
        if (v.getId() == radioButtons[1].getId()){
            if (radioButtons[1].isChecked()) {
                if (listener != null) {
                    listener.onSortSelected(2);
                }
            }
            dismiss();
        }
        if (v.getId() == radioButtons[2].getId()){
            if (radioButtons[2].isChecked()) {
                if (listener != null) {
                    listener.onSortSelected(3);
                }
            }
            dismiss();
        }
        // Analytics tracking runs after every click, including clicks that closed the popup.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnSortSelectListener {
        void onSortSelected(int sortType);
    }
}
