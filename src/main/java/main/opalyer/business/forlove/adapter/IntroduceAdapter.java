/*
 * Fills a list with name/value rows. Each row shows the parameter name and the parameter value of
 * the gift entry at that position in two text views. A new row is inflated only when the list
 * passes no convertView, and it stores a ViewHolder in its tag. When a row is passed back for
 * reuse, the holder is read from that tag instead.
 */
package main.opalyer.business.forlove.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.forlove.data.GiftListResponse;

public class IntroduceAdapter extends BaseAdapter {
    /**
     * The caller's list is stored as passed in, so count and rows always follow its current
     * contents.
     */
    private List<GiftListResponse.GiftNameValue> items;
    private LayoutInflater inflater;
    private Context context;

    public IntroduceAdapter(Context context, List<GiftListResponse.GiftNameValue> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id refers to a place in the list and not to a
        // particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.forlove_pop_introduce_item, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both holder fields are set on every call, so a reused row's holder always points at the
        // views of the row being returned.
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        holder.titleView.setText(items.get(position).getParamName());

        holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
        holder.contentView.setText(items.get(position).getParamValue());

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView contentView;
    }
}
