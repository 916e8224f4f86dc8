/*
 * Feeds a RecyclerView with each NoticeItem of a list it shares with its caller, plus one trailing
 * status row. getItemViewType marks positions past the list as LAST_ITEM, onCreateViewHolder
 * inflates a message row or the load-more footer for that type, and onBindViewHolder hands the
 * position to the holder. The holders read dataSysMsgs, lastType and sysMsg directly, so the
 * footer follows whatever changeLastStatus last stored.
 */
package main.box.mainfragment.Self.SysMsg;

import main.opalyer.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import main.alone.AAllMsg;
import main.alone.MainAlone;
import main.box.b.NoticeItem;

public class SelfSysMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	private MainAlone main ;
	AAllMsg sysMsg ;

	List<NoticeItem> dataSysMsgs ;
	/**
	 * LAST_ITEM has the same value as LOAD_ING, so the footer starts in the loading state until
	 * changeLastStatus is called.
	 */
	int lastType = SysUtils.LAST_ITEM ;
	
	@Override
	public int getItemCount() {
		// The extra 1 is the footer, so an empty list still shows one row; 3 items give 4 rows
		// with the footer at position 3.
		return dataSysMsgs.size()+1 ;
	}
		
	@Override
	public int getItemViewType(int position) {
		if(position>=dataSysMsgs.size()){
			return SysUtils.LAST_ITEM ;
		}
		return SysUtils.NOMARL_ITEM ;
	}

	public SelfSysMsgAdapter(MainAlone runaclone, List<NoticeItem> datas, AAllMsg sysMsg ){
		this.dataSysMsgs = datas ;
		this.main = runaclone ;
		this.sysMsg = sysMsg ; 
	}
	
	/**
	 * Stores the footer state and then redraws every row, not only the footer.
	 */
	public void changeLastStatus(int lastType){
		this.lastType = lastType ;
		notifyDataSetChanged() ;
	}
	

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		if(holder instanceof SelfSysMsgAdapter$RecyclerHolder ){
			SelfSysMsgAdapter$RecyclerHolder recyclerholder = (SelfSysMsgAdapter$RecyclerHolder) holder ;
			recyclerholder.setData(pos) ;
			holder.itemView.setTag(recyclerholder) ;
		}else{
			SelfSysMsgAdapter$LoadHolder loadholder = (SelfSysMsgAdapter$LoadHolder)holder ;
			loadholder.setData(pos) ;
			holder.itemView.setTag(loadholder) ;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		if(type==SysUtils.NOMARL_ITEM ){
			View view = LayoutInflater.from(main).inflate(R.layout.kfrl_self_sysmsg_item, parent, false); 
			SelfSysMsgAdapter$RecyclerHolder holder = new SelfSysMsgAdapter$RecyclerHolder(this, view);
			return holder ;
		}else{
			View view = LayoutInflater.from(main).inflate(R.layout.kfrl_self_sysmsg_loadmore, parent, false); 
			SelfSysMsgAdapter$LoadHolder holder = new SelfSysMsgAdapter$LoadHolder(this, view);
			return holder ;
		}
	}
}
