/*
 * Shows one page of the welcome guide: pageIndex picks the picture, and only indexes other than 0
 * and 1 show a button whose click goes to the registered ButtonClickListener. setPageIndex must be
 * called before the view is created, since onCreateView reads the index once. Click and lifecycle
 * callbacks also report to the Sensors analytics helper after their normal work.
 */
package main.opalyer.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class WelcomePager extends Fragment implements View.OnClickListener{

    private ButtonClickListener listener;
    /**
     * Defaults to 0, so a page never given an index shows the first image with no button.
     */
    private int pageIndex;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.welcome_f,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.welcome_item_img);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.welcome_item_img_btn);
        // Attached on every page, although the first two pages hide the button.
        imageButton.setOnClickListener(this);

        //设置对应的图片
        if(pageIndex == 0){
            imageView.setImageResource(R.mipmap.welcome1);
            imageButton.setVisibility(View.GONE);
        }else if(pageIndex ==1){
            imageButton.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.welcome2);
        }else{
            imageButton.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.welcome3);
        }
        return view;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Only the button's id reaches the listener; with no listener set the click does nothing
        // beyond tracking.
        if(v.getId() == R.id.welcome_item_img_btn){
            if(listener != null){
                listener.onButtonClick();
            }
        }
        // Tracking runs for every click, after the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Implemented by the host to react when the visible button is tapped.
     */
    public interface ButtonClickListener{
        public void onButtonClick();
    }
    public void setOnButtonClickListener(ButtonClickListener listener){
        this.listener = listener;
    }

    /**
     * Each overridden lifecycle callback from here on calls super first, then reports to
     * SensorsDataAutoTrackHelper for automatic page tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
