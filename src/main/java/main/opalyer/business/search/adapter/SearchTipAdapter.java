/*
 * Shows search suggestion strings in a RecyclerView with a single row type, one string per row.
 * Tapping a row reports that row's string to the OnThinkItemClickListener. The adapter keeps the
 * caller's list by reference, so the caller edits it and notifies the adapter.
 */
package main.opalyer.business.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.R;

public class SearchTipAdapter extends RecyclerView.Adapter {
   private List<String> items;
   private Context context;
   private OnThinkItemClickListener listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because createHolder is the only source of holders here, and it returns
      // TipViewHolder every time.
      this.bindHolder((SearchTipAdapter.TipViewHolder)holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return this.createHolder(parent, viewType);
   }

   public SearchTipAdapter(List<String> items, Context context, OnThinkItemClickListener listener) {
      this.items = items;
      this.context = context;
      this.listener = listener;
   }

   public SearchTipAdapter.TipViewHolder createHolder(ViewGroup parent, int viewType) {
      // Inflates with the adapter's context, not the parent's, and leaves attaching to the
      // RecyclerView.
      View view = LayoutInflater.from(this.context).inflate(R.layout.search_item, parent, false);
      return new SearchTipAdapter.TipViewHolder(view);
   }

   public void bindHolder(SearchTipAdapter.TipViewHolder holder, final int position) {
      // An out-of-range position skips binding, so the holder keeps its earlier text and listener.
      if (position >= 0 && position < this.items.size()) {
         holder.textView.setText(this.items.get(position));
         holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
               if (SearchTipAdapter.this.listener != null) {
                  // The string is read from items at click time using the position captured at
                  // bind, so the callback gets whatever the list holds at that index then.
                  SearchTipAdapter.this.listener.onThinkItemClick(SearchTipAdapter.this.items.get(position));
               }

               SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
         });
      }

   }

   @Override
   public int getItemCount() {
      // items must be non-null here and in bindHolder; the constructor does not check it.
      return this.items.size();
   }

   public interface OnThinkItemClickListener {
      void onThinkItemClick(String word);
   }

   /**
    * Looks up its two views once, in the constructor, so binding does no lookups.
    */
   class TipViewHolder extends RecyclerView.ViewHolder {
      public TextView textView;
      public LinearLayout container;

      public TipViewHolder(View view) {
         super(view);
         this.textView = (TextView)view.findViewById(R.id.search_item_tv);
         this.container = (LinearLayout)view.findViewById(R.id.search_item_ll);
      }
   }
}
