/*
 * Builds the CMS relative-layout container and maps gravity strings to RelativeLayout rules.
 * parseAttributes stores the base attributes and the title. layoutView creates an
 * OgRelativeLayoutW2H with the ratio attribute parsed as a float and applies gravity. parseRules
 * is static and uses no instance state, only the token constants below.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;

@CmsAlias(alias = "og_relativ_layout")
public class RelativeLayoutControl extends BaseView {

    /**
     * parseRules compares tokens against these strings exactly and case-sensitively; as public
     * non-final statics, changing them changes which tokens match.
     */
    public static String gravityLeft = "left";
    public static String gravityTop = "top";
    public static String gravityRight = "right";
    public static String gravityBottom = "bottom";
    public static String gravityCenter = "center";
    public static String gravityCenterVertical = "center_vertical";
    public static String gravityCenterHorizontal = "center_horizontal";


    @Override
    public BaseView bindData(HashMap<String, String> attrs, String profileName) {
        return parseAttributes(attrs, profileName);
    }

    @Override
    public void onShown(View view) {

    }

    /** Page title a root layout gives its screen. */
    @CmsAlias(alias = "title")
    public String title;

    public RelativeLayoutControl parseAttributes(HashMap<String, String> attrs, String profileName) {
        viewName = profileName;
        super.bindData(attrs, profileName);
        title = getAttribute(attrs, "title");
        return this;
    }

    @Override
    public View layoutView(View parent, View v) {
        // Example: ratio "1.5" gives 1.5f, while an empty or unparsable value such as "abc" leaves
        // 0f.
        float ra = 0f;
        try {
            if (!TextUtils.isEmpty(ratio)) {
                ra = Float.valueOf(ratio);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        OgRelativeLayoutW2H relativeLayout = new OgRelativeLayoutW2H(parent.getContext(), ra);
        super.layoutView(parent, relativeLayout);
        if (!TextUtils.isEmpty(gravity)) {
            relativeLayout.setGravity(CmsValueParser.parseGravity(gravity));
        }
        return relativeLayout;
    }

    /**
     * Example: "left|center_vertical" gives [ALIGN_PARENT_LEFT, CENTER_VERTICAL]. An unknown token
     * leaves 0 in its slot, so the array length always equals the token count; null or empty input
     * returns null.
     */
    public static int[] parseRules(String gravityStr) {
        if (TextUtils.isEmpty(gravityStr)) {
            return null;
        }
        try {
            String[] gravities = gravityStr.split("\\|");
            int length = gravities.length;
            int[] gravitys = new int[length];
            for (int i = 0; i < length; i++) {
                String gravit = gravities[i];
                if (TextUtils.equals(gravityLeft, gravit)) {
                    gravitys[i] = RelativeLayout.ALIGN_PARENT_LEFT;
                } else if (TextUtils.equals(gravityTop, gravit)) {
                    gravitys[i] = RelativeLayout.ALIGN_PARENT_TOP;
                } else if (TextUtils.equals(gravityRight, gravit)) {
                    gravitys[i] = RelativeLayout.ALIGN_PARENT_RIGHT;
                } else if (TextUtils.equals(gravityBottom, gravit)) {
                    gravitys[i] = RelativeLayout.ALIGN_PARENT_BOTTOM;
                } else if (TextUtils.equals(gravityCenter, gravit)) {
                    gravitys[i] = RelativeLayout.CENTER_IN_PARENT;
                } else if (TextUtils.equals(gravityCenterVertical, gravit)) {
                    gravitys[i] = RelativeLayout.CENTER_VERTICAL;
                } else if (TextUtils.equals(gravityCenterHorizontal, gravit)) {
                    gravitys[i] = RelativeLayout.CENTER_HORIZONTAL;
                }
            }
            return gravitys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
