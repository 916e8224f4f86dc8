/*
 * Builds a RadioGroup for CMS layouts: parseAttributes stores the base attributes and orientation,
 * and layoutView makes the group vertical only for exactly "vertical", and horizontal for any
 * other value or none.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import java.util.HashMap;

import main.opalyer.cmscontrol.CmsAlias;

@CmsAlias(alias = "og_radio_group")
public class RadioGroupControl extends BaseView {

    @CmsAlias(alias = "orientation")
    public String orientation;

    @Override
    public BaseView bindData(HashMap<String, String> attrs, String profileName) {
        return parseAttributes(attrs, profileName);
    }

    public RadioGroupControl parseAttributes(HashMap<String, String> attrs, String profileName1) {
        viewName = profileName1;
        // The base fields are filled before orientation, and layoutView reads both.
        super.bindData(attrs, profileName1);
        orientation = getAttribute(attrs, "orientation");
        return this;
    }

    @Override
    public View layoutView(View parent, View v) {
        RadioGroup group = new RadioGroup(parent.getContext());
        super.layoutView(parent, group);
        if (TextUtils.equals(orientation, "vertical")) {
            group.setOrientation(RadioGroup.VERTICAL);
        } else {
            group.setOrientation(RadioGroup.HORIZONTAL);
        }
        return group;
    }

    @Override
    public void onShown(View view) {

    }
}
