/*
 * Turns a finished purchase into a flat list of rows held in two parallel lists, one with each
 * row's type and one with its data, built once in the constructor and not changed afterwards.
 * getItemViewType hands the enum ordinal to RecyclerView, onCreateViewHolder builds each row's
 * views in code from that ordinal, and onBindViewHolder casts the stored object to the kind its
 * holder expects. The back action reaches the caller through OnBackListener.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdItem;
import main.opalyer.homepager.self.gameshop.finishpage.data.FinishGameInfo;
import main.opalyer.homepager.self.gameshop.finishpage.data.PaySucessInfo;

/**
 * The pay-finish page: a head row (success text, what was received, and a back action), the
 * primary ads in full rows, then the ad title and the secondary ads as games, two per row.
 * Either the game info or the success info may be null.
 */
public class PaySucessAdapter extends RecyclerView.Adapter {

    /**
     * Declaration order gives each type its ordinal, which serves as the view type;
     * onCreateViewHolder compares against the same ordinals, so the two stay consistent.
     */
    public enum ItemType {
        TYPE_HEAD, TYPE_AD, TYPE_TITLE, TYPE_GAME
    }

    public interface OnBackListener {
        void backListener();
    }

    private PaySucessInfo sucessInfo;
    /**
     * rows and types share indexes: position i has data rows.get(i) and type types.get(i). Only
     * add writes them, always together, which keeps both the same length.
     */
    private List<Object> rows = new ArrayList<>();
    private List<ItemType> types = new ArrayList<>();
    private OnBackListener onBackListener;

    public PaySucessAdapter(FinishGameInfo finishGameInfo, PaySucessInfo sucessInfo) {
        this.sucessInfo = sucessInfo;
        // The head row is always position 0, even when sucessInfo is null; its holder then shows
        // only the title and the back action.
        add(ItemType.TYPE_HEAD, sucessInfo);
        if (finishGameInfo != null) {
            if (finishGameInfo.primaryAds != null) {
                for (AdItem item : finishGameInfo.primaryAds) {
                    add(ItemType.TYPE_AD, item);
                }
            }
            // The title is added only when there is at least one secondary ad, so an empty list
            // leaves no lone title row. Example: two primary and three secondary ads give 1 + 2 +
            // 1 + 3 = 7 rows.
            if (finishGameInfo.secondaryAds != null && !finishGameInfo.secondaryAds.isEmpty()) {
                add(ItemType.TYPE_TITLE, finishGameInfo.adTitle);
                for (AdItem item : finishGameInfo.secondaryAds) {
                    add(ItemType.TYPE_GAME, item);
                }
            }
        }
    }

    private void add(ItemType type, Object row) {
        types.add(type);
        rows.add(row);
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position).ordinal();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets a fresh vertical LinearLayout with 10dp padding and adds its own
        // children to it, so no layout resource is inflated; the MATCH_PARENT width makes each row
        // fill the width it is given.
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = ResourceUtil.dpToPx(10, context);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == ItemType.TYPE_HEAD.ordinal()) {
            return new HeadHolder(root);
        } else if (viewType == ItemType.TYPE_TITLE.ordinal()) {
            return new TitleHolder(root);
        }
        // Both TYPE_AD and TYPE_GAME end here; the flag only changes the cover height, 90dp for
        // games and 140dp for primary ads.
        return new AdHolder(root, viewType == ItemType.TYPE_GAME.ordinal());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bind();
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind((String) rows.get(position));
        } else if (holder instanceof AdHolder) {
            ((AdHolder) holder).bind((AdItem) rows.get(position));
        }
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView back;

        HeadHolder(LinearLayout root) {
            super(root);
            Context context = root.getContext();
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setText(ResourceUtil.getString2(R.string.buy_success));
            root.addView(title);
            content = new TextView(context);
            root.addView(content);
            back = new TextView(context);
            back.setText(ResourceUtil.getString2(R.string.backPre));
            back.setPadding(0, ResourceUtil.dpToPx(10, context), 0, 0);
            root.addView(back);
            // onBackListener is read at click time, so a listener set after the holder was created
            // is still used.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBackListener != null) {
                        onBackListener.backListener();
                    }
                }
            });
        }

        void bind() {
            // Rebuilt from scratch on each bind, in this order: order id, pay channel, gifts, then
            // bonuses, one per line.
            StringBuilder text = new StringBuilder();
            if (sucessInfo != null) {
                if (!TextUtils.isEmpty(sucessInfo.orderId)) {
                    text.append(sucessInfo.orderId);
                }
                if (!TextUtils.isEmpty(sucessInfo.payChannel)) {
                    appendLine(text, sucessInfo.payChannel);
                }
                appendGifts(text, sucessInfo.giftList);
                appendGifts(text, sucessInfo.bonusList);
            }
            content.setText(text.toString());
            // With no info, or every part empty, the content view is GONE so the head shows no
            // blank line.
            content.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        }

        private void appendGifts(StringBuilder text, List<PaySucessInfo.GiftInfo> gifts) {
            if (gifts == null) {
                return;
            }
            for (PaySucessInfo.GiftInfo gift : gifts) {
                // A negative count prints the title alone: title "Gem" with count 3 gives "Gem
                // x3", with count -1 just "Gem", while count 0 still gives "Gem x0".
                appendLine(text, gift.count >= 0 ? gift.title + " x" + gift.count : gift.title);
            }
        }

        private void appendLine(StringBuilder text, String line) {
            // A newline goes only before lines after the first, so when the order id is empty the
            // pay channel starts the text with no leading blank line.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleHolder(LinearLayout root) {
            super(root);
            title = new TextView(root.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Changing the gravity here leaves other rows alone, because each holder owns the root
            // that onCreateViewHolder made for it.
            root.setGravity(Gravity.START);
            root.addView(title);
        }

        void bind(String text) {
            title.setText(text);
        }
    }

    class AdHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        AdHolder(LinearLayout root, boolean isGame) {
            super(root);
            Context context = root.getContext();
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int height = ResourceUtil.dpToPx(isGame ? 90 : 140, context);
            root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            name = new TextView(context);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            root.addView(name);
        }

        void bind(final AdItem item) {
            name.setText(item.getAdName());
            ImageLoad.getInstance().loadImage(itemView.getContext(), 14, item.getAdImage(), cover, true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game index wins over the link; when both are empty the tap does nothing.
                    if (!TextUtils.isEmpty(item.getGameIndex())) {
                        ActivityNavigator.openGameDetail(v.getContext(), item.getAdName(), item.getGameIndex(), "");
                    } else if (!TextUtils.isEmpty(item.getAdLink())) {
                        ActivityNavigator.openUrlOrGame(v.getContext(), item.getAdName(), item.getAdName(), item.getAdLink(), item.getAdImage());
                    }
                }
            });
        }
    }
}
