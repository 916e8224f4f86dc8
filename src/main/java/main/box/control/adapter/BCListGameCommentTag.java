/*
 * Feeds a list view with the comments of one game, followed by a single footer row that holds a
 * paging status text. Each row is either a DGameComment, shown with colours and badges taken from
 * the poster's flags, or a Tag2 footer, whose text picks one of two footer layouts. The like,
 * feature, unfeature, delete and blacklist buttons each start a worker thread that calls the web
 * API through OWeb.GetUrl. That thread posts a code to a Handler built on the calling thread,
 * which closes the progress dialog, shows a toast and refreshes the rows. A successful moderation
 * call also flags the matching entries in the shared DRemberValue.commentList and competitiveList.
 */
package main.box.control.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.alone.ADetailGindex;
import main.alone.MainAlone;
import main.box.data.DGameComment;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.GameRache;
import main.opalyer.R;
import main.poplayout.AProgressDialog;
import main.opalyer.file.ArgbColor;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class BCListGameCommentTag extends BaseAdapter{
	
	/**
	 * View type codes that getItemViewType returns. TYPE_COUNT must equal the number of distinct
	 * codes, because the list view keeps one pool of recycled rows for each type.
	 */
	private final int TYPE_0=0;
	private final int TYPE_1=1;
	private final int TYPE_2=2;
	private final int TYPE_COUNT=3;
	/**
	 * Scratch field that getView overwrites on every call; it holds the type of the row being
	 * bound.
	 */
	private int type;
	/**
	 * Set from the constructor. When it is 0, an assistant gets the operation buttons in getView.
	 */
	private int commentType=0;

	/**
	 * Mixed list of DGameComment rows, normally with a Tag2 footer last. Handlers change it only
	 * on the main thread, but worker threads read it by index.
	 */
	public List<Object> data;
	private Context mContext;
	private LayoutInflater layout;
	private ADetailGindex adetail;
	/**
	 * Holds the most recently inflated row; it is only used as a temporary while getView builds a
	 * new row.
	 */
	private LinearLayout linerLayout;
	private Dialog loadDialog;

	/**
	 * Shown before every web request and cancelled first in each handler, whatever the outcome.
	 */
	private AProgressDialog aPdDialog;

	/**
	 * Result codes for the handlers. When the response is null, msg.what stays 0 and the handlers
	 * take their final else branch.
	 */
	private final int SUCCESS=1;
	private final int FAILED=-1;
	
	/**
	 * Palette indexed by getView: 0 author, 1 super level or assistant, 2 silver vip, 3 client
	 * vip, 4 time text, 5 default text, 6 flower counts.
	 */
	private int[] colors={
			new ArgbColor(229,115,46).toArgb(),//0,作者
			new ArgbColor(255,108,16).toArgb(),//1,橘黄
			new ArgbColor(58,135,149).toArgb(),//2,vip青蓝
			new ArgbColor(220,138,187).toArgb(),//3,vip
			new ArgbColor(136,136,136).toArgb(),//4,灰色时间
			new ArgbColor(0,0,0).toArgb(),//5,黑色
			new ArgbColor(253,131,145).toArgb()
	};//6,粉色花朵
	
	
	/**
	 * Poster id of the game, read once from adetail. Each row compares it with the comment's uid,
	 * and it is compared with the logged-in uid to show the operation buttons.
	 */
	private int authorId;

	/**
	 * Copies the given comments and appends one Tag2 footer holding tag2text, so the count is one
	 * more than the list size. For example, 10 comments give 11 rows with the footer at index 10.
	 * adetail and its data must be non-null.
	 */
	public BCListGameCommentTag(Context mContext,List<?> lists,String tag2text,ADetailGindex adetail,int type) {
		this.mContext = mContext;
		layout = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linerLayout = null;
		this.adetail=adetail;
		this.commentType=type;
		data = new ArrayList<Object>();
		// Copies one element at a time, so later changes to the caller's list do not reach this
		// adapter.
		for (int i = 0; i < lists.size(); i++) {data.add(lists.get(i));}
		Tag2 t = new Tag2();
		t.setTag2(tag2text);
		data.add(t);
		this.authorId=adetail.data.userId;
		aPdDialog=new AProgressDialog(mContext);
		InitFunWin();
	}

	private void InitFunWin() {

	}
	
	/**
	 * Takes the whole accumulated list and appends only its last page of up to ten items. The
	 * first new item overwrites the footer slot, so the caller must add a footer again through
	 * changeView. For size 23, step is 3: item 20 replaces the footer, and items 21 and 22 are
	 * appended. For size 30, step is 10, so items 20 to 29 are used. The list must not be empty,
	 * or the computed index becomes negative.
	 */
	public void addTag(List<?> lists){
		int step=10;
		if(lists.size()%10==0){step=10;}else{step=lists.size()%10;}
		for(int i=0;i<=step-1;i++){
			if(i==0){
				data.set(data.size()-1, lists.get(lists.size()-step+i));
			}else{
				data.add(lists.get(lists.size()-step+i));
			}
		}
	}
	/**
	 * Replaces every row with the given list and does not add a footer. Any exception is printed
	 * and swallowed, which leaves data in whatever state it had reached.
	 */
	public void changeAllData(List<?> lists){
		try{
			if(data==null){data=new ArrayList<Object>();}else{data.clear();}
			data.addAll(lists);
		}catch(Exception e){
			e.printStackTrace();
		};
	}

	/**
	 * Sets the footer text. When the row count is not a multiple of ten, and the text is not the
	 * completion text, the last row is overwritten. Otherwise a new footer is appended. For
	 * example, 11 rows (10 comments plus a footer) are overwritten in place, while 20 rows get a
	 * 21st row.
	 */
	public void changeView(String text){
		Tag2 t = new Tag2();
		t.setTag2(text);
		if(data.size() % 10!= 0&&!text.equals("加载完毕")){
			data.set(data.size()-1, t);
		}else{
			data.add(t);
		}
	}
	/**
	 * 加载用户头像
	 * @param headimage
	 * @param changeTime
	 * @param b
	 * @param comment
	 */
	private void startFade(ImageView headimage, int changeTime, Bitmap b,DGameComment comment) {
		// headHaveShow makes the fade run once per comment, so rebinding a recycled row while
		// scrolling does not replay the animation.
		if(!comment.headHaveShow){
			// Compares by reference. When the bitmap is still the shared default head image, there
			// is nothing to fade to. Otherwise the row fades from the default image to the real
			// one over changeTime milliseconds.
			if(b!=DRemberValue.commentHeadImage){
				Drawable[] array = { new BitmapDrawable(mContext.getResources(),DRemberValue.commentHeadImage), new BitmapDrawable(mContext.getResources(),b) };
				TransitionDrawable transitionDrawable = new TransitionDrawable(array);
				headimage.setImageDrawable(transitionDrawable);
				transitionDrawable.startTransition(changeTime);
				comment.headHaveShow=true;
			}
		}
	}
	/**
	 * 判断返回值，只要是小数点后面有两位，前面是个整数，那么，就反会整数字符串形式
	 */
	private String getINum(float pers){
		// Scales to hundredths and truncates toward zero. For example, 3.0 gives 300 and returns
		// "3", while 2.5 gives 250 and returns the float's own text, "2.5".
		int ges=(int) (pers*100);
		if(ges%100==0){
			ges=ges/100;
			return String.valueOf(ges);
		}
		return String.valueOf(pers);
	}
	
	public String getContent(int index){
		return ((DGameComment) data.get(index)).content;
	}

	/**
	 * Encodes free text as UTF-8 for use inside a query string; null passes through unchanged.
	 * UTF-8 is always supported, so the catch branch only returns the raw text.
	 */
	private String encodeText(String text){
		if(text==null){return null;}
		try{
			return URLEncoder.encode(text,"UTF-8");
		}catch(UnsupportedEncodingException e){
			return text;
		}
	}

	/**
	 * add_time is in seconds and is scaled to milliseconds. A comment from an earlier calendar
	 * year gets a two-digit year in front, for example "23-05-01 14:30". A comment from this year
	 * shows only month, day and time. The position must hold a DGameComment; any exception, such
	 * as a cast failure on the footer, returns the fallback text.
	 */
	public String getMMDD(int i) {
		String getMMdd = null;
		try {
			// The 1000L factor forces long arithmetic, so large second counts do not overflow int.
			long lons = ((DGameComment) data.get(i)).add_time*1000L;
			Date one = new Date(lons);
			Date today = new Date(System.currentTimeMillis());
			if(today.getYear()>one.getYear()){
				SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
				getMMdd = sdf.format(lons);
			}else{
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				getMMdd = sdf.format(lons);
			}
		} catch (Exception e) {
			e.printStackTrace();
			getMMdd = "时间未知";
		}
		return getMMdd;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Comment rows are TYPE_0. A footer is TYPE_2 only when its text exactly equals the loading
	 * text, and TYPE_1 for any other text. Footer text must not be null, because equals is called
	 * on it.
	 */
	@Override
	public int getItemViewType(int position) {
		int getType;
		if(data.get(position) instanceof Tag2){
			Tag2 t2 = (Tag2) data.get(position);
			if(t2.comementLoads.equals("加载中，请稍候......")){
				getType=TYPE_2;
			}else{
				getType=TYPE_1;
			}
		}else{
			getType=TYPE_0;
		}
		return getType;
	}

	public String getUserName(int i) {
		return ((DGameComment) data.get(i)).username;
	}
	
	/**
	 * Binds one row by type. Comment rows are inflated once and then reused through their Holder
	 * tag. Each bind first resets colours and badge visibility, then applies the flags in a fixed
	 * order, so a recycled row does not keep the previous comment's look.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		Holder1 holder1=null;
		type=getItemViewType(position);
		if(type==TYPE_0){if (convertView == null) {
			linerLayout=(LinearLayout) layout.inflate(R.layout.box_control_game_comment_tag, null);
			holder = new Holder();
			holder.imageView = (ImageView) linerLayout.findViewById(R.id.headImage);
			holder.imageView2 = (ImageView) linerLayout.findViewById(R.id.headImage_front);
			holder.userName = (TextView) linerLayout.findViewById(R.id.user_name_text);
			holder.appType=(TextView)linerLayout.findViewById(R.id.user_type);
			holder.time = (TextView) linerLayout.findViewById(R.id.time_text);
			holder.comment = (TextView) linerLayout.findViewById(R.id.comment_text);
			holder.reply = (TextView) linerLayout.findViewById(R.id.reply_text);
			holder.good_state = (ImageView) linerLayout.findViewById(R.id.good_state);
			holder.good_num = (TextView) linerLayout.findViewById(R.id.good_num);
			holder.authorImageView=(ImageView)linerLayout.findViewById(R.id.columnist_author);
			holder.angelImageView=(ImageView)linerLayout.findViewById(R.id.angle_vip);
			holder.ThisAuthorInfor=(TextView)linerLayout.findViewById(R.id.user_is_author);
			holder.userLevel=(TextView)linerLayout.findViewById(R.id.user_level);
			
			holder.flowerTextView=(TextView)linerLayout.findViewById(R.id.user_send_flowers);
			holder.wildflowerTextView=(TextView)linerLayout.findViewById(R.id.user_send_wild_flowers);
			holder.flowersLayout=(LinearLayout)linerLayout.findViewById(R.id.flowers_layout);
			holder.wildflowersLayout=(LinearLayout)linerLayout.findViewById(R.id.wild_flowers_layout);
			holder.shenfenLayout=(LinearLayout)linerLayout.findViewById(R.id.shenfen_layout);
			
			holder.pushBack = (TextView) linerLayout.findViewById(R.id.defriend);
			holder.delete = (TextView) linerLayout.findViewById(R.id.delete);
			holder.fine = (TextView) linerLayout.findViewById(R.id.fine);
			holder.opLayout=(LinearLayout)linerLayout.findViewById(R.id.op_layout);
			linerLayout.setTag(holder);convertView=linerLayout;
		} else  {holder = (Holder) convertView.getTag();}
		// Listeners are rebuilt on every bind with the current position, so a recycled view never
		// acts on the index it was first built for.
		holder.reply.setOnClickListener(new popCommentDialog(position));
		if(((DGameComment) data.get(position)).UseBitmap()!=null){
			final Bitmap b=((DGameComment) data.get(position)).UseBitmap();
			if(holder.imageView!=null){
				holder.imageView.setImageBitmap(((DGameComment) data.get(position)).UseBitmap());
				startFade(holder.imageView, 500, b,(DGameComment) data.get(position));
			}
		}
		if(holder.good_state!=null){
			holder.good_state.setOnClickListener(new popGoodDialog(position));
			// State 0 shows the not-liked icon and state 1 the liked icon; any other value leaves
			// the image unchanged.
			if(((DGameComment) data.get(position)).state==0){
				holder.good_state.setImageResource(R.drawable.good_two);
			}else if(((DGameComment) data.get(position)).state==1){
				holder.good_state.setImageResource(R.drawable.good_one);
			}
		}
		if(holder.userName!=null){
			holder.userName.setText(((DGameComment) data.get(position)).username);
			final TextPaint tp = holder.userName.getPaint(); 
			holder.userName.setTextColor(colors[5]);
			holder.ThisAuthorInfor.setTextColor(colors[5]);
			holder.comment.setTextColor(colors[5]);
			holder.userLevel.setTextColor(colors[5]);
			
			// Badges start hidden, and the flag checks below show them again where they apply.
			holder.angelImageView.setVisibility(View.GONE);
			holder.authorImageView.setVisibility(View.GONE);
			holder.shenfenLayout.setVisibility(View.GONE);
			
			// An isFine value of 2 marks a featured comment; addFine sets 2 and deleteFineData
			// sets 1. The button then offers unfeature (code 3), but it is hidden for assistants.
			if(((DGameComment) data.get(position)).isFine==2){
				holder.fine.setText("取消精品评论");
				holder.fine.setOnClickListener(new Operate(position, 3));
				if(DRemberValue.Login.isAssistant){
					holder.fine.setVisibility(View.GONE);
				}else{
					holder.fine.setVisibility(View.VISIBLE);
				}
				
			}else{
				holder.fine.setVisibility(View.VISIBLE);
				holder.fine.setText("加精");
				holder.fine.setOnClickListener(new Operate(position, 2));
			}
			
			// Once a comment is blacklisted or deleted, its button shows the status text and its
			// listener is removed, so tapping it does nothing.
			if(((DGameComment) data.get(position)).isBlack){
				holder.pushBack.setText("黑名单中");
				holder.pushBack.setOnClickListener(null);
			}else{
				holder.pushBack.setText("拉黑");
				holder.pushBack.setOnClickListener(new Operate(position, 0));
			}
			
			if(((DGameComment) data.get(position)).isDElete) {
				holder.delete.setText("已删除");
				holder.delete.setOnClickListener(null);
			}else{
				holder.delete.setText("删除");
				holder.delete.setOnClickListener(new Operate(position, 1));
			}
			
			// Each later check overrides the colours set by earlier ones. The final priority is
			// super level or assistant, then author, then silver vip, then client vip, then
			// default black.
			if(((DGameComment) data.get(position)).client_vip>0){
				holder.userName.setTextColor(colors[3]);
				holder.ThisAuthorInfor.setTextColor(colors[3]);
				holder.comment.setTextColor(colors[3]);
				holder.userLevel.setTextColor(colors[3]);
			}
			if(((DGameComment) data.get(position)).silver_vip>=1){
				holder.ThisAuthorInfor.setTextColor(colors[2]);
				holder.userName.setTextColor(colors[2]);
				holder.comment.setTextColor(colors[2]);
				holder.userLevel.setTextColor(colors[2]);
				holder.shenfenLayout.setVisibility(View.VISIBLE);
				holder.angelImageView.setVisibility(View.VISIBLE);
			}
			
			//作者
			if(((DGameComment) data.get(position)).author_flag>=2){
				holder.ThisAuthorInfor.setTextColor(colors[0]);
				holder.userName.setTextColor(colors[0]);
				holder.comment.setTextColor(colors[0]);
				holder.userLevel.setTextColor(colors[0]);
				
				holder.shenfenLayout.setVisibility(View.VISIBLE);
				holder.authorImageView.setVisibility(View.VISIBLE);
				
			}
			
			if(((DGameComment) data.get(position)).superLv>=1){
				holder.ThisAuthorInfor.setTextColor(colors[1]);
				holder.userName.setTextColor(colors[1]);
				holder.comment.setTextColor(colors[1]);
				holder.shenfenLayout.setVisibility(View.VISIBLE);
				holder.userLevel.setTextColor(colors[1]);
			}
			
			//作者助理
			if(((DGameComment) data.get(position)).authorAassistant==1){
				holder.ThisAuthorInfor.setTextColor(colors[1]);
				holder.userName.setTextColor(colors[1]);
				holder.comment.setTextColor(colors[1]);
				holder.shenfenLayout.setVisibility(View.VISIBLE);
				holder.userLevel.setTextColor(colors[1]);
			}
			tp.setFakeBoldText(true);
		}
		
		// A super-level user shows their title. Otherwise the badge text is cleared, and set to
		// the game-author label when this comment's uid equals authorId. The assistant label is
		// then appended after whichever text was chosen.
		if(((DGameComment) data.get(position)).superLv>=1){
			holder.ThisAuthorInfor.setText(((DGameComment) data.get(position)).superTitle);
		}else {
			holder.ThisAuthorInfor.setText("");
				if (authorId == ((DGameComment) data.get(position)).uid) {
					holder.ThisAuthorInfor.setText("本游戏作者");
				}
		}
		//作者助理
		if(((DGameComment) data.get(position)).authorAassistant==1){
			holder.ThisAuthorInfor.setText(holder.ThisAuthorInfor.getText().toString()+"   作者助理");
		}

		// The logged-in poster of the game sees the operation row on every comment.
		if(DRemberValue.Login.uid.equals(authorId+"")){
			holder.opLayout.setVisibility(View.VISIBLE);
		}
		// Assistants see the operation row only when commentType is 0, and the blacklist button is
		// hidden for them.
		if(DRemberValue.Login.isAssistant && commentType == 0){
			holder.opLayout.setVisibility(View.VISIBLE);
			holder.pushBack.setVisibility(View.GONE);
		}
		
		if(holder.time!=null){
			holder.time.setText(getMMDD(position));
			holder.time.setTextColor(colors[4]);
		}
		
		holder.comment.setText(((DGameComment) data.get(position)).content);
		holder.userLevel.setText("Lv."+((DGameComment) data.get(position)).userLevel);
		String deviceappType=((DGameComment) data.get(position)).deviceType;
		holder.appType.setText("来自"+deviceappType);
		// Concatenating a null deviceType produces the literal "null", so both the bare prefix and
		// the prefix followed by "null" hide the device label.
		if(holder.appType.getText().equals("来自")||holder.appType.getText().equals("来自null")){
			holder.appType.setVisibility(View.GONE);
		}else{
			holder.appType.setVisibility(View.VISIBLE);
		}
		
		// Wild flowers are stored in hundredths and shown divided by 100 through getINum. For
		// example, 250 displays as "2.5" and 300 as "3". Either kind of flower makes the identity
		// row visible.
		if(((DGameComment) data.get(position)).giveFlowers!=0 || Double.valueOf(((DGameComment) data.get(position)).giveWildFlowers)/100.0!=0.0){
			holder.shenfenLayout.setVisibility(View.VISIBLE);
		}
		
		if(((DGameComment) data.get(position)).giveFlowers!=0){
			holder.flowersLayout.setVisibility(View.VISIBLE);
			holder.flowerTextView.setText(((DGameComment) data.get(position)).giveFlowers+"");
			holder.flowerTextView.setTextColor(colors[6]);
		}else{
			holder.flowersLayout.setVisibility(View.GONE);
		}
	
		if(Double.valueOf(((DGameComment) data.get(position)).giveWildFlowers)/100.0!=0.0){
			holder.wildflowersLayout.setVisibility(View.VISIBLE);
			float giveFlowers=Float.valueOf(((DGameComment) data.get(position)).giveWildFlowers);
			String payerAmout=getINum(giveFlowers/100.0f);
			holder.wildflowerTextView.setText(payerAmout);
			holder.wildflowerTextView.setTextColor(colors[6]);
		}else{
			holder.wildflowersLayout.setVisibility(View.GONE);
		}

		// Comments by the game's own poster always show the identity row and never show flower
		// counts.
		if(((DGameComment) data.get(position)).uid==authorId){
			holder.shenfenLayout.setVisibility(View.VISIBLE);
			holder.flowersLayout.setVisibility(View.GONE);
			holder.wildflowersLayout.setVisibility(View.GONE);
		}
		
		holder.reply.setText("回复");
		holder.good_num.setText(((DGameComment) data.get(position)).praiseTimes+"");
		
		}else if (type==TYPE_1){if(convertView==null){
			linerLayout=(LinearLayout) layout.inflate(R.layout.box_control_game_comment_tag2, null);
			holder1 = new Holder1();
			holder1.comment=(TextView) linerLayout.findViewById(R.id.comment_load_next);
			linerLayout.setTag(holder1);
			convertView=linerLayout;
		}else{holder1=(Holder1)convertView.getTag();}
		holder1.comment.setText(((Tag2) data.get(position)).getTag2());
		}else if(type==TYPE_2){if(convertView==null){
			linerLayout=(LinearLayout) layout.inflate(R.layout.box_control_game_comment_tag3, null);
			holder1 = new Holder1();
			holder1.comment=(TextView) linerLayout.findViewById(R.id.comment_load_next3);
			linerLayout.setTag(holder1);
			convertView=linerLayout;
		}else{holder1=(Holder1)convertView.getTag();}
		holder1.comment.setText(((Tag2) data.get(position)).getTag2());}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	/**
	 * 点赞评论
	 */
	public void GoodComment(final int index){
		Handler goodHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				aPdDialog.Cancel();
				if(msg.what==SUCCESS){
					Toast.makeText(mContext,"点赞成功",Toast.LENGTH_SHORT).show();
					((DGameComment) data.get(index)).praiseTimes=((DGameComment) data.get(index)).praiseTimes+1;
					((DGameComment) data.get(index)).state=1;
					notifyDataSetChanged();
				}else if(msg.what==FAILED){
					String msgs=(String) msg.obj;
					Toast.makeText(mContext,msgs,Toast.LENGTH_SHORT).show();
				}else {
					String msgs=(String) msg.obj;
					Toast.makeText(mContext,msgs,Toast.LENGTH_SHORT).show();
				}
			}
		};
		aPdDialog.showLoad("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The like action uses apiBase, while the moderation actions below use newApiBase.
				// The index is read again on the worker thread, so it refers to whatever row holds
				// that position at that moment.
				String urls= DWebConfig.apiBase+"?action="+"comment_praise"+"&cid="+((DGameComment)data.get(index)).cid
						+"&gindex="+((DGameComment)data.get(index)).gindex+"&token="+ DRemberValue.Login.token;
				String contents=OWeb.GetUrl(urls);
				Message msg=goodHandler.obtainMessage();
				if(contents!=null){
					try{
						JSONObject object=new JSONObject(contents);
						if(object.getInt("status")==1){
							GameRache.WriteOrgLoginInfor();
							msg.what=SUCCESS;
						}else{msg.what=FAILED;msg.obj=object.getString("msg");}
					}catch(JSONException e){e.printStackTrace();msg.what=FAILED;msg.obj="网络异常";}
				}else{msg.obj="网络异常";}
				goodHandler.sendMessage(msg);
			}
		}).start();
	}
	
	
	
	/**
	 * 拉黑
	 */
	public void pushBlack(final int index){
		Handler goodHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				aPdDialog.Cancel();
				if(msg.what==SUCCESS){
					Toast.makeText(mContext,"拉黑成功,刷新后重新加载有效。",Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
					adetail.refreshCommentsCount();
				}else if(msg.what==FAILED){
					String msgs=(String) msg.obj;
					Toast.makeText(mContext,msgs,Toast.LENGTH_SHORT).show();
				}else {
					String msgs=(String) msg.obj;
					Toast.makeText(mContext,msgs,Toast.LENGTH_SHORT).show();
				}
			}
		};
		aPdDialog.showLoad("");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// comment_type sends the comment's isFine value, and cids carries this single
				// comment's id.
				String urls= DWebConfig.newApiBase+"?action="+"blacklist"
						+"&cids="+((DGameComment)data.get(index)).cid+"&gindex="+((DGameComment)data.get(index)).gindex+
						"&target_uid="+((DGameComment)data.get(index)).uid+"&comment_type="+((DGameComment)data.get(index)).isFine+"&token="+ DRemberValue.Login.token;
				String contents=OWeb.GetUrl(urls);
				Message msg=goodHandler.obtainMessage();
				if(contents!=null){
					try{
						JSONObject object=new JSONObject(contents);
						if(object.getInt("status")==1){
							GameRache.WriteOrgLoginInfor();
							msg.what=SUCCESS;
							int uid = ((DGameComment) data.get(index)).uid;
							deleteComments(uid);
						}
						else{msg.what=FAILED;msg.obj=object.getString("msg");}
					}catch(JSONException e){e.printStackTrace();msg.what=FAILED;msg.obj="网络异常";}
				}else{msg.obj="网络异常";}
				goodHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 该评论加精
	 * @param index
	 */
	public void fine(final int index){
		Handler goodHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				aPdDialog.Cancel();
				if(msg.what==SUCCESS){
					Toast.makeText(mContext,"增加成功,刷新后重新加载有效", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
					adetail.refreshCommentsCount();
				}else if(msg.what==FAILED){
					String msgs=(String) msg.obj;
					Toast.makeText(mContext, msgs,Toast.LENGTH_SHORT).show();
				}else {
					String msgs=(String) msg.obj;
					Toast.makeText(mContext, msgs,Toast.LENGTH_SHORT).show();
				}
			}
		};
		aPdDialog.showLoad("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String urls= DWebConfig.newApiBase+"?action="+"comment_great"
						+"&cid="+((DGameComment)data.get(index)).cid
						+"&gindex="+((DGameComment)data.get(index)).gindex
						+"&content="+encodeText(((DGameComment)data.get(index)).content)
						+"&token="+ DRemberValue.Login.token;
				String contents=OWeb.GetUrl(urls);
				Message msg=goodHandler.obtainMessage();
				if(contents!=null){
					try{
						JSONObject object=new JSONObject(contents);
						if(object.getInt("status")==1){
							GameRache.WriteOrgLoginInfor();
							msg.what=SUCCESS;
							int cid = ((DGameComment) data.get(index)).cid;
							addFine(cid);
						}
						else{msg.what=FAILED;msg.obj=object.getString("msg");}
					}catch(JSONException e){e.printStackTrace();msg.what=FAILED;msg.obj="网络异常";}
				}else{msg.obj="网络异常";}
				goodHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Searches each shared list separately, because the same cid can appear in both. Each loop
	 * stops at its first match, so only one entry per list changes.
	 */
	private void addFine(int cid){
		for(int i=0;i<DRemberValue.competitiveList.size();i++){
			if(cid==DRemberValue.competitiveList.get(i).cid){
				DRemberValue.competitiveList.get(i).isFine=2;
				break;
			}
		}
		for(int i=0;i<DRemberValue.commentList.size();i++){
			if(cid==DRemberValue.commentList.get(i).cid){
				DRemberValue.commentList.get(i).isFine=2;
				break;
			}
		}
	}
	/**
	 * Marks as blacklisted every comment by the given uid in both shared lists. There is no break,
	 * because one user can have many comments. Entries are only flagged, never removed.
	 */
	private void deleteComments(int userid){
		for(int i=0;i<DRemberValue.commentList.size();i++){
			if(userid==DRemberValue.commentList.get(i).uid){
				DRemberValue.commentList.get(i).isBlack=true;
			}
		}
		for(int i=0;i<DRemberValue.competitiveList.size();i++){
			if(userid==DRemberValue.competitiveList.get(i).uid){
				DRemberValue.competitiveList.get(i).isBlack=true;
			}
		}
	}
	
	/**
	 * 移除精品评论
	 * @param index
	 */
	public void deleteFine(final int index){
		Handler goodHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				aPdDialog.Cancel();
				if(msg.what==SUCCESS){
					Toast.makeText(mContext,"取消成功,刷新后重新加载有效", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
				}else if(msg.what==FAILED){
					String msgs=(String) msg.obj;
					Toast.makeText(mContext, msgs,Toast.LENGTH_SHORT).show();
				}else {
					String msgs=(String) msg.obj;
					Toast.makeText(mContext, msgs,Toast.LENGTH_SHORT).show();
				}
			}
		};
		aPdDialog.showLoad("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String urls= DWebConfig.newApiBase+"?action="+"uncomment_great"+"&cid="
						+((DGameComment)data.get(index)).cid+"&gindex="+
						((DGameComment)data.get(index)).gindex+"&token="+ DRemberValue.Login.token;
				String contents=OWeb.GetUrl(urls);
				Message msg=goodHandler.obtainMessage();
				if(contents!=null){
					try{
						JSONObject object=new JSONObject(contents);
						if(object.getInt("status")==1){
							GameRache.WriteOrgLoginInfor();
							msg.what=SUCCESS;
							int cid = ((DGameComment) data.get(index)).cid;
							deleteFineData(cid);
						}
						else{msg.what=FAILED;msg.obj=object.getString("msg");}
					}catch(JSONException e){e.printStackTrace();msg.what=FAILED;msg.obj="网络异常";}
				}else{msg.obj="网络异常";}
				goodHandler.sendMessage(msg);
			}
		}).start();
	}
	private void deleteFineData(int cid){
		for(int i=0;i<DRemberValue.competitiveList.size();i++){
			if(cid==DRemberValue.competitiveList.get(i).cid){
				DRemberValue.competitiveList.get(i).isFine=1;
				break;
			}
		}
		for(int i=0;i<DRemberValue.commentList.size();i++){
			if(cid==DRemberValue.commentList.get(i).cid){
				DRemberValue.commentList.get(i).isFine=1;
				break;
			}
		}
	}
	/**
	 * 删除评论
	 * @param index
	 */
	public void delete(final int index){
		Handler goodHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				aPdDialog.Cancel();
				if(msg.what==SUCCESS){
					Toast.makeText(mContext,"删除成功,刷新后重新加载有效", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
					adetail.refreshCommentsCount();
				}else if(msg.what==FAILED){
					String msgs=(String) msg.obj;
					Toast.makeText(mContext, msgs,Toast.LENGTH_SHORT).show();
				}else {
					String msgs=(String) msg.obj;
					Toast.makeText(mContext, msgs,Toast.LENGTH_SHORT).show();
				}
			}
		};
		aPdDialog.showLoad("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String urls= DWebConfig.newApiBase+"?action="+"comment_destroy"+"&cid="
						+((DGameComment)data.get(index)).cid+"&gindex="+(
								(DGameComment)data.get(index)).gindex+"&token="+ DRemberValue.Login.token;
				String contents=OWeb.GetUrl(urls);
				Message msg=goodHandler.obtainMessage();
				if(contents!=null){
					try{
						JSONObject object=new JSONObject(contents);
						if(object.getInt("status")==1){
							GameRache.WriteOrgLoginInfor();
							msg.what=SUCCESS;
							int cid = ((DGameComment) data.get(index)).cid;
							deleteCommentOne(cid);
						}
						else{msg.what=FAILED;msg.obj=object.getString("msg");}
					}catch(JSONException e){e.printStackTrace();msg.what=FAILED;msg.obj="网络异常";}
				}else{msg.obj="网络异常";}
				goodHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void deleteCommentOne(int cid){
		for(int i=0;i<DRemberValue.commentList.size();i++){
			if(cid==DRemberValue.commentList.get(i).cid){
				DRemberValue.commentList.get(i).isDElete=true;
				break;
			}
		}
		for(int i=0;i<DRemberValue.competitiveList.size();i++){
			if(cid==DRemberValue.competitiveList.get(i).cid){
				DRemberValue.competitiveList.get(i).isDElete=true;
				break;
			}
		}
	}
	
	/**
	 * Builds and shows a loading dialog from the pop_loading layout, which closes on back or on an
	 * outside tap. It casts mContext to Activity; any failure is printed and no dialog appears.
	 */
	public void showLoad(String text) {
		try {
			loadDialog = null;
			RelativeLayout layout = (RelativeLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_loading, null);
			TextView tv = (TextView) layout.findViewById(R.id.loadtext);
			tv.setText(text);
			loadDialog = new Dialog(mContext, R.style.loading_dialog);
			loadDialog.setCancelable(true);
			loadDialog.setCanceledOnTouchOutside(true);
			loadDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// 显示dialog
			loadDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caches the views of a comment row, so rebinding skips the findViewById lookups.
	 */
	public class Holder {
		public ImageView imageView,imageView2,authorImageView;
		public TextView userName, time, comment, reply, appType,good_num;
		public ImageView good_state,angelImageView;
		public TextView ThisAuthorInfor;
		public TextView userLevel,flowerTextView,wildflowerTextView;
		public LinearLayout flowersLayout,wildflowersLayout,shenfenLayout;
		private TextView pushBack, delete, fine;
		private LinearLayout opLayout;
		
	}

	/**
	 * Shared by both footer layouts, which differ only in the id of their single text view.
	 */
	public class Holder1 {
		TextView comment;
	}

	// 回复
	class popCommentDialog implements View.OnClickListener {
		/**
		 * Position captured at bind time. A click acts only if that position still holds a
		 * comment: it then opens MainAlone with request code 18, passing the commenter's name and
		 * the game index. mContext must be a MainAlone.
		 */
		private int index;
		public popCommentDialog(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			if (data.get(index) instanceof DGameComment) {
				Intent intent = new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("username", ((DGameComment) data.get(index)).username);
				intent.putExtra("gindex", adetail.Gindex);
				intent.putExtra("type", 18);
				((MainAlone) mContext).startActivityForResult(intent, 18);
			}
		}
	}
	
	class popGoodDialog implements View.OnClickListener {
		/**
		 * Position captured at bind time. When DRemberValue.HaveWeb is false, the click only shows
		 * the network error toast and sends no request.
		 */
		private int index;
		public popGoodDialog(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			if(!DRemberValue.HaveWeb){
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				GoodComment(index);
			}
		}
	}
	
	/**
	 * Footer marker whose only data is its status text, null until setTag2 is called.
	 */
	public class Tag2 {
		public Tag2() {
			this.comementLoads = null;
		}
		String comementLoads;
		public String getTag2() {
			return comementLoads;
		}

		public void setTag2(String comementLoads) {
			this.comementLoads = comementLoads;
		}
	}
	
	/**
	 * Dispatches an operation button to its request. The codes must match those passed in getView:
	 * 0 blacklist, 1 delete, 2 feature, 3 unfeature. Any other code does nothing, and nothing is
	 * sent while HaveWeb is false.
	 */
	class Operate implements View.OnClickListener{
		private int index;
		
		private final int DELETEFINE=3;
		private final int FINE=2;
		private final int DELETE=1;
		private final int BLACK=0;
		private int type;
		
		public Operate(int index,int type){
			this.index=index;
			this.type=type;
		}
	
		@Override
		public void onClick(View v) {
			if(!DRemberValue.HaveWeb){
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				if(type==FINE){
					fine(index);
				}else if(type==DELETE){
					delete(index);
				}else if(type==BLACK){
					pushBlack(index);
				}else if(type==DELETEFINE){
					deleteFine(index);
				}
			}
		}
		
	}
	
}
