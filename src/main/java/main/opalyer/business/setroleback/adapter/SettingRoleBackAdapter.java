/*
 * Shows items.size() + 1 rows: every position below the list size is a setting row, and the last
 * position is the footer. Binding the footer hands its progress bar and text to listener.loadMore,
 * so the listener drives paging. Each row's delete text reports its bound position to
 * listener.deleteInfo. setData swaps the list reference and rebinds everything.
 */
package main.opalyer.business.setroleback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.setroleback.data.RoleBackItem;

/**
 * The role-back settings, one row each (the game, the version it is kept at and a delete button),
 * then a footer whose binding asks the listener for the next page.
 */
public class SettingRoleBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private List<RoleBackItem> items;
    private OnRoleActionListener listener;

    public SettingRoleBackAdapter(Context context, List<RoleBackItem> items) {
        this.context = context;
        // The list is kept by reference and must not be null, because getItemCount calls size on
        // it.
        this.items = items;
    }

    public void setOnRoleActionListener(OnRoleActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<RoleBackItem> items) {
        // The new list replaces the old reference, and every row including the footer is rebound,
        // so loadMore is called again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are settings rows and position 3 is the footer.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. An empty list still shows the footer alone, so its binding
        // still reaches loadMore.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.item_set_role_back, parent, false));
        }
        return new FooterHolder(inflater.inflate(R.layout.item_set_role_back_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the row kind. A footer bound while no listener is set is left
        // as inflated.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        } else if (listener != null) {
            // This runs on every footer bind, including after setData or when the footer scrolls
            // back into view. loadMore can therefore be called more than once.
            listener.loadMore(((FooterHolder) holder).progress, ((FooterHolder) holder).text);
        }
    }

    public interface OnRoleActionListener {
        void loadMore(ProgressBar loadProgress, TextView loadText);

        void deleteInfo(int position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView version;
        private final TextView action;

        ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.set_role_back_item_name_txt);
            version = (TextView) itemView.findViewById(R.id.set_role_back_item_version_txt);
            action = (TextView) itemView.findViewById(R.id.set_role_back_item_action_txt);
        }

        /**
         * The position is captured at bind time. A click reports that bound position until the row
         * is bound again.
         */
        void bind(final int position) {
            RoleBackItem item = items.get(position);
            name.setText(item.getGname());
            // The version number is formatted into the role_back_version string.
            version.setText(context.getString(R.string.role_back_version, item.getVersion()));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.deleteInfo(position);
                    }
                }
            });
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progress;
        private final TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.set_role_back_footer_pb);
            text = (TextView) itemView.findViewById(R.id.set_role_back_footer_txt);
        }
    }
}
