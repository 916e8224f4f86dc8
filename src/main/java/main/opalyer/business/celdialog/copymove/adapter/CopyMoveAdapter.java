/*
 * Shows a RecyclerView list of collections for a copy/move dialog: a header row, one row per
 * CopyMoveItem, and a trailing loading row. getItemViewType returns layout ids, so
 * onCreateViewHolder inflates the layout it is given, and onBindViewHolder picks the work by
 * holder class. Checked state lives in each item's exist field, which content rows flip in place
 * when tapped. In mode 3 several items may be checked and the header is shown. In any other mode
 * the header is hidden and a tap leaves at most one item checked. Header clicks, selection changes
 * and loading-row binding go to the optional Callback set with setListener.
 */
package main.opalyer.business.celdialog.copymove.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.util.CommonUtils;

public class CopyMoveAdapter extends RecyclerView.Adapter {
    /**
     * 3 means multi-select with a visible header; any other value means single-select with the
     * header collapsed.
     */
    private int mode;
    /**
     * Row taps change the exist flags of these items in place, and getItemCount reads the list's
     * size, so the list must not be null.
     */
    private List<CopyMoveResponse.CopyMoveItem> items;
    /**
     * May be null; every use checks it before calling.
     */
    private Callback listener;

    public CopyMoveAdapter(int mode, List<CopyMoveResponse.CopyMoveItem> items) {
        this.mode = mode;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View convertView = null;

        // viewType is a layout id from getItemViewType; any id other than the title or loading
        // layout gets a content row.
        switch (viewType) {
            case R.layout.pop_copy_move_title_item:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_copy_move_title_item, parent, false);
                viewHolder = new TitleHolder(convertView);
                return viewHolder;
            case R.layout.recyclerview_loading_view:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
                viewHolder = new LoadingHolder(convertView);
                return viewHolder;
            default:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_copy_move_content_item, parent, false);
                viewHolder = new ContentHolder(convertView);
                return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the header, so content rows pass position - 1; adapter position 1 maps to items
        // index 0.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindHeader();
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).bindProgress();
        } else if (holder instanceof ContentHolder) {
            ((ContentHolder) holder).bindData(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one header row and one loading row around the items. With 3 items the count is 5,
        // covering positions 0 to 4.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, position 0 is the header, position 4 (size + 1) is the loading row, and
        // positions 1 to 3 are content rows.
        if (position == 0) {
            return R.layout.pop_copy_move_title_item;
        } else if (position == items.size() + 1) {
            return R.layout.recyclerview_loading_view;
        } else {
            return R.layout.pop_copy_move_content_item;
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pop_copy_move_title_item_check_img)
        ImageView imgCheck;
        @BindView(R.id.pop_copy_move_title_item_tname_txt)
        TextView txtTname;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindHeader() {
            // Outside mode 3 the header collapses to zero height but stays in the list, so the
            // position math above still holds.
            if (mode != 3) {
                itemView.getLayoutParams().height = 0;
                itemView.setVisibility(View.GONE);
            } else {
                // Shows a fixed 50dp header, converted to pixels for this device.
                itemView.getLayoutParams().height = CommonUtils.dpToPx(itemView.getContext(), 50.0F);
                itemView.setVisibility(View.VISIBLE);
                txtTname.setText(ResourceUtil.getString2(R.string.newcreate));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCreateClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pop_copy_move_content_item_check_img)
        ImageView imgCheck;
        @BindView(R.id.pop_copy_move_content_item_title_txt)
        TextView txtTitle;
        @BindView(R.id.pop_copy_move_content_item_content_txt)
        TextView txtContent;
        @BindView(R.id.pop_copy_move_content_item_line)
        View viewLine;

        public ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(int position) {
            // Skips binding for an index outside the list, such as -1 or a stale position after
            // the list shrinks.
            if (items.size() > position && position >= 0) {
                // The last item hides its divider line, while every other item shows it.
                if (position == items.size() - 1) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                CopyMoveResponse.CopyMoveItem item = items.get(position);
                txtTitle.setText(item.title);

                // The subtitle joins the file count, the unit string, a middle dot, and a public
                // or non-public label chosen by share == 1.
                StringBuilder builder = new StringBuilder();
                builder.append(item.fileCount);
                builder.append(ResourceUtil.getString2(R.string.gameunit));
                builder.append(" · ");
                if (item.share == 1) {
                    builder.append(ResourceUtil.getString2(R.string.collection_public));
                } else {
                    builder.append(ResourceUtil.getString2(R.string.collection_non_public));
                }
                txtContent.setText(builder);

                // exist == 1 shows the row as checked; any other value shows an empty box.
                if (item.exist == 1) {
                    imgCheck.setImageResource(R.mipmap.check_selected);
                } else {
                    imgCheck.setImageResource(R.mipmap.check_empty);
                }

                // The listener captures this item, not its position, and rebinding the row
                // replaces the listener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //多选
                        if (mode == 3) {
                            // Multi-select toggles only this item and redraws only its icon; it
                            // neither refreshes the list nor calls onSelectionChanged.
                            if (item.exist == 1) {
                                item.exist = 0;
                            } else {
                                item.exist = 1;
                            }
                            if (item.exist == 1) {
                                imgCheck.setImageResource(R.mipmap.check_selected);
                            } else {
                                imgCheck.setImageResource(R.mipmap.check_empty);
                            }
                        } else {
                            // Single-select: a checked item is just cleared. Checking an item
                            // clears every item with a different id, so with flags 1,0,0 a tap on
                            // the third gives 0,0,1.
                            if (item.exist == 1) {
                                item.exist = 0;
                            } else {
                                item.exist = 1;
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).id != item.id) {
                                        items.get(i).exist = 0;
                                    }
                                }
                            }
                            // A full refresh is needed because rows other than this one may have
                            // been unchecked.
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView mText;
        @BindView(R.id.loading_view)
        LinearLayout llLoading;

        public LoadingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The text starts hidden, and onBindLoading receives it to decide what to show.
            mText.setVisibility(View.GONE);
        }

        public void bindProgress() {
            // Without a listener the loading row stays as inflated, with the text hidden.
            if (listener != null) {
                listener.onBindLoading(mProgress, mText, llLoading);
            }
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * onCreateClick fires from the header in mode 3, onSelectionChanged after each single-select
     * tap, and onBindLoading each time the loading row is bound.
     */
    public interface Callback {
        void onCreateClick();

        void onSelectionChanged();

        void onBindLoading(ProgressBar mProgress, TextView mText, LinearLayout llLoading);
    }

}
