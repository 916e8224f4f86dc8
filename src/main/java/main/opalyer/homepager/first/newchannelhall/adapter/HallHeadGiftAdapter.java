/*
 * Shows one RecyclerView row per NewUserAward. Each row is inflated from hall_gift_item and shows
 * "Day" plus the day number, the title and the info. onBindViewHolder fills these texts, then
 * calls setItemStyle. For types 1 and 4 to 7, setItemStyle sets a background and passes the day
 * label and button to setViewForNoFree; for type 2 it picks the colours per day 1 to 6. Binding
 * then attaches a HallGiftClickListener to the confirm button. On a tap, that listener reads
 * hallGiftCallBack back from this adapter. The gift list and that callback are the state that
 * binding and tapping share.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The gift list starts empty, so no rows appear until setGiftList supplies one or items are added
 * through getGiftList.
 */
public final class HallHeadGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returns the field itself rather than a copy, so changes made through it alter what
     * getItemCount and binding see.
     */
    @NotNull
    public final ArrayList<NewUserAward> getGiftList() {
        return this.giftList;
    }

    /**
     * Replaces the whole list; a null argument throws before the field changes. No notify call is
     * made here.
     */
    public final void setGiftList(@NotNull ArrayList<NewUserAward> giftList) {
        Intrinsics.checkParameterIsNotNull(giftList, "<set-?>");
        this.giftList = giftList;
    }

    /**
     * May be set to null; taps then still run the analytics tracking but invoke no callback.
     */
    public final void setHallGiftCallBack(@Nullable HallHeadGiftAdapter.HallHeadGiftAdapterCallBack callBack) {
        this.hallGiftCallBack = callBack;
    }

    @Nullable
    public final HallHeadGiftAdapter.HallHeadGiftAdapterCallBack getHallGiftCallBack() {
        return this.hallGiftCallBack;
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_gift_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026gift_item, parent, false)");
        return (RecyclerView.ViewHolder)(new HallNewGiftHolder(view));
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list size; an empty list gives no rows.
        return this.giftList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Only holders created by onCreateViewHolder are filled; any other holder type is left as
        // it is.
        if (holder instanceof HallHeadGiftAdapter.HallNewGiftHolder) {
            View itemView = (View)((HallHeadGiftAdapter.HallNewGiftHolder)holder).getContainer();
            // The gift is wrapped in a Ref.ObjectRef so the click listener reads the exact element
            // bound at this position, instead of looking the position up in the list again at tap
            // time.
            final Ref.ObjectRef<NewUserAward> giftRef = new Ref.ObjectRef<>();
            giftRef.element = this.giftList.get(position);
            TextView textView = (TextView)itemView.findViewById(R.id.new_gift_day_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "new_gift_day_tv");
            // The two parts are joined with no space, so a gift whose getDay() returns 3 shows
            // "Day3".
            textView.setText((CharSequence)("Day" + ((NewUserAward)giftRef.element).getDay()));
            textView = (TextView)itemView.findViewById(R.id.new_gift_title_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "new_gift_title_tv");
            textView.setText((CharSequence)((NewUserAward)giftRef.element).getTitle());
            textView = (TextView)itemView.findViewById(R.id.new_gift_desc_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "new_gift_desc_tv");
            textView.setText((CharSequence)((NewUserAward)giftRef.element).getInfo());
            // Styling runs after the texts are set. Then the confirm button's listener is replaced
            // on every bind, so a recycled row never keeps the previous gift's listener.
            this.setItemStyle((View)itemView, (NewUserAward)giftRef.element);
            ((TextView)itemView.findViewById(R.id.new_gift_confirm_tv)).setOnClickListener((View.OnClickListener)(new HallGiftClickListener(giftRef, this, position)));

        }

    }

    /**
     * Picks the card background by gift type. Type 1 and types 4 to 7 each get one background and
     * share setViewForNoFree for the day label and button. Type 2 chooses the background,
     * day-label colour and button colour per day 1 to 6. An unmatched type, such as 3, changes
     * nothing here, so the row keeps the style set by its previous bind.
     */
    private void setItemStyle(View view, NewUserAward gift) {
        switch(gift.getType()) {
        case 1:
            ConstraintLayout layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
            Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
            // Type 1 gets its own background; the day colour and the button come from
            // setViewForNoFree.
            layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_recharge));
            this.setViewForNoFree(view, gift);
            break;
        case 2:
            // Type 2 is the only type styled per day. Each day has its own background, day-label
            // colour and status-2 button colour, but statuses 1 and 4 look the same on every day.
            // Example: day 3 with status 2 gives new_gift_free_3, day text color_167066, and a
            // bg_55c3b7_shape_13 button reading gift_to_see in white.
            switch(gift.getDay()) {
            case 1:
                layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
                Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
                layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_free_1));
                ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_B03E0F));
                // Status 1 gives the bg_fa8700_shape_13 button with gift_can_get in white, the
                // same as every other day and every non-free type.
                switch(gift.getStatus()) {
                case 1:
                    TextView confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    // The button is looked up again before each change, and each lookup passes the
                    // same null check. That check throws if the inflated layout lacks
                    // new_gift_confirm_tv.
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_can_get));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                // Status 2 is the state in which HallGiftClickListener calls onViewNow for type 2,
                // so the label here is gift_to_see.
                case 2:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_f78596_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_to_see));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                // Status 4 gives a white button with gift_coming_soon in color_888888 on every
                // day; any status other than 1, 2 and 4 leaves the button unchanged.
                case 4:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_coming_soon));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
                }
                // Ends day 1; without it the day-2 styling would run next and overwrite this one.
                break;
            // Day 2 differs from day 1 only in its background, day colour color_307835 and
            // status-2 button bg_73c243_shape_13.
            case 2:
                layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
                Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
                layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_free_2));
                ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_307835));
                switch(gift.getStatus()) {
                case 1:
                    TextView confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_can_get));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 2:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_73c243_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_to_see));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 4:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_coming_soon));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
                }
                break;
            // Day 3 uses new_gift_free_3, day colour color_167066 and status-2 button
            // bg_55c3b7_shape_13; other statuses match day 1.
            case 3:
                layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
                Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
                layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_free_3));
                ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_167066));
                switch(gift.getStatus()) {
                case 1:
                    TextView confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_can_get));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 2:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_55c3b7_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_to_see));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 4:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_coming_soon));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
                }
                break;
            // Day 4 uses new_gift_free_4, day colour color_354A9F and status-2 button
            // bg_697ed1_shape_13.
            case 4:
                layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
                Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
                layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_free_4));
                ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_354A9F));
                switch(gift.getStatus()) {
                case 1:
                    TextView confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_can_get));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 2:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_697ed1_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_to_see));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 4:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_coming_soon));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
                }
                break;
            // Day 5 uses new_gift_free_5, day colour color_7A31A1 and status-2 button
            // bg_a96dc7_shape_13.
            case 5:
                layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
                Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
                layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_free_5));
                ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_7A31A1));
                switch(gift.getStatus()) {
                case 1:
                    TextView confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_can_get));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 2:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_a96dc7_shape_13));
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence) ResourceUtil.getString2(R.string.gift_to_see));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 4:
                    confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
                     confirmView = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(confirmView, "new_gift_confirm_tv");
                    confirmView.setText((CharSequence)ResourceUtil.getString2(R.string.gift_coming_soon));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
                }
                break;
            // Day 6 uses new_gift_free_6, day colour color_A72639 and status-2 button
            // bg_ed7d8d_shape_13.
            case 6:
                layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
                Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
               layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_free_6));
               ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_A72639));
                switch(gift.getStatus()) {
                case 1:
                    TextView it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
                    it.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
                    it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
                    it.setText((CharSequence) ResourceUtil.getString2(R.string.gift_can_get));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 2:
                    it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
                    it.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ed7d8d_shape_13));
                    it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
                    it.setText((CharSequence)ResourceUtil.getString2(R.string.gift_to_see));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
                    break;
                case 4:
                    it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
                    it.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
                    it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
                    Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
                    it.setText((CharSequence)ResourceUtil.getString2(R.string.gift_coming_soon));
                    ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
                }}
            // Closes type 2. A day outside 1 to 6 matches no inner case, so only the texts set in
            // onBindViewHolder change for that row.
            break;
        // Types 4 to 7 differ from each other only in background; all share the non-free day
        // colour and button rules.
        case 4:
            layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
            Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
            layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_basket));
            this.setViewForNoFree(view, gift);
            break;
        case 5:
            layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
            Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
            layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_orange));
            this.setViewForNoFree(view, gift);
            break;
        case 6:
            layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
            Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
            layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_flower));
            this.setViewForNoFree(view, gift);
            break;
        case 7:
            layout = (ConstraintLayout)view.findViewById(R.id.new_gift_rl);
            Intrinsics.checkExpressionValueIsNotNull(layout, "new_gift_rl");
            layout.setBackground(ResourceUtil.getDrawable2(R.mipmap.new_gift_point));
            this.setViewForNoFree(view, gift);
            break;
        // Unlisted types, such as 3, end here and keep the row's previous background, day colour
        // and button style.
        default:
        }

    }

    /**
     * Styles the day label and confirm button for every handled type except 2. The day text is
     * always color_A14F06, and the button depends on status. Unlike type 2, status 2 here shows
     * gift_had_get on a white button, and HallGiftClickListener makes no callback for it, because
     * onViewNow needs type 2. Example: type 5 with status 2 gives the new_gift_orange background
     * and a grey gift_had_get button.
     */
    private void setViewForNoFree(View view, NewUserAward gift) {
        ((TextView)view.findViewById(R.id.new_gift_day_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_A14F06));
        switch(gift.getStatus()) {
        // Status 1 matches the type-2 claimable button, and it is the status whose tap calls
        // onGetClick for any type.
        case 1:
            TextView it;
            it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
            Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
            it.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_fa8700_shape_13));
            it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
            Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
            it.setText((CharSequence)ResourceUtil.getString2(R.string.gift_can_get));
            ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.white));
            break;
        // Status 2 on a non-free gift shows gift_had_get rather than a view label, with the same
        // white background and color_888888 text as status 4.
        case 2:
             it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
            Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
            it.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
            it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
            Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
            it.setText((CharSequence)ResourceUtil.getString2(R.string.gift_had_get));
            ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
            break;
        // Status 4 matches the type-2 coming-soon look; statuses other than 1, 2 and 4 leave the
        // button as it was.
        case 4:
            it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
            Intrinsics.checkExpressionValueIsNotNull(it, "new_gift_confirm_tv");
            it.setBackground(ResourceUtil.getDrawable2(R.drawable.bg_ffffff_shape_13));
            it = (TextView)view.findViewById(R.id.new_gift_confirm_tv);
            Intrinsics.checkExpressionValueIsNotNull(it,"new_gift_confirm_tv");
            it.setText((CharSequence)ResourceUtil.getString2(R.string.gift_coming_soon));
            ((TextView)view.findViewById(R.id.new_gift_confirm_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_888888));
        }
    }

    /**
     * Never null: it starts as an empty list, and setGiftList rejects null.
     */
    @NotNull
    private ArrayList<NewUserAward> giftList = new ArrayList<>();
    /**
     * Null until setHallGiftCallBack is called; HallGiftClickListener fetches and null-checks it
     * on each tap.
     */
    @Nullable
    private HallHeadGiftAdapter.HallHeadGiftAdapterCallBack hallGiftCallBack;

    /**
     * Keeps the inflated row so that binding can look up its child views; the container is the
     * same view handed to the base ViewHolder.
     */
    public static final class HallNewGiftHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final View container;

        @NotNull
        public final View getContainer() {
            return this.container;
        }

        /**
         * Throws if given null, so every holder has a container to bind into.
         */
        public HallNewGiftHolder(@NotNull View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * Implemented by the adapter's owner to act on confirm-button taps routed through
     * HallGiftClickListener.
     */
    public interface HallHeadGiftAdapterCallBack {
        /**
         * Called for a tap on a gift whose status is 1, of any type, with the bound gift itself.
         */
        void onGetClick(@NotNull NewUserAward giftBean);

        /**
         * Called for a tap on a type-2 gift with status 2, passing that gift's getGameId() value.
         */
        void onViewNow(@NotNull String gIndex);
    }
}
