/*
 * Adapts a list of FeedItem entries to feed rows, each with the poster's avatar, a cover
 * thumbnail, an action icon, a time text and a colored message. Each bind reads the entry at its
 * position from the shared list and loads its images. It then picks the icon from actionIcons by
 * type, builds the message text with buildMessage and colors the user name and group name. Avatar
 * clicks go to onUserClick. Cover clicks go to onTargetClick for types 18 to 21 and to
 * onGroupClick for other types, all through one OnFeedActionListener.
 */
package main.opalyer.business.myconcern.frienddynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.myconcern.frienddynamic.data.FeedItem;

/**
 * Description :关注动态列表 adapter
 */

public class MyFollowAdapter extends RecyclerView.Adapter{

    
    /**
     * Twenty-one icons indexed by type minus one, so types 1 to 21 each have an entry; the
     * trailing numbers mark array indexes, for example index 10 is the one used by type 11.
     */
    private int[] actionIcons;
    
    private Context context;
    
    /**
     * Assigned without copying; getItemCount calls size on it, so it must be non-null.
     */
    private List<FeedItem> items;
    private OnFeedActionListener listener;

    public MyFollowAdapter(Context context, List<FeedItem> items, OnFeedActionListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;

        actionIcons = new int[]{
                R.mipmap.action_1,
                R.mipmap.action_2,
                R.mipmap.fllow_flower,
                R.mipmap.fllow_send,
                R.mipmap.fllow_up,
                R.mipmap.fllow_share,
                R.mipmap.fllow_comm,
                R.mipmap.default_face,
                R.mipmap.fllow_flower,
                R.mipmap.fllow_score,
                R.mipmap.fllow_commb,  //10
                R.mipmap.fllow_push,   //11
                R.mipmap.fllow_pass,   //12
                R.mipmap.fllow_col,    //13
                R.mipmap.fllow_col,    //14
                R.mipmap.fllow_over,   //15
                R.mipmap.fllow_love,   //16
                R.mipmap.fllow_create, //17
                R.mipmap.fllow_col,    //18
                R.mipmap.fllow_push,    //19
                R.mipmap.fllow_share     //20
  
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindFollowHolder((MyFollowVH) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return createFollowHolder(viewGroup, itemType);
    }

    public MyFollowVH createFollowHolder(ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_follow_item,viewGroup,false);
        return new MyFollowVH(view);
    }

    public void bindFollowHolder(MyFollowVH holder, int pos) {

        holder.bind(pos);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 动态条目中的点击事件监听
     */
    public interface OnFeedActionListener{
        void onUserClick(long userId,String userName);
        void onGroupClick(String groupName,String gindex);
        void onTargetClick(String uid,String targetId);
    }


    class MyFollowVH extends RecyclerView.ViewHolder{
        @BindView(R.id.my_follow_item_face_iv)
        CircleImageView myFollowItemFaceIv;
        @BindView(R.id.my_follow_item_cover_iv)
        ImageView myFollowItemCoverIv;
        @BindView(R.id.my_follow_item_action_iv)
        CircleImageView myFollowItemActionIv;
        @BindView(R.id.my_follow_item_message_tv)
        TextView myFollowItemMessageTv;
        @BindView(R.id.my_follow_item_time_tv)
        TextView myFollowItemTimeTv;
        @BindView(R.id.my_follow_item_ll)
        LinearLayout myFollowItemLl;

        public MyFollowVH(View itemView) {
            super(itemView);
            // Fills the annotated view fields from itemView; they are null until this call
            // returns.
            ButterKnife.bind(this,itemView);
        }

        //绑定视图
        public void bind(int pos){
            if(pos<0||pos>=items.size()){
                return;
            }
            // A null entry clears the recycled holder's views and listeners, then returns early.
            if(items.get(pos)==null){
                myFollowItemFaceIv.setImageDrawable(null);
                myFollowItemCoverIv.setImageDrawable(null);
                myFollowItemFaceIv.setOnClickListener(null);
                myFollowItemCoverIv.setOnClickListener(null);
                myFollowItemMessageTv.setText("");
                myFollowItemTimeTv.setText("");
                return;
            }
            final FeedItem item = items.get(pos);
            // A null avatar URL falls back to the default face and a null thumbnail empties the
            // cover, so recycled rows do not keep another entry's images.
            if(item.avatarUrl!=null){
                ImageLoad.getInstance().loadImage(context,3,item.avatarUrl,myFollowItemFaceIv,false);
            }else{
                myFollowItemFaceIv.setImageResource(R.mipmap.default_face);
            }
            if(item.thumbUrl!=null){
                ImageLoad.getInstance().loadImage(context,1,item.thumbUrl,myFollowItemCoverIv, ResourceUtil.dpToPx(3.0F,context),false);
            }else{
                myFollowItemCoverIv.setImageDrawable(null);
            }
            myFollowItemCoverIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener!=null){
                        // Types 18 to 21 report the target user id and target id; every other
                        // type, including unknown ones, reports the group name and index.
                        if(item.type==18||item.type==19||item.type==20||item.type==21){
                            listener.onTargetClick(item.targetUserId,item.targetId);
                        }else {
                            listener.onGroupClick(item.groupName,item.groupIndex);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            myFollowItemFaceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onUserClick(item.userId,item.userName);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

             //取得时间
            myFollowItemTimeTv.setText(item.addDate);

            //取得图标显示
            if(item.type!=8) {
                // Maps type to an array index with a fallback: type 11 gives index 10, while type
                // 0 or 30 falls outside 0 to 20 and uses index 1. Type 8 is handled apart and
                // shows action_1 instead of the entry at index 7.
                int index = item.type - 1;
                if(index>=actionIcons.length||index<0){
                    index = 1;
                }
                 myFollowItemActionIv.setImageResource(actionIcons[index]);
            }else{
                myFollowItemActionIv.setImageResource(R.mipmap.action_1);
            }



            String str = buildMessage(item);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);

            //设置用户名颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(86,120,160));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(67,67,67));

            // The name span starts at 0 because every message from buildMessage begins with
            // userName; userName must be non-null here, since its length is read.
            spannableStringBuilder.setSpan(foregroundColorSpan,0,item.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // groupName must be non-null for indexOf, and only its first occurrence is colored;
            // messages that leave it out, as for types 1, 2, 15 and 18 to 21, get no second span
            // unless the text happens to contain it.
            int start = str.indexOf(item.groupName);

            //设置标题颜色
            if(start>=0){
                spannableStringBuilder.setSpan(foregroundColorSpan1,start,start+item.groupName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            myFollowItemMessageTv.setText(spannableStringBuilder);


        }

        /**
         * Builds the plain text from the item's fields by type; a null String field comes out as
         * the word null through string concatenation.
         */
        private String buildMessage(FeedItem item){

            String strNum;
            // A zero number adds nothing, while any other value is wrapped in spaces, so number 3
            // gives " 3 " between the action and the description.
            if(item.number==0){
                strNum = "";
            }else {
                strNum = " " + item.number + " ";
            }

            // Types 1, 2 and 15 join userName and feedText with no separator, so any spacing must
            // come from feedText.
            if(item.type==1||item.type==2||item.type==15){
                return item.userName+item.feedText;
            }else if(item.type==9||item.type==10){
                return item.userName+" "+item.groupTag+item.objectName+item.action+" "+item.groupName+" "+item.description;
            }else if(item.type == 17){
                // Type 17 appends the role nick and the content after a full-width colon.
                return item.userName+" "+item.groupTag+" "+item.groupName+" "+item.action+strNum+item.description+" "+item.roleNick+"："+item.content;
            }else if(item.type==18){
                return item.userName+" "+item.groupTag+" "+item.targetName+" "+item.description;
            }else if(item.type==19){
                // Types 19, 20 and 21 share one template, placing targetUserName and targetName
                // where other types place objectName and groupName.
                return item.userName+" "+item.groupTag+item.targetUserName+item.action+" "+item.targetName+" "+item.description;
            }else if(item.type==20){
                return item.userName+" "+item.groupTag+item.targetUserName+item.action+" "+item.targetName+" "+item.description;
            }else if(item.type==21){
                return item.userName+" "+item.groupTag+item.targetUserName+item.action+" "+item.targetName+" "+item.description;
            }
            else {
                // Worked example for the default: userName Ann, groupTag t, groupName G, action a,
                // number 2 and description d give "Ann t G a 2 d".
                return item.userName+" "+item.groupTag+" "+item.groupName+" "+item.action+strNum+item.description;
            }
        }

    }
}
