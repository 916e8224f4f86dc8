/*
 * Sizes a row of 80dp detail items to the screen. computeItemSpacing turns the width left after
 * two or three items into one spacing value. applyCoverLayout uses that value as the right margin
 * of four views and two thirds of it as the horizontal padding of six layouts. Every size comes
 * from MyApplication.AppContext, and the screen width is read again on each call.
 */
package main.opalyer.business.detailspager;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;

public class DetailsLayoutHelper {

    // Spacing between the fixed 80dp items, taken from the screen width left over after
    // the items, the trailing margin and the layout padding; never below 3dp.
    private static int computeItemSpacing(boolean isSpecialLayout) {
        
        int screenWidth = ScreenUtil.getScreenWidth(MyApplication.AppContext);
        
        // The special layout fits two items and keeps a wider 105dp right margin; the normal one
        // fits three items with a 45dp margin.
        int itemCount = isSpecialLayout ? 2 : 3;        
        
        
        int itemWidth = ResourceUtil.dpToPx(80.0f,MyApplication.AppContext);
        
        
        int totalItemsWidth = itemWidth * itemCount;
        
        
        int rightMargin = isSpecialLayout ? 
                        ResourceUtil.dpToPx(105.0f,MyApplication.AppContext) : 
                        ResourceUtil.dpToPx(45.0f,MyApplication.AppContext);
        int layoutPadding = ResourceUtil.dpToPx(16.0f,MyApplication.AppContext);
        
        
        // Example: on a 1080px screen where dpToPx gives 240, 135 and 48 for 80, 45 and 16dp, the
        // normal layout leaves 1080 - 720 - 135 - 48 = 177px, and 177 * 0.2 truncates to 35px.
        int availableSpace = screenWidth - totalItemsWidth - rightMargin - layoutPadding;
        
        
        float spacingRatio = isSpecialLayout ? 0.15f : 0.2f;
        int spacing = (int)(availableSpace * spacingRatio);
        
        // A zero or negative result, as when the items take more than the screen width, falls back
        // to 3dp.
        return spacing <= 0 ? ResourceUtil.dpToPx(3.0f,MyApplication.AppContext) : spacing;
    }

    
    public static void applyCoverLayout(
            TextView commendBanner,
            TextView recommendText, 
            RelativeLayout coverBanner,
            TextView gameTitle,
            RelativeLayout ratingLayout,
            LinearLayout statsLayout1,
            LinearLayout statsLayout2,
            LinearLayout statsLayout3,
            LinearLayout authorLayout,
            LinearLayout publishLayout,
            boolean isMoreLayout) {
            
        int spacing = computeItemSpacing(isMoreLayout);
        
        
        // One LayoutParams instance is shared by the four views below, so each gets an 80dp width,
        // the parent's height and the same right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ResourceUtil.dpToPx(80.0f,MyApplication.AppContext), 
            LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, spacing, 0);
        
        
        commendBanner.setLayoutParams(layoutParams);
        recommendText.setLayoutParams(layoutParams);
        coverBanner.setLayoutParams(layoutParams);
        gameTitle.setLayoutParams(layoutParams);
        
        
        // About two thirds of the spacing, truncated: 35px gives 23px on each side.
        int paddingHorizontal = (int)(spacing * 0.6666f);
        
        
        ratingLayout.setPadding(
            paddingHorizontal, 0, 
            paddingHorizontal, 0);
        statsLayout1.setPadding(
            paddingHorizontal, 0, 
            paddingHorizontal, 0);
        statsLayout2.setPadding(
            paddingHorizontal, 0, 
            paddingHorizontal, 0);
        statsLayout3.setPadding(
            paddingHorizontal, 0, 
            paddingHorizontal, 0);
        authorLayout.setPadding(
            paddingHorizontal, 0, 
            paddingHorizontal, 0);
        publishLayout.setPadding(
            paddingHorizontal, 0, 
            paddingHorizontal, 0);
    }
    
}
