/*
 * Binds collection cards in a RecyclerView and switches between browse and edit modes. selectList
 * holds one Boolean for each position in collectionList, so initSelect must run after a new list
 * is set and before edit mode binds rows; the select-all, clear and count helpers rely on the same
 * index pairing. In edit mode a tap toggles a row's selection and asks ManageCallBack to update
 * the delete button. In browse mode a tap opens the collection and a long press offers pin and
 * delete actions. Items whose default flag is 1 are skipped by tap selection and by select-all.
 */
package main.opalyer.homepager.collection.manage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.box.control.BCStandardLayout;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.dialog.TwoButtonDialog;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.collection.data.CollectionData;
import main.opalyer.homepager.collection.dialog.CollectionDialog;

/**
 * @Description : 管理adapter
 */

public final class ManageAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public ManageAdapter() {}


    /**
     * Returns the live list, not a copy, so the click handler's writes through this getter change
     * adapter state.
     */
    public final List<Boolean> getSelectList() {
        return this.selectList;
    }


    public final void setSelectList(List<Boolean> selectList) {
        this.selectList = selectList;
    }


    /**
     * Only flips the flag. Rows that are already bound keep their old boxes and listeners until
     * they are rebound, for example after notifying the adapter.
     */
    public final void setEdit(boolean edit) {
        this.isEdit = edit;
    }


    public final boolean isEdit() {
        return this.isEdit;
    }


    /**
     * Replaces the list reference without resizing selectList, so follow it with initSelect before
     * binding in edit mode.
     */
    public final void setCollectionList(List<CollectionData> collectionList) {
        this.collectionList = collectionList;
    }


    public final List<CollectionData> getCollectionList() {
        return this.collectionList;
    }


    public final void setManageCallBack(ManageAdapter.ManageCallBack manageCallBack) {
        this.manageCallBack = manageCallBack;
    }


    public final ManageAdapter.ManageCallBack getManageCallBack() {
        return this.manageCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManageAdapter.ManageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ManageAdapter.ManageItemHolder) {
            final CollectionData collectionData=this.collectionList.get(position);
            final View container=((ManageAdapter.ManageItemHolder)holder).getContainer();
            // The first card gets 20 dp above and below, and each later card gets 20 dp only
            // below. The gap between cards stays 20 dp while the list also starts with a 20 dp top
            // margin.
            if(position==0) {
                container.setPadding(0,CommonUtils.dpToPx(container.getContext(),20.0f),0,CommonUtils.dpToPx(container.getContext(),20.0f));
            }else {
                container.setPadding(0,0,0,CommonUtils.dpToPx(container.getContext(),20.0f));
            }

            // items whose default flag is 1 never show the selection box
            if(this.isEdit&&collectionData.getIsDefault()!=1) {
                ImageView select_cb=(ImageView)container.findViewById(R.id.select_cb);
                select_cb.setVisibility(View.VISIBLE);
                // This lookup fails if selectList is shorter than collectionList, which is why
                // initSelect must size it first.
                if(this.selectList.get(position)) {
                    ((ImageView)container.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_selected));
                }else {
                    ((ImageView)container.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_empty));
                }
            }else {
                // Outside edit mode, and for default items, the box is hidden explicitly, because
                // a recycled holder may still show it from an earlier bind.
                ImageView select_cb=(ImageView)container.findViewById(R.id.select_cb);
                select_cb.setVisibility(View.GONE);
            }

            BCStandardLayout rl_cover_item=(BCStandardLayout)container.findViewById(R.id.rl_cover_item);
            float horizontalMargins=ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp)*(float)2;
            // Two columns share the screen width minus two outer margins and one middle gap, all
            // using the same dimension. With a 1080 px screen and a 30 px dimension, (1080 - 60 -
            // 30) / 2 = 495 px, and the cover below is then set 10 px narrower.
            int itemWidth=(ScreenUtil.getScreenWidth(rl_cover_item.getContext())-(int)horizontalMargins-(int)ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp))/2;
            // WRAP_CONTENT leaves the height to the 16:9 BCStandardLayout.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(itemWidth-10,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            rl_cover_item.setLayoutParams(layoutParams);
            // Loads the cover into item_img with a 4 dp radius converted to pixels for the current
            // context.
            ImageLoad.getInstance().loadImage(holder.itemView.getContext(),1,collectionData.getCoverUrl(),(ImageView)container.findViewById(R.id.item_img),CommonUtils.dpToPx(holder.itemView.getContext(),4.0f),true);
            TextView tv_name_item_collection=(TextView)container.findViewById(R.id.tv_name_item_collection);
            tv_name_item_collection.setText(collectionData.getName());
            TextView tv_content_item_collection=(TextView)container.findViewById(R.id.tv_content_item_collection);
            // Produces the count, then the count label, then "· " followed by the public label
            // when isPublic is 1 or the non-public label otherwise.
            tv_content_item_collection.setText(new StringBuilder().append(collectionData.getCount()).append(ResourceUtil.getString2(R.string.collection_count))
                    .append(collectionData.getIsPublic()==1? "· "+ResourceUtil.getString2(R.string.collection_public): "· "+ResourceUtil.getString2(R.string.collection_non_public)) .toString());
            TextView item_collect_count_tv=(TextView)container.findViewById(R.id.item_collect_count_tv);
            item_collect_count_tv.setText(collectionData.getCollectCount());
            TextView item_like_count_tv=(TextView)container.findViewById(R.id.item_like_count_tv);
            item_like_count_tv.setText(collectionData.getLikeCount());
            // position and collectionData are captured when the row is bound; the toggle below
            // reads and writes selectList at that captured index.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    if(isEdit()) {
                        if(collectionData.getIsDefault()!=1) {
                            // Flips the flag and redraws only this row's box directly, without
                            // notifying the adapter. The callback then updates the delete button
                            // from the new state.
                            getSelectList().set(position,!getSelectList().get(position));
                            if(getSelectList().get(position)) {
                                ((ImageView)container.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_selected));
                            }else {
                                ((ImageView)container.findViewById(R.id.select_cb)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.check_empty));
                            }

                            ManageAdapter.ManageCallBack callBack=ManageAdapter.this.getManageCallBack();
                            if(callBack!=null) {
                                callBack.changeDeleteButtonStatus();
                            }
                        }
                    }else {
                        // Outside edit mode a tap never changes selection; it only hands the item
                        // to the callback, if one is set.
                        ManageAdapter.ManageCallBack callBack=ManageAdapter.this.getManageCallBack();
                        if(callBack!=null) {
                            callBack.openCollections(collectionData);
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Long-press menus exist only in browse mode. In edit mode the listener is cleared so
            // a recycled holder does not keep one from an earlier bind.
            if(!this.isEdit) {
                container.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // The dialog is skipped only when this is the single remaining collection
                        // and it is the default one. The long press is consumed either way,
                        // because the method returns true.
                        if(getCollectionList().size()>1|| collectionData.getIsDefault()!=1) {
                            // Passes the dialog whether the item is default, whether other
                            // collections exist and whether it is pinned, the same flags tested
                            // above.
                            CollectionDialog collectionDialog=new CollectionDialog(container.getContext(),collectionData.getIsDefault()==1,getCollectionList().size()>1,collectionData.getIsTop()==1);
                            collectionDialog.setDialogCallBack(new CollectionDialog.DialogCallBack() {
                                @Override
                                public void collectionTop() {
                                    ManageAdapter.ManageCallBack callBack=getManageCallBack();
                                    if(callBack!=null) {
                                        callBack.changeCollectionTopStatus(collectionData);
                                    }

                                }

                                @Override
                                public void collectionDelete() {
                                    // Deletion needs a second confirmation. Only the right button
                                    // passes the id, as a String, to the callback. The left button
                                    // just closes the dialog, and the cancel event does nothing.
                                    final TwoButtonDialog dialog=new TwoButtonDialog(container.getContext(),ResourceUtil.getString2(R.string.dub_pop_title),ResourceUtil.getString2(R.string.collection_delete_confirm),ResourceUtil.getString2(R.string.cancel),ResourceUtil.getString2(R.string.sure),true,true);
                                    dialog.setListener(new TwoButtonDialog.ChoiceListener() {
                                        @Override
                                        public void chooseLeft() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void chooseright() {
                                            dialog.dismiss();
                                            ManageAdapter.ManageCallBack callBack=getManageCallBack();
                                            if(callBack!=null) {
                                                callBack.deleteCollection(String.valueOf(collectionData.getId()));
                                            }

                                        }

                                        @Override
                                        public void canelEvent() {
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        }

                        return true;
                    }
                    });
            }else {
                container.setOnLongClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.collectionList.size();
    }


    /**
     * Rebuilds selectList to match collectionList's size with every entry false. An empty
     * collectionList leaves it empty.
     */
    public final void initSelect() {
        this.selectList.clear();
        int size=this.collectionList.size();
        for(int i=0; i<size; ++i) {
            this.selectList.add(false);
        }

    }


    /**
     * Overwrites entries in place, so selectList must be at least as long as collectionList. It
     * does not refresh rows.
     */
    public final void setAllNoSelect() {
        int size=this.collectionList.size();
        for(int i=0; i<size; ++i) {
            this.selectList.set(i, false);
        }

    }


    /**
     * Marks every non-default item. Default items keep their current value, which is false after
     * initSelect.
     */
    public final void setAllSelect() {
        int size=this.collectionList.size();
        for(int i=0; i<size; ++i) {
            if(this.collectionList.get(i).getIsDefault()!=1) {
                this.selectList.set(i, true);
            }
        }

    }


    /**
     * Counts the true entries and returns 0 for an empty list. Taps and setAllSelect never set
     * default items, so selections made through the adapter count only non-default ones.
     */
    public final int getSelectCount() {
        int i=0;
        for (Boolean selected : this.selectList) {
            if (selected) {
                ++i;
            }

        }

        return i;
    }


    /**
     * Holds one entry per collectionList position; true means the item is selected in edit mode.
     */
    private List<Boolean> selectList = new ArrayList<>();

    private boolean isEdit;
    private List<CollectionData> collectionList = new ArrayList<>();

    private ManageAdapter.ManageCallBack manageCallBack;

    /**
     * Keeps the inflated item root so that each bind can look up child views from it.
     */
    public static final class ManageItemHolder
            extends RecyclerView.ViewHolder
    {
        public ManageItemHolder(View container) {
            super(container);
            this.container = container;
        }

        public final View getContainer() {
            return this.container;
        }

        private final View container;
    }

    /**
     * The adapter skips every call when no callback is set. deleteCollection receives the item id
     * converted to a String.
     */
    public interface ManageCallBack
    {
        void changeCollectionTopStatus(CollectionData collectionData);

        void changeDeleteButtonStatus();

        void deleteCollection(String id);

        void openCollections(CollectionData collectionData);

    }

}
