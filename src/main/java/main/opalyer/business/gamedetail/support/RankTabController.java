/*
 * Links a RadioGroup to fragments by position: checking child i shows fragments.get(i) in the
 * container and hides every other fragment. The constructor registers itself as the group's
 * listener and checks child 1, so the tab at index 1 shows first. onCheckedChanged looks up
 * fragments by child index, so the list must have at least as many entries as the group has
 * children. Each tab switch also logs a page-name event for that position and notifies an optional
 * OnTabSelectedListener.
 */
package main.opalyer.business.gamedetail.support;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.channel.ChannelHelper;

public class RankTabController implements RadioGroup.OnCheckedChangeListener{

    private List<Fragment> fragments = new ArrayList<>();
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabSelectedListener listener;
    private Context context;

    public RankTabController(List<Fragment> fragments
            , RadioGroup radioGroup
            , FragmentManager fragmentManager
            , int containerId
            , Context context) {
        this.radioGroup = radioGroup;
        this.fragmentManager = fragmentManager;
        // Keeps the caller's list itself, replacing the empty ArrayList made at the field, so
        // addFragment adds to the caller's list.
        this.fragments = fragments;
        this.containerId = containerId;
        this.context = context;

        radioGroup.setOnCheckedChangeListener(this);
        // setChecked fires onCheckedChanged right away, so the fragment at index 1 is added and
        // shown during construction.
        selectTab(1);
    }

    public RankTabController(List<Fragment> fragments
            , RadioGroup radioGroup
            , FragmentManager fragmentManager
            , int containerId
            , Context context
            , OnTabSelectedListener listener) {
        this(fragments, radioGroup, fragmentManager, containerId, context);
        // The listener is assigned only after the delegating constructor has run its initial
        // selectTab(1). That first selection is therefore never reported to the listener.
        this.listener = listener;
    }

    public RankTabController addFragment(Fragment fragment) {
        fragments.add(fragment);
        return this;
    }

    public void selectTab(int index) {
        // getChildAt returns null for an index out of range, which makes setChecked throw. The
        // child must also be a RadioButton, or the cast fails.
        RadioButton childButton = (RadioButton) radioGroup.getChildAt(index);
        childButton.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page name is chosen by position: index 0 and index 1 each have their own name, and
        // every other index shares the third name.
        for (int index = 0; index < group.getChildCount(); index++) {
            Fragment fragment = fragments.get(index);
            int groupId = group.getChildAt(index).getId();
            if (groupId == checkedId) {
                if (index == 0) {
                    ChannelHelper.onPageName(context, "鲜花榜-最近访客界面");
                } else if (index == 1) {
                    ChannelHelper.onPageName(context, "鲜花榜-周榜");
                } else {
                    ChannelHelper.onPageName(context, "鲜花榜-总榜");
                }
                if (!fragment.isAdded()) {
                    // Each fragment is added to the container only the first time it is selected.
                    // Every add, show and hide is committed in its own transaction.
                    transaction().add(containerId, fragment).commit();
                }
                if (fragment.isHidden()) {
                    transaction().show(fragment).commit();
                }
                if (listener!=null){
                    listener.onTabSelected(group,checkedId,index);
                }
            } else {
                // Every fragment whose button is not checked is hidden, so only the selected one
                // stays visible.
                transaction().hide(fragment).commit();
            }
        }
    }

    private FragmentTransaction transaction() {
        return fragmentManager.beginTransaction();
    }

    public interface OnTabSelectedListener{
        void onTabSelected(RadioGroup radioGroup,int checkedId,int index);
    }
}
