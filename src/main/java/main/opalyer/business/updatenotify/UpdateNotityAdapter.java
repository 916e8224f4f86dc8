/*
 * Supplies a RecyclerView with one row per string in a list, and styles each row by its text. The
 * adapter inflates a row layout for each new holder. Each Holder binds its two views once, then
 * restyles and refills them whenever it is bound to a new position. The list is held by reference,
 * and getItemCount reads its size on every call.
 */
package main.opalyer.business.updatenotify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class UpdateNotityAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> items;
    public UpdateNotityAdapter(Context ctx, List<String> items){
        this.context = ctx;
        this.items = items;
        // The inflater is fetched once from the context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.pop_update_notify_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows built by onCreateViewHolder are filled, and any other holder type is left
        // untouched.
        if(holder instanceof Holder){
            ((Holder)holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.pop_update_item_txt)
        TextView txtTip;
        @BindView(R.id.pop_update_item_point)
        ImageView imgPoint;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position){
            // A position outside the list leaves the row exactly as it was.
            if(position < 0 || position >= items.size()){
                return;
            }
            // Text containing the 「 character is styled as a heading: no bullet, 16 sp and
            // color_333333. Anything else gets the bullet, 14 sp and color_666666. Both branches
            // set all three properties because a recycled holder keeps the style of the row it
            // showed before.
            if (items.get(position).indexOf("「") != -1) {
                imgPoint.setVisibility(View.GONE);
                txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                txtTip.setTextColor(ResourceUtil.getColor2(R.color.color_333333));
            } else {
                imgPoint.setVisibility(View.VISIBLE);
                txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txtTip.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            }
            txtTip.setText(items.get(position));
        }
    }
}
