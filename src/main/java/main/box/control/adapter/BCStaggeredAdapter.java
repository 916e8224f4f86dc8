/*
 * Feeds game entries (DGameDataRe) into a waterfall XListView, binding each row's title,
 * description, popularity, word count, status badge and picture through a ViewHolder kept in the
 * row's tag. Callers either replace the data with addItemLast or extend it with addItemTBottom.
 * They then refresh rows already on screen with updateViewItem or updateViewItems, which rebind
 * the visible children directly instead of going through getView. When clicking is enabled, a row
 * click resets the shared detail-page fields in DRemberValue and starts MainAlone with the game's
 * gindex.
 */
package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.opalyer.R;

import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.widget.ScaleImageView;

/**
 * 瀑布流适配器
 */
public class BCStaggeredAdapter extends BaseAdapter {
    /**
     * Owned by the adapter, but getDatas hands out this same instance, so outside changes to it
     * change what the rows show.
     */
    private List<DGameDataRe> datas;
    private Context mContext;
    private boolean click;
    /**
     * In getView this picks the picture source: false shows the entry's own bitmap, true hands
     * picPath to the image fetcher.
     */
    private boolean isFade;
    /**
     * Needed only by updateViewItem, to turn a data position into a visible child view.
     */
    private XListView mListView;
    private ImageFetcher imageFrtcher;
    public BCStaggeredAdapter(Context mContext, XListView listView, ImageFetcher imageFetcher, boolean canClick, boolean _isFade){
        this.mContext = mContext;
        datas = new ArrayList<DGameDataRe>();
        mListView = listView;
        imageFrtcher = imageFetcher;
        click = canClick;
        isFade = _isFade;
    }

    /**
     * 获取 Item 游戏状态[是否购买,是否下载]
     * @param imageView  状态显示图片
     * @param gameData   Item数据源
     */
    private int GetGameLabelSign(ImageView imageView,DGameDataRe gameData){
        // State codes are 0 for no badge, 1 for bought and 2 for downloaded. The download-complete
        // list is checked first, so a game that is both bought and downloaded shows the downloaded
        // badge.
        int state = 0;
        try {
            if(DRemberValue.dService.dwonMulControl.FindGameDownOverList(gameData) != 0){
                state = 2;
            }else if(DRemberValue.Login.IsBuy(gameData.gindex)){
                state = 1;
            }else{
                state = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // State 0 sets the badge to GONE, so a recycled row does not keep the badge from the game
        // it showed before.
        if(state == 0){
            imageView.setVisibility(View.GONE);
        }else if(state == 1){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.game_label_buyed);
        }else if(state == 2){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.game_local_label);
        }
        return state;
    }


