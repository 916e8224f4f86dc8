/*
 * Keeps named CMS styles by tag and turns a style's two StateStyle entries into Android drawables
 * and colors. loadStyles passes the content and theme to LayoutXmlParser to fill styles, and
 * callers look a ChildStyle up with getStyle. In each builder, states[0] is the unchecked look and
 * states[1] the checked look; the string "init" marks a value left unset.
 */
package main.opalyer.cmscontrol.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.cms.LayoutXmlParser;

public class CmsResourceCache {

    public String name;
    public HashMap<String, ChildStyle> styles = new HashMap<String, ChildStyle>();

    public ChildStyle getStyle(String tag){
        if(styles==null)
            return null;
        return styles.get(tag);
    }

    public void loadStyles(String content,String theme) {
        new LayoutXmlParser().loadChildStyles(content, theme,styles);
    }


    public static class ChildStyle {
        public String name = "";
        /**
         * Starts as two null slots that the parser must fill. buildBackgroundDrawable and
         * buildTextColor catch the resulting exceptions; buildStateDrawables does not.
         */
        public StateStyle[] states = new StateStyle[2];

        /**
         * Each state uses background[1] as an image resource when CmsValueParser resolves it, else
         * background[0] as a color string for Color.parseColor. A failing state is left out while
         * the other is still added. A missing or wrongly sized states array yields an empty
         * drawable.
         */
        public StateListDrawable buildBackgroundDrawable() {
            try {
                StateListDrawable bg = new StateListDrawable();
                if (!(states != null))
                    return (bg);
                if (!(states.length == 2))
                    return (bg);
                //unchecked状态
                try {
                    int drawable = CmsValueParser.resolveImageResId(states[0].background[1]);
                    // A -1 here means no image, so the color string is used; "init" fails
                    // Color.parseColor and that state is dropped.
                    if (drawable == -1) {
                        int color = Color.parseColor(states[0].background[0]);
                        // The negated attribute matches when the view is not checked.
                        bg.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(color));
                    } else {
                        bg.addState(new int[]{-android.R.attr.state_checked}, MyApplication.AppContext.getResources().getDrawable(drawable));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //check状态
                try {
                    int drawable = CmsValueParser.resolveImageResId(states[1].background[1]);
                    if (drawable == -1) {
                        int color = Color.parseColor(states[1].background[0]);
                        bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(color));
                    } else {
                        bg.addState(new int[]{android.R.attr.state_checked}, MyApplication.AppContext.getResources().getDrawable(drawable));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bg;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Builds up to four drawables, one per stateValues slot; a slot stays null when states[0]
         * leaves it "init". Each built slot pairs the states[0] value for unchecked with the
         * states[1] value for checked.
         */
        public StateListDrawable[] buildStateDrawables() {
            StateListDrawable[] drawables = new StateListDrawable[]{null, null, null, null};
            if (!(states != null))
                return (drawables);
            if (!(states.length == 2))
                return (drawables);
            int count = drawables.length;
            for (int i = 0; i < count; i++) {
                if (!TextUtils.equals("init", states[0].stateValues[i])) {
                    StateListDrawable bg = new StateListDrawable();
                    //unchecked状态
                    int drawable = CmsValueParser.resolveImageResId(states[0].stateValues[i]);
                    if (drawable == -1) {
                        // A non-resource value must be a decimal int color; anything else, such as
                        // "init" in states[1], makes Integer.valueOf throw NumberFormatException,
                        // which is not caught here.
                        int color = Integer.valueOf(states[0].stateValues[i]);
                        bg.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(color));
                    } else {
                        bg.addState(new int[]{-android.R.attr.state_checked}, MyApplication.AppContext.getResources().getDrawable(drawable));
                    }

                    //check状态
                    drawable = CmsValueParser.resolveImageResId(states[1].stateValues[i]);
                    if (drawable == -1) {
                        int color = Integer.valueOf(states[1].stateValues[i]);
                        bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(color));
                    } else {
                        bg.addState(new int[]{android.R.attr.state_checked}, MyApplication.AppContext.getResources().getDrawable(drawable));
                    }
                    drawables[i] = bg;
                }
            }
            return drawables;

        }

        /**
         * The unchecked color comes from states[0].textColor and the checked color from
         * states[1].textColor. A value that is "init" or fails to parse stays 0, fully
         * transparent. Null means states is missing or not two long.
         */
        public ColorStateList buildTextColor(){
            try {
                int checkColor = 0, uncheckColor = 0;
                // This local shadows the field, so the style entries are reached through
                // this.states.
                int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
                int[] colors = {checkColor, uncheckColor};
                if (!(this.states != null))
                    return (null);
                if (!(this.states.length == 2))
                    return (null);
                try {
                    if(!TextUtils.equals(this.states[0].textColor, "init"))
                        checkColor = Color.parseColor(this.states[0].textColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // colors was filled while both ints were still 0, so each parsed value must be
                // written back into the array.
                colors[0] = checkColor;
                try {
                    if(!TextUtils.equals(this.states[1].textColor, "init"))
                        uncheckColor = Color.parseColor(this.states[1].textColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                colors[1] = uncheckColor;
                return new ColorStateList(states, colors);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

    }


    public static class StateStyle {
        public String[] background = new String[]{"init", "init"};
        public String[] stateValues = new String[]{"init", "init", "init", "init"};
        public String enabled="false";
        public String textColor="init";
        public String textValue="init";
        public String textSize="init";
        public String[] padding = new String[]{"init", "init", "init", "init"};
        public String drawableAnimation="init";
    }
}
