/*
 * Shows category tags as icon-and-name cells in a RecyclerView, at most ten, and reports the
 * position of a tapped icon to a registered listener. onCreateViewHolder inflates a cell,
 * onBindViewHolder hands the position to the holder, and the holder's bindItem reads the adapter's
 * items list to fill the name and icon and install click and touch handlers. The list given to the
 * constructor is stored as is, and the listener can be set or replaced at any time because each
 * click reads the field when it happens.
 */
package main.opalyer.homepager.first.nicechioce.adapter.catalogadapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.first.nicechioce.model.CategoryTag;

public class CataLogAdapter extends RecyclerView.Adapter {
    private List<CategoryTag> items;
    private OnCatalogClickListener listener;
    public CataLogAdapter(List<CategoryTag> tag){
        this.items=tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_catalog,parent,false);
        return new CataLogHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CataLogHolder){
            ((CataLogHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the cell count at ten: 15 tags give 10 cells and 4 tags give 4, so tags past index
        // 9 are never bound.
        if(items.size()<10){
            return items.size();
        }else {
            return 10;
        }
    }

    public void setOnCatalogClickListener(OnCatalogClickListener listener){
        this.listener=listener;
    }
    public class CataLogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hall_tag_img)
        ImageView imgHead;
        @BindView(R.id.hall_tag_tv)
        TextView txtName;
        public CataLogHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
        @SuppressLint("ClickableViewAccessibility")
        public void bindItem(final int position){
            // An out-of-range position returns without touching the views, so the cell keeps
            // whatever it showed before.
            if(items==null){
                return;
            }
            if(position<0||position>=items.size()){
                return;
            }
            txtName.setText(items.get(position).getTagName());
            ImageLoad.getInstance().loadImage(itemView.getContext(), 12, items.get(position).getTagIcon(), imgHead, true, true);
            // The position is captured when the cell is bound; analytics properties are attached
            // only when a listener exists, while trackViewOnClick runs on every click.
            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onCatalogClick(position);
                        HashMap<String, String> hashMap = SensorsTracker.getClickProperties();
                        hashMap.put("$element_content", items.get(position).getTagName());
                        hashMap.put("$element_position", String.valueOf(position));
                        hashMap.put("profile_name", "");
                        SensorsTracker.setViewPropsMap(v, hashMap);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Dims icon and name to 80% while pressed and restores them on release or cancel;
            // returning false leaves the event unconsumed so the click listener still fires.
            imgHead.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()== MotionEvent.ACTION_DOWN){
                        imgHead.setAlpha(0.8f);
                        txtName.setAlpha(0.8f);
                    }else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
                        imgHead.setAlpha(1.0f);
                        txtName.setAlpha(1.0f);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped cell, which indexes the list passed to the
     * constructor.
     */
    public interface OnCatalogClickListener{
        void onCatalogClick(int position);
    }
}
