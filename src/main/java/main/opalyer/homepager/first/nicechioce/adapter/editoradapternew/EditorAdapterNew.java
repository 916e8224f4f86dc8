/*
 * Shows game cards from two lists joined into one, each card half the screen width less 10 dp, and
 * picks a background shape per card by comparing its theme with its neighbours so consecutive
 * cards of one theme look like one block. The constructor or setData concatenates the lists and
 * records where the first ends in firstListSize, which breaks a themed block at that seam.
 * selectedIndex changes which neighbour a card looks at, and is read only while a card is being
 * bound. Tapping a card's cover opens a game detail page or a URL.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editoradapternew;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.model.GameItem;

public class EditorAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Example: lists of 3 and 4 cards give 7 items with firstListSize 3, so index 3 is the first
     * card of the second list.
     */
    List<GameItem>items=new ArrayList<>();
    private int firstListSize;
    /**
     * Starts at 0 until setSelectedIndex is called, so card 0 is treated as selected by default.
     */
    int selectedIndex;

    public EditorAdapterNew(List<GameItem> list1, List<GameItem> list2){
        items.addAll(list1);
        firstListSize=list1.size();
        items.addAll(list2);
    }
    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View theView= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_editor_game_item,parent,false);
        return new GameHolder(theView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GameHolder){
            ((GameHolder) holder).bindItem(position);
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<GameItem> list1, List<GameItem> list2) {
        // A fresh list replaces the old one, and notifyDataSetChanged rebinds every visible card
        // against it.
        items=new ArrayList<>();
        items.addAll(list1);
        items.addAll(list2);
        firstListSize=list1.size();
        notifyDataSetChanged();
    }

    public class GameHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.game_editor_title_img)
        ImageView imgTitle;
        @BindView(R.id.game_editor_title_txt)
        TextView txtTitle;
        @BindView(R.id.game_editor_img_info)
        ImageView imgInfo;
        @BindView(R.id.game_editor_txt_gname)
        TextView txtGname;
        @BindView(R.id.game_editor_txt_aname)
        TextView txtAname;
        @BindView(R.id.game_editor_img_main_back)
        ImageView imgBack;
        @BindView(R.id.game_editor_img_main_back_2)
        ImageView imgBack2;
        @BindView(R.id.home_newchannel_mainpage_editor_choice_hot_game_sign)
        ImageView imgSign;
        public GameHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            // Half of the screen width minus 20 dp: on a 1080 px screen at 3x density, (1080 - 60)
            // / 2 = 510 px.
            int width=(ScreenUtil.getScreenWidth(itemView.getContext())-CommonUtils.dpToPx(itemView.getContext(), 20.0f))/2;
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first card gets a 20 dp left margin and the last a 10 dp right margin; with a
            // single card the first branch wins, so only the left margin is applied.
            if(position==0){
                params.setMargins(CommonUtils.dpToPx(itemView.getContext(),20.0f),0,0,0);
            }else if(position==items.size()-1){
                params.setMargins(0,0,CommonUtils.dpToPx(itemView.getContext(),10.0f),0);
            }else{
                params.setMargins(0,0,0,0);
            }
            itemView.setLayoutParams(params);
            final GameItem item=items.get(position);
            txtTitle.setText(item.themeContent);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // fontColour must be a valid colour string when non-empty.
            if(!TextUtils.isEmpty(item.fontColour)){
                txtTitle.setTextColor(Color.parseColor(item.fontColour));
            }else{
                txtTitle.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
            }
            txtGname.setText(item.gname);
            txtAname.setText(item.authorUname);
            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, item.realThumb, imgInfo, CommonUtils.dpToPx(itemView.getContext(),4.0f),true);
            ImageLoad.getInstance().loadImage(itemView.getContext(), 1, item.marker, imgTitle, true);
            if(!TextUtils.isEmpty(item.backImg)){
                imgBack.setVisibility(View.VISIBLE);
                ImageLoad.getInstance().loadImage(itemView.getContext(), 1, item.backImg, imgBack, true);
            }else{
                imgBack.setVisibility(View.GONE);
            }
            // 根据前后相同主题的卡片决定背景样式
            int type=0;// 主题不相同，或者没有主题
            // The selected card checks only the card after it, so it can start a block or stand
            // alone but never continue one.
            if(selectedIndex==position){
                if((position+1)<items.size()&&item.theme!=0){
                    GameItem item1=items.get(position+1);
                    if(item.themeContent.equals(item1.themeContent)&&item.theme==item1.theme){
                        // The last card of the first list does not start a block, so the seam
                        // between the lists stays split.
                        if(position==firstListSize-1){
                            type=0;//最后一个有主题的
                        }else {
                            type=2;
                        }
                    }
                }
            }else {
                // Matching the previous card makes this one a block end, except the first card of
                // the second list, which stays 0.
                if((position-1)>=0&&item.theme!=0){
                    GameItem item1=items.get(position-1);
                    if(item.themeContent.equals(item1.themeContent)&&item.theme==item1.theme){
                        if(position==firstListSize){
                            type=0;//第二列第一个有主题的
                        }else{
                            type=1;
                        }
                    }
                }
                // The card just before the selected one does not look forward, so a block splits
                // at the selection: with selectedIndex 2 and four same-theme cards, the types come
                // out 2, 1, 2, 1.
                if(position!=selectedIndex-1){
                    if((position+1)<items.size()&&item.theme!=0){
                        GameItem item1=items.get(position+1);
                        if(item.themeContent.equals(item1.themeContent)&&item.theme==item1.theme){
                            // The last card of the first list ignores a match with the next card
                            // and keeps the type from the previous check.
                            if(position==firstListSize-1){//第一列最后一个有主题的
                            }else {
                                // A forward match turns an unjoined card into a block start and a
                                // card already joined to the previous one into a block middle.
                                if(type!=1){
                                    type=2;
                                }else{
                                    type=3;
                                }
                                }
                            }
                    }
                }
            }
            // flag is false for types 1 and 3, so the marker logo shows only on types 0 and 2 and
            // only when a marker exists; this also decides the logo for type 2, whose branch
            // leaves it untouched.
            boolean flag=true;
            if (type == 0) {
                txtTitle.setVisibility(View.VISIBLE);
                imgTitle.setVisibility(View.VISIBLE);
                imgBack2.setImageResource(R.mipmap.back_white_all_radius);
            }else if(type==1){
                txtTitle.setVisibility(View.INVISIBLE);
                imgTitle.setVisibility(View.INVISIBLE);
                imgBack2.setImageResource(R.mipmap.back_white_radius_right);
                flag=false;
            }else if(type==2){
                txtTitle.setVisibility(View.VISIBLE);
                imgBack2.setImageResource(R.mipmap.back_white_radius_left);
            }else{
                txtTitle.setVisibility(View.INVISIBLE);
                imgTitle.setVisibility(View.INVISIBLE);
                imgBack2.setImageResource(R.mipmap.transparent);
                flag=false;
            }
            if(flag&&!TextUtils.isEmpty(item.marker)){//设置主题标题logo
                imgTitle.setVisibility(View.VISIBLE);
            }else {
                imgTitle.setVisibility(View.INVISIBLE);
            }
            imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // gindex is tried first; failing that, url is treated as a game index when
                    // isGindex is set, otherwise opened through openUrlOrGame. With both empty
                    // nothing opens, but the click is still tracked.
                    if (!TextUtils.isEmpty(item.gindex)) {
                        ActivityNavigator.openGameDetail(itemView.getContext(), item.gname,
                                item.gindex, "");
                    } else if (item.isGindex && !TextUtils.isEmpty(item.url)) {
                        ActivityNavigator.openGameDetail(itemView.getContext(), item.gname,
                                item.url, "");
                    }  else if (!item.isGindex && !TextUtils.isEmpty(item.url)) {
                        ActivityNavigator.openUrlOrGame(itemView.getContext(), item.gname,
                                item.gname,item.url,"");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The sign shows when ifComplete is true or completeFlag is an empty string; a null
            // completeFlag with ifComplete false hides it.
            if (item.ifComplete||TextUtils.equals(item.completeFlag,"")){
                imgSign.setVisibility(View.VISIBLE);
            }else{
                imgSign.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Nothing is rebound here, so cards already on screen keep their backgrounds until they are
     * bound again.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
