/*
 * Shows the download service's running and queued tasks as rows with a progress bar, status text
 * and a pause/start button. The list is taken from DRemberValue.dService at construction, so later
 * changes to that service list show up only on redraw. Each row's state comes from the task's
 * theadStar flag and its data.type code: -1 preparing, 1 downloading, 2 paused, 3 finished, 4
 * waiting for WiFi. A click toggles between pausing and resuming. It allows at most two started
 * tasks, counted by BDownGameRun.StartTaskNum, and starts a new thread when the task has none
 * running.
 */
package main.box.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import main.box.data.DRemberValue;
import main.box.root.BDownGameRun;
import main.opalyer.R;
import main.rbrs.OWRFile;

public class BCDowningList extends BaseAdapter{
	private List<BDownGameRun> data;
	private Context mcontext;
	private LayoutInflater layoutInflater;
	public BCDowningList(Context context){
		mcontext=context;
		// The service keeps its download threads as plain Threads; each one is a BDownGameRun.
		data=(List) DRemberValue.dService.GetGameThread();
		layoutInflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LinearLayout linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_gamedown, null);
		ImageView image=(ImageView)linearLayout.findViewById(R.id.b_c_gamedownimage);
		TextView title=(TextView)linearLayout.findViewById(R.id.b_c_gamedowntite);
		TextView msg=(TextView)linearLayout.findViewById(R.id.b_c_gamedownmsg);
		TextView files=(TextView)linearLayout.findViewById(R.id.b_c_gamedownfile);
		Button start=(Button)linearLayout.findViewById(R.id.b_c_gamedownbutton);
		ProgressBar bar=(ProgressBar)linearLayout.findViewById(R.id.b_c_gamedownbar);
		// UserBitmap() is set without a null check.
		image.setImageBitmap(data.get(index).data.UserBitmap());
		title.setText(data.get(index).data.title);
		
		Drawable d=DRemberValue.BoxContext.getResources().getDrawable(R.drawable.btn_pause_down);
		start.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		start.setOnClickListener(new selfButtonListener(index));
		start.setText("暂 停");
		files.setText("");
		// The files still left in the task's list are subtracted from the total to give the number
		// done, e.g. 10 files with 3 left shows 7.
		int nowFiles=data.get(index).data.maxFils-data.get(index).data.files.size();	
		// When no thread is running, the row shows paused with progress 0, whatever type says.
		if(data.get(index).theadStar.get()==false){
			int progress=0;
			bar.setProgress(progress);
			msg.setText("暂停");
			Drawable dx=DRemberValue.BoxContext.getResources().getDrawable(R.drawable.btn_start_down);
			start.setCompoundDrawablesWithIntrinsicBounds(null, dx, null, null);
			start.setText("开 始");
		}else{
			if(data.get(index).data.type==-1){
				msg.setText("正在准备连接服务器");
				bar.setProgress(0);
			}else if(data.get(index).data.type==1){
				// The speed is the bytes received since this row was last drawn, with "/s"
				// appended. When nothing new arrived the text is "0B/s", not "0B", so this check
				// does not match it.
				String webSpeed=new StringBuilder(String.valueOf(OWRFile.FileSize(data.get(index).data.nowLength-data.get(index).data.afterlength))).append("/s").toString();
				if(webSpeed.equals("0B")){
					webSpeed="连接中..";
				}
				
				// The float division avoids integer truncation: nowLength 512 of maxLength 2048
				// gives 0.25*100 = 25.
				int progress=(int)((1.0f*data.get(index).data.nowLength/(data.get(index).data.maxLength)*1.0f)*100);
				files.setText("文件:"+data.get(index).data.maxFils+"  已下载:"+nowFiles);
				msg.setText(new StringBuilder(String.valueOf(OWRFile.FileSize(data.get(index).data.nowLength))).append("/").append(OWRFile.FileSize(data.get(index).data.maxLength)).append("  ").append(webSpeed).toString());
				// Drawing moves the speed baseline forward, so each redraw measures from the
				// previous one.
				data.get(index).data.afterlength=data.get(index).data.nowLength;
				bar.setProgress(progress);
			}else if(data.get(index).data.type==2){
				int progress=(int)((1.0f*data.get(index).data.nowLength/(data.get(index).data.maxLength)*1.0f)*100);
				bar.setProgress(progress);
				files.setText("文件:"+data.get(index).data.maxFils+"  已下载:"+nowFiles);
				msg.setText("暂停");
				Drawable dx=DRemberValue.BoxContext.getResources().getDrawable(R.drawable.btn_start_down);
				start.setCompoundDrawablesWithIntrinsicBounds(null, dx, null, null);
				start.setText("开 始");
			}else if(data.get(index).data.type==3){
				
				msg.setText("下载完成");
				bar.setProgress(100);
				start.setText("完成");
				// A finished task gets a disabled button, so no click reaches the listener.
				start.setEnabled(false);
			}else if(data.get(index).data.type==4){
				msg.setText("等待WIFI网络后自动继续下载");
				int progress=(int)((1.0f*data.get(index).data.nowLength/(data.get(index).data.maxLength)*1.0f)*100);
				bar.setProgress(progress);
			}
		}
		
		return linearLayout;
	}
	
	
	private class selfButtonListener implements View.OnClickListener{

		private int index;
		public selfButtonListener(int in){
			index=in;
		}
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.b_c_gamedownbutton){
				if(index>=0){
					//暂停-开始
					if(data.get(index).data.type==1&&data.get(index).theadStar.get()==true){
					// Pausing only changes type to 2 and does not stop the thread; the running
					// task is expected to read the code.
					data.get(index).data.type=2;
					notifyDataSetChanged();
					}else if(data.get(index).data.type==2||data.get(index).theadStar.get()==false){
						// Takes the resume path when type is 2 or when no thread is running, but
						// first checks the limit of two started tasks.
						int z=BDownGameRun.StartTaskNum();
						// A stopped row of type 1 is counted by StartTaskNum, though it is not running.
						if(data.get(index).data.type==1&&data.get(index).theadStar.get()==false){
							z--;
						}
						if(z>=2){
							Toast.makeText(mcontext, "只能同时下载两个任务哦:)", Toast.LENGTH_LONG).show();
						}else if(data.get(index).theadStar.get()==true){
							data.get(index).data.type=1;
							notifyDataSetChanged();
						}else{
							// Reached only when no thread is running for this task and fewer than
							// two tasks are counted as started.
							BDownGameRun.StartThread(data.get(index));
						}
					}

				}
				
			}
			
		}	
	}

}
