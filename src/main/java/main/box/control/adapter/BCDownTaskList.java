/*
 * Shows pending download tasks from the list held by the LDownTaskList singleton, one row per task
 * with image, title, add time, status label and checkbox. isDeleteStatus shows or hides the
 * checkboxes on every row. Checking a box writes its state back into that task's isDelete field,
 * so the shared list itself records which tasks are selected.
 */
package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.CheckBox;

import java.util.List;

import main.box.data.DWaitDownFileList;
import main.box.logical.LDownTaskList;
import main.opalyer.R;

public class BCDownTaskList extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layout;
	private List<DWaitDownFileList>  list;
	public boolean isDeleteStatus;//是否为删除状态
	public BCDownTaskList(Context conText){
		this.mContext=conText;
		// Keeps the singleton's list reference rather than a copy, so additions or removals made
		// there change what this adapter reports.
		list=LDownTaskList.getInstance().downTaskList;
		layout=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isDeleteStatus=false;
	}
	public class Holder{
		public	TextView addTime,gameName,status;
		public CheckBox deleteChaek;
		public ImageView gameView;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return  list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {

		// A new Holder is created on every call, but on the recycled path it is replaced by the
		// one stored in the row's tag.
		Holder holder=new Holder();
		LinearLayout view = null;
		if(convertView==null){
			view=(LinearLayout) layout.inflate(R.layout.box_control_downtask_item, null);
			holder.gameView=(ImageView) view.findViewById(R.id.b_c_gamelistimage);
			holder.gameName=(TextView) view.findViewById(R.id.gamename);
			holder.addTime=(TextView) view.findViewById(R.id.add_time);
			holder.status=(TextView) view.findViewById(R.id.wait_status);
			holder.deleteChaek=(CheckBox) view.findViewById(R.id.checkBox);
			view.setTag(holder);
		}else{
			view=(LinearLayout) convertView;
			holder=(Holder) view.getTag();
		}
		holder.gameView.setImageBitmap(list.get(postion).UseBitmap());
		holder.gameName.setText(list.get(postion).title);
		holder.addTime.setText("添加时间:"+list.get(postion).addTime);
		// Only status values 1 and 2 set a label here.
		if(list.get(postion).status==1){
			holder.status.setText("排队中");
		}else if(list.get(postion).status==2) {
			holder.status.setText("发呆中");
		}
		// The checked state is restored from the task on every bind, so a recycled row shows the
		// selection of the task now bound to it.
		holder.deleteChaek.setChecked(list.get(postion).isDelete);
		if(isDeleteStatus){
			holder.deleteChaek.setVisibility(View.VISIBLE);
		}else{
			holder.deleteChaek.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind and captures postion, so a recycled row writes to
		// the task it currently shows.
		holder.deleteChaek.setOncheckListener(new CheckBox.OnCheckListener() {
			@Override
			public void onCheck(boolean isCheck) {
				list.get(postion).isDelete=isCheck;
			}
		});
		return view;
	}

}
