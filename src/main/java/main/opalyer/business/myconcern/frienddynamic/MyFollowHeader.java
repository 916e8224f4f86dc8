/*
 * Drives a header view with up to five avatars above five radio buttons, plus login and register
 * buttons. The constructor looks up the views once, sizes each avatar to an eighth of the screen
 * width and then calls bind, which may be called again with a new list. Checking a radio button
 * maps the button's position to the banner at the same index and passes that banner's id to
 * onEditorSelected. Login and register clicks go to their own abstract callbacks, which subclasses
 * supply, and each click and check is also reported to the Sensors analytics helper.
 */
package main.opalyer.business.myconcern.frienddynamic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.myconcern.frienddynamic.data.FollowBanner;
import main.opalyer.util.ScreenUtil;

public abstract class MyFollowHeader implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View rootView;
    private CircleImageView[] faceViews;
    private RadioButton[] editorButtons;
    /**
     * Resource ids of the five radio buttons in display order; position i here is matched against
     * the checked id to pick banner i.
     */
    private int[] editorButtonIds;
    private Context context;
    private List<FollowBanner>mItems;
    public MyFollowHeader(Context context, View view, List<FollowBanner> items){
        rootView= view;
        this.context = context;
        faceViews = new CircleImageView[5];
        editorButtons = new RadioButton[5];
        editorButtonIds = new int[5];
        editorButtonIds[0] = R.id.my_follow_head_editor_rb1;
        editorButtonIds[1] = R.id.my_follow_head_editor_rb2;
        editorButtonIds[2] = R.id.my_follow_head_editor_rb3;
        editorButtonIds[3] = R.id.my_follow_head_editor_rb4;
        editorButtonIds[4] = R.id.my_follow_head_editor_rb5;

        RadioGroup group = (RadioGroup) view.findViewById(R.id.my_follow_head_editor_rg);
        group.setOnCheckedChangeListener(this);
        view.findViewById(R.id.my_follow_head_login).setOnClickListener(this);
        view.findViewById(R.id.my_follow_head_register).setOnClickListener(this);

        // One square size shared by all five avatars: on a 1080-pixel-wide screen this gives 135
        // by 135 pixels.
        int width = ScreenUtil.getScreenWidth(context)/8;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,width);

        faceViews[0] = (CircleImageView) view.findViewById(R.id.my_follow_head_face_iv1);
        faceViews[0].setLayoutParams(layoutParams);

        faceViews[1] = (CircleImageView) view.findViewById(R.id.my_follow_head_face_iv2);
        faceViews[1].setLayoutParams(layoutParams);

        faceViews[2] = (CircleImageView) view.findViewById(R.id.my_follow_head_face_iv3);
        faceViews[2].setLayoutParams(layoutParams);

        faceViews[3] = (CircleImageView) view.findViewById(R.id.my_follow_head_face_iv4);
        faceViews[3].setLayoutParams(layoutParams);

        faceViews[4] = (CircleImageView) view.findViewById(R.id.my_follow_head_face_iv5);
        faceViews[4].setLayoutParams(layoutParams);

        editorButtons[0] = (RadioButton) view.findViewById(R.id.my_follow_head_editor_rb1);
        editorButtons[1] = (RadioButton) view.findViewById(R.id.my_follow_head_editor_rb2);
        editorButtons[2] = (RadioButton) view.findViewById(R.id.my_follow_head_editor_rb3);
        editorButtons[3] = (RadioButton) view.findViewById(R.id.my_follow_head_editor_rb4);
        editorButtons[4] = (RadioButton) view.findViewById(R.id.my_follow_head_editor_rb5);
        bind(items);
    }

    public void bind( List<FollowBanner>items){
        mItems = items;
        // mItems is assigned first so that, if checking the first button changes the selection and
        // the group listener fires, onCheckedChanged reads this list rather than the previous one.
        editorButtons[0].setChecked(true);
        if(items!=null){
            for(int i = 0;i<items.size();i++){
                // Entries past the fifth and null entries are skipped, and a null avatar URL
                // leaves that face view as it was, so those slots keep whatever an earlier bind
                // put there.
                if(i<faceViews.length&&items.get(i)!=null){
                    if(items.get(i).avatarUrl!=null){
                        ImageLoad.getInstance().loadImage(context,3,items.get(i).avatarUrl,faceViews[i],true);
                    }
                    editorButtons[i].setText(items.get(i).name);
                }
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(mItems!=null&&mItems.size()!=0){
            int index = 0;
            // Finds the checked button's position, and an id not in editorButtonIds leaves index
            // at 0. For example, checking the third button gives index 2, which calls
            // onEditorSelected with mItems.get(2).id only when the list has at least three entries
            // and that entry is non-null.
            for(int i=0;i<editorButtonIds.length;i++){
                if(editorButtonIds[i] == checkedId){
                    index = i;
                    break;
                }
            }
            if(index<mItems.size()&&mItems.get(index)!=null){
                onEditorSelected(mItems.get(index).id);
            }
        }
        // Runs whether or not a callback fired, including for a null or empty list.
        SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the login and register views get this listener in the constructor, so these two
        // cases cover every click it receives.
        switch (v.getId()){
            case R.id.my_follow_head_login:
                onLoginClick();
                break;
            case R.id.my_follow_head_register:
                onRegisterClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public abstract void onRegisterClick();

    public abstract void onEditorSelected(String editor);


    public abstract void onLoginClick();
}
