/*
 * Holds an optional listener and builds the create/manage popup for the collection tab row. A
 * caller can ask isPopupSpaceBelow whether the popup fits under the anchor, then call
 * showPopupBelow or showPopupAbove. Each show inflates a fresh popup, so no popup state is kept
 * between calls. Both menu entries dismiss the popup, then call the listener if one is set, then
 * report the click to the analytics helper. A null listener is allowed: the entries still dismiss
 * and track but call nothing.
 */
package main.opalyer.homepager.collection.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import main.opalyer.R;
import main.opalyer.util.ScreenUtil;

/**
 * The tab row's helpers for CollectionAdapter: the create/manage menu under (or over) the menu icon,
 * and the listener that hears which tab was picked.
 */
public final class CollectionAdapterControl {
    /**
     * Both click handlers check this before calling it. There is no setter, so it is fixed when
     * the object is constructed.
     */
    @Nullable
    private ControlListener listener;

    public CollectionAdapterControl(@Nullable ControlListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final ControlListener getListener() {
        return listener;
    }

    /**
     * True when the popup, measured unattached, fits between the bottom of the anchor and the
     * bottom of the screen.
     */
    public final boolean isPopupSpaceBelow(@NotNull View anchor, @NotNull View popupView) {
        // Screen coordinates are used, so the test below compares against the full screen height
        // rather than the parent's bounds. location[1] is the anchor's top edge.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // UNSPECIFIED in both directions lets the unattached view report its natural wrap-content
        // size. Example: an anchor top at 1600 with height 100, a popup 400 tall and a screen 1920
        // tall give 2100 > 1920, so the result is false.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int screenHeight = ScreenUtil.getScreenHeight(anchor.getContext());
        return location[1] + anchor.getHeight() + popupView.getMeasuredHeight() <= screenHeight;
    }

    public final void showPopupBelow(@NotNull Context context, @NotNull View anchor) {
        PopupWindow popupWindow = createPopup(context);
        popupWindow.showAsDropDown(anchor);
    }

    public final void showPopupAbove(@NotNull Context context, @NotNull View anchor) {
        PopupWindow popupWindow = createPopup(context);
        View popupView = popupWindow.getContentView();
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The popup is anchored as a drop-down but shifted up by the anchor's height plus its own
        // height, so its bottom meets the anchor's top. Example: an anchor 100 tall and a popup
        // 400 tall give a yoff of -500.
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupView.getMeasuredHeight()));
    }

    private PopupWindow createPopup(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_collection_create_manager_down, null);
        // The popup is focusable (last argument true) and outside-touchable with a transparent
        // background, so a touch outside it dismisses it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupView.findViewById(R.id.pop_collection_create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onCreateClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        popupView.findViewById(R.id.pop_collection_manage_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onManageClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return popupWindow;
    }

    public interface ControlListener {
        /**
         * true: the selection tab (other users' collections); false: the user's own.
         */
        void onTabChanged(boolean isSelection);

        void onCreateClick();

        void onManageClick();
    }
}