    /**
     * 游戏图标图片显示动画
     * @param imageView
     * @param duration 动画持续时间
     */
    private void startFade(ImageView imageView, int duration,Bitmap mBitmap,DGameDataRe gameData) {
        // The fade runs only the first time an entry shows a real bitmap. imageShowed stops it
        // from replaying on each rebind, and the placeholder check avoids fading the placeholder
        // into itself.
        if ((!gameData.imageShowed) && mBitmap != DRemberValue.LoadBitmap){
            // The first layer is the shared LoadBitmap placeholder and the second is the real
            // bitmap; startTransition cross-fades from the first to the second over duration
            // milliseconds.
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{new BitmapDrawable(
                            mContext.getResources(), DRemberValue.LoadBitmap
                    ), new BitmapDrawable(mContext.getResources(), mBitmap)}
            );
            imageView.setImageDrawable(transition);
            transition.startTransition(duration);
            gameData.imageShowed = true;
        }
    }


    /**
     * 用新的游戏列表替换数据源List
     * @param gameData
     */
    public void addItemLast(List<DGameDataRe> gameData)
    {
        // Clearing first means the earlier entries are dropped, not merged.
        datas.clear();
        datas.addAll(gameData);
    }
    /**
     * 添加游戏到数据源List尾部
     * @param gameData
     */
    public void addItemTBottom(List<DGameDataRe> gameData)
    {
        // Appends without checking for duplicates, so an entry passed twice shows up in two rows.
        datas.addAll(gameData);
    }

    public int getCount()
    {
        return datas.size();
    }

    public List<DGameDataRe> getDatas()
    {
        return this.datas;
    }
    public Object getItem(int position)
    {return datas.get(position);}
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 利用ViewHolder显示数据,防止重复加载
        final DGameDataRe gameData = datas.get(position);
        View view;
        // Only a new row is inflated and has its children looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null)
        {
            // Because the root is null, the item layout's own root layout params are not applied
            // from the parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.box_ballgame_waterpull_item,null);
            final ViewHolder holder = new ViewHolder();
            holder.bLayout = (LinearLayout) view.findViewById(R.id.buton_layout);
            holder.imageView = (ImageView) view.findViewById(R.id.news_pic);
            holder.imageLabel = (ImageView) view.findViewById(R.id.game_label);
            holder.title = (TextView) view.findViewById(R.id.news_title);
            holder.des = (TextView) view.findViewById(R.id.news_time);
            holder.downTimes = (TextView) view.findViewById(R.id.donw_time);
            holder.wordNum = (TextView) view.findViewById(R.id.word_num);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        // The listener is rebuilt on each bind, so it captures the position the row currently
        // shows.
        if(click){
            holder.bLayout.setOnClickListener(new OpenGameDetail(gameData,position));
        }

        holder.imageView.setImageBitmap(gameData.UseBitmap());

        GetGameLabelSign(holder.imageLabel,gameData);
        holder.title.setText(gameData.gameName);
        String msg = gameData.msg;
        // Drops double spaces and line breaks, so "a  b\nc" becomes "abc". Neither pattern uses
        // regex metacharacters, so replaceAll matches them literally.
        msg = msg.replaceAll("  ","");
        msg = msg.replaceAll("\n","");
        holder.des.setText(msg);
        holder.des.setMaxLines(gameData.maxLines);
        // Popularity goes through renqiNum, so 23456 is shown as "2.3万".
        holder.downTimes.setText("人气:" + renqiNum(gameData.entergame));
        holder.wordNum.setText("字数:" + wordsNum(gameData.wordNum));

        //加载图片
        if(!isFade){
            holder.imageView.setImageBitmap(gameData.UseBitmap());
        }else{
            imageFrtcher.loadImage(gameData.picPath, holder.imageView);
        }

        return view;
    }
    class ViewHolder
    {
        LinearLayout bLayout;
        ImageView imageView;
        ImageView imageLabel;
        TextView title;
        TextView des;
        TextView downTimes;
        TextView wordNum;
    }
    /**
     * 更新指定位置的列表项
     */
    public void updateViewItem(int index) {
        // index is an absolute data position; the child index is relative to the first visible
        // row, so an item that is not on screen is skipped.
        int visiblePosition = mListView.getFirstVisiblePosition();
        View view = mListView.getChildAt(index - visiblePosition);
        if (view == null) {
            return;
        }
        // A fresh holder is built from the child's views rather than read from its tag. imageLabel
        // is not looked up, so the status badge is not refreshed here.
        ViewHolder holder = new ViewHolder();
        final DGameDataRe gameData = datas.get(index);
        holder.bLayout = (LinearLayout) view.findViewById(R.id.buton_layout);
        // The cast requires news_pic to be a ScaleImageView; any other widget type throws
        // ClassCastException.
        holder.imageView =
                (ScaleImageView) view.findViewById(R.id.news_pic);
        holder.title = (TextView) view.findViewById(R.id.news_title);
        holder.des = (TextView) view.findViewById(R.id.news_time);
        holder.downTimes = (TextView) view.findViewById(R.id.donw_time);
        holder.wordNum = (TextView) view.findViewById(R.id.word_num);
        if(click){
            holder.bLayout.setOnClickListener(new OpenGameDetail(gameData,index));
        }

        holder.imageView.setImageBitmap(gameData.UseBitmap());
        holder.title.setText(gameData.gameName);
        String msg = gameData.msg;
        msg = msg.replaceAll("  ","");
        msg = msg.replaceAll("\n","");
        holder.des.setText(msg);
        holder.des.setMaxLines(gameData.maxLines);
        holder.downTimes.setText("人气:" + renqiNum(gameData.entergame));
        holder.wordNum.setText("字数:" + wordsNum(gameData.wordNum));
        //加载图片
        imageFrtcher.loadImage(gameData.picPath, holder.imageView);
    }
    // 更新数据源末尾的 num 个列表项
    public void updateViewItems(int num){
        for(int ii = 0;ii< num;ii++){
            // Rebinds the last num positions: with 20 items and num 5 it covers indexes 15 to 19.
            // num must not exceed the list size, otherwise datas.get receives a negative index.
            updateViewItem(datas.size() + ii - num);
        }
    }

    /**
     * The listener stores gameData but onClick reads datas.get(index), so the game opened is
     * whichever entry sits at that position when the click happens.
     */
    public class OpenGameDetail implements View.OnClickListener{
        public DGameDataRe gameData;
        public int index;
        public OpenGameDetail(DGameDataRe gData,int i){
            gameData = gData;
            index = i;
        }
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, MainAlone.class);
            intent.putExtra("type",0);
            intent.putExtra("gindex",datas.get(index).gindex);

            // Resets the shared detail-screen fields before the activity starts: the vote is set
            // to null, the tab to 0, both counts to -1 and both lists to new empty lists.
            DRemberValue.gameVote = null;
            DRemberValue.gameDetailTab = 0;
            DRemberValue.commentCount = -1;
            DRemberValue.commentList = new ArrayList<>();
            DRemberValue.competitiveCount = -1;
            DRemberValue.competitiveList = new ArrayList<>();
            mContext.startActivity(intent);
        }
    }
    /**
     * 根据人数获取对应的单位
     */
    public String renqiNum(int num){
        // Under 10000 the number is printed as is. From 10000 to 99999 it shows one truncated
        // decimal in units of 万, so 23456 gives 2 and 3, making "2.3万". From 100000 up it shows
        // whole 万 only, so 123456 gives "12万". Negative values take the first branch.
        String nums = "";
        if(num < 10000){
            nums = num + "";
        }else if(num < 100000){
            int num1 = num / 10000;
            int num2 = num % 10000 / 1000;
            nums = num1 + "." + num2 + "万";
        }else{
            int num1 = num / 10000;
            nums = num1 + "万";
        }
        return nums;
    }
    /**
     * 根据字数获取对应的单位
     */
    public String wordsNum(int num){
        // Follows the same rules as renqiNum; for example 56789 gives "5.6万".
        String nums = "";
        if(num < 10000){
            nums = num + "";
        }else if(num < 100000){
            int num1 = num / 10000;
            int num2 = num % 10000 / 1000;
            nums = num1 + "." + num2 + "万";
        }else{
            int num1 = num / 10000;
            nums = num1 + "万";
        }
        return nums;
    }
}
