/*
 * Shows an official notice or activity as a full-screen translucent dialog, filling the title,
 * content, confirm text and image from DUpdateActivityData. The image loads on a background thread
 * and is set back on the UI thread. Tapping the overlay or cancel closes the dialog. Confirm
 * either just closes it or opens activityUrl in a browser. showdialog and canceldialog act only
 * when the showing state allows it.
 */
package main.poplayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.box.data.DRemberValue;
import main.box.data.DUpdateActivityData;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;

/**
 * @info 官方通告信息界面类
 * 
 */
public class AOfficialNotice extends Dialog
{
	/**
	 * Must be an Activity, because the image loader posts its result through runOnUiThread on a
	 * cast of this.
	 */
	public Context mContext = null; // 上下文
	/** 遮罩层 **/
	public RelativeLayout mainLayout;
	/** 控件层 **/
	public LinearLayout layout;
	/** 活动名称 **/
	public TextView title;
	/** 活动图片 **/
	public ImageView imageView;
	/** 活动介绍 **/
	public TextView content;
	/** 取消/删除按钮 **/
	public Button cancel;
	/** 查看/参加按钮 **/
	public Button sure1;
	/** 传递的更新活动数据 **/
	public DUpdateActivityData updateAcData;
	/** 橙 色 **/
	public int colorOrange = new ArgbColor(255, 102, 0).toArgb();
	
	/**
	 * @info 显示官方通告信息界面类
	 * @param context
	 *            上下文
	 * @param acData
	 *            更新活动类
	 */
	public AOfficialNotice(Context context, DUpdateActivityData acData)
	{
		super(context, android.R.style.Theme_Translucent);
		mContext = context;
		updateAcData = acData;
	}

	/**
	 * @info 取消显示窗口
	 */
	public void canceldialog()
	{
		if (this.isShowing())
		{
			this.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_win_offcial_notice);
		this.setCanceledOnTouchOutside(true);
		
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		// The full-screen overlay closes the dialog when tapped, in addition to
		// setCanceledOnTouchOutside.
		mainLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				canceldialog();
			}
		});
		
		layout = (LinearLayout) this.findViewById(R.id.contentDialog);
		
		title = (TextView) layout.findViewById(R.id.title); 
		title.setText(updateAcData.aTitle);
		
		imageView = (ImageView) layout.findViewById(R.id.ac_image);
		// LoadBitmap runs off the UI thread, and the bitmap is then set on the UI thread because
		// views may only be changed there.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				updateAcData.LoadBitmap();
				((Activity)mContext).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						imageView.setImageBitmap(updateAcData.UseBitmap());
					}
				});
				
			}
		}).start();
		
		content = (TextView) layout.findViewById(R.id.content);
		content.setText(updateAcData.aContent);
		
		cancel = (Button) layout.findViewById(R.id.button_cancel);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				canceldialog();
			}
		});
		
		sure1 = (Button) layout.findViewById(R.id.button_sure);
		sure1.setText(updateAcData.confirmText);
		sure1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An isNotice of "0" only closes the dialog. Any other value opens the URL through
				// DRemberValue.BoxContext and closes, but an empty URL does nothing and the dialog
				// stays open.
				if(updateAcData.isNotice.equals("0"))
				{///< 是否是通知
					canceldialog();
				}
				else
				{
					if(!updateAcData.activityUrl.equals(""))//uri
					{
						//字符串转化为URL  
				        Uri url = Uri.parse(updateAcData.activityUrl);   
				        //使用Intent.ACTION_VIEW调用浏览器打开网页  
				        Intent intent = new Intent(Intent.ACTION_VIEW,url);   
				        DRemberValue.BoxContext.startActivity(intent); 
						canceldialog();
					}
				}
			}
		});
		
	}
	/**
	 * @info 显示官方通告窗口
	 */
	public void showdialog()
	{
		if (!this.isShowing())
		{
			this.show();
		}
	}
	
}
