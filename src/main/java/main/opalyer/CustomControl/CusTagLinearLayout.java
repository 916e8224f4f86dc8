package main.opalyer.CustomControl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.theme.CmsResourceCache;

/**
 * A checkable tag of a CMS channel page: its text and an optional icon on the right, which for
 * a refreshing tag shows one picture when checked and another when not. The CMS style gives the
 * checked and unchecked background and text colour.
 */
public class CusTagLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private final TextView textView;
    private final ImageView iconView;
    private boolean checked = false;
    private int selectRefreshIcon = -1;
    private int unselectRefreshIcon = -1;

    public CusTagLinearLayout(Context context) {
        this(context, null);
    }

    public CusTagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textView = new TextView(context);
        textView.setDuplicateParentStateEnabled(true);
        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The CMS gravity and the four paddings, each given as a dp value or, when "0" or
     * match_parent, as a share of the screen width (see CmsValueParser.resolveSize).
     */
    public void setGravity(String gravity, String paddingLeft, String paddingLeftWeight, String paddingTop,
                           String paddingTopWeight, String paddingRight, String paddingRightWeight,
                           String paddingBottom, String paddingBottomWeight) {
        setGravity(CmsValueParser.parseGravity(gravity) | Gravity.CENTER_VERTICAL);
        setPadding(CmsValueParser.resolveSize(paddingLeft, paddingLeftWeight),
                CmsValueParser.resolveSize(paddingTop, paddingTopWeight),
                CmsValueParser.resolveSize(paddingRight, paddingRightWeight),
                CmsValueParser.resolveSize(paddingBottom, paddingBottomWeight));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * The icons a refreshing tag shows when checked and when not.
     */
    public void setRefreshIcon(int selectResId, int unselectResId) {
        selectRefreshIcon = selectResId;
        unselectRefreshIcon = unselectResId;
        updateIcon();
    }

    public void setImageIcon(int resId) {
        iconView.setVisibility(View.VISIBLE);
        if (selectRefreshIcon == -1 || unselectRefreshIcon == -1) {
            iconView.setImageResource(resId);
        } else {
            updateIcon();
        }
    }

    public void setImageIconGone() {
        iconView.setVisibility(View.GONE);
    }

    /**
     * Background and text colour for the checked and unchecked states; a null style changes
     * nothing.
     */
    public void setStyle(CmsResourceCache.ChildStyle style) {
        if (style == null) {
            return;
        }
        setBackground(style.buildBackgroundDrawable());
        ColorStateList colors = style.buildTextColor();
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    /**
     * fromClick tells a user's tap from a state set while binding; the look is the same.
     */
    public void setChecked(boolean checked, boolean fromClick) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            updateIcon();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    private void updateIcon() {
        if (selectRefreshIcon != -1 && unselectRefreshIcon != -1) {
            iconView.setImageResource(checked ? selectRefreshIcon : unselectRefreshIcon);
        }
    }
}
