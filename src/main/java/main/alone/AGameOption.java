/*
 * Builds the game settings screen as a RelativeLayout. SetMakeLayout must run first to store the
 * inflater and owner and to create the option lists; Init then inflates three popups (download
 * quality, read speed, font zoom), wires the check boxes and setting rows, and shows the current
 * values from GameGlobals. User input arrives through onClick, onCheckedChanged and an anonymous
 * seek bar listener. Each of these updates static GameGlobals fields, refreshes labels found
 * through mainAlone, and ends with DBox.Write. Popups are positioned from the tapped row's
 * on-screen y, kept in pop_y.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.box.MainActive;
import main.opalyer.Data.DBox;
import main.box.data.DRemberValue;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;
import engine.font.GameGlobals;

public class AGameOption extends RelativeLayout implements View.OnClickListener
,CompoundButton.OnCheckedChangeListener
{
	private LayoutInflater inflater;
	private MainAlone mainAlone;
	private TextView t0,t1,t2,t3;
	private ImageView i0,i1,i2,i3;
	/**
	 * Screen y of the most recently tapped setting row, set by SetReadSpeedPos just before a popup
	 * is shown.
	 */
	private int pop_y;
	private TextView high,low;
	
	
	private ImageView iconGameHighQu;
	private ImageView iconGameLowQu;
	
	private View readSpeedLayout,gameQuLayout,fontZoomLayout;
	private PopupWindow popRead,popGameQu,popFont;
	private RelativeLayout downQutility,readSpeed,fontZoom;
	/**
	 * Read speed labels and icons in option order, so list index i matches the value FontSelect
	 * receives.
	 */
	private List<TextView> t;
	private List<ImageView> iv;
	
	/**
	 * Quality labels and icons: index 0 is the high option and index 1 the low one, which is why
	 * quSelect compares against gameDownQuaility-1.
	 */
	private List<TextView> qus;
	private List<ImageView> quIcons;
	
	private SeekBar fontSeekBar;
	private TextView fontZoomText;
	private TextView fontZoomT;
	/**
	 * The constructor sets nothing up, so SetMakeLayout and then Init must be called before any
	 * listener can fire.
	 */
	public AGameOption(Context context) {
		super(context);
	
	}
	/**
	 * Depends on SetMakeLayout having set inflater and mainAlone and created the four lists;
	 * otherwise the inflate calls and list adds throw NullPointerException.
	 */
	public void Init()
	{
		gameQuLayout=inflater.inflate(R.layout.pop_gamedown_qu_dialog, null);
		readSpeedLayout=inflater.inflate(R.layout.pop_read_speed_dialog, null);
		fontZoomLayout=inflater.inflate(R.layout.pop_font_size_setting_dialog, null);
		
		// The width is a fixed 300 pixels, the same constant onClick subtracts from the screen
		// width to right-align the popup.
		popGameQu=new PopupWindow(gameQuLayout,300,LayoutParams.WRAP_CONTENT, false);
		popGameQu.setBackgroundDrawable(new BitmapDrawable());
		popGameQu.setOutsideTouchable(true);
		popGameQu.setTouchable(true);
		popGameQu.setFocusable(true);
		popGameQu.setAnimationStyle(R.style.popwin_anim_style);
		
		popRead=new PopupWindow(readSpeedLayout,300,LayoutParams.WRAP_CONTENT, false);
		popRead.setBackgroundDrawable(new BitmapDrawable());
		popRead.setOutsideTouchable(true);
		popRead.setTouchable(true);
		popRead.setFocusable(true);
		popRead.setAnimationStyle(R.style.popwin_anim_style);
	
		// The font popup spans the screen width minus 20dp, and onClick shows it at x = 10dp, so
		// it keeps a 10dp margin on each side.
		popFont=new PopupWindow(fontZoomLayout,DRemberValue.device.width-MainActive.dpToPx(20),LayoutParams.WRAP_CONTENT, false);
		popFont.setBackgroundDrawable(new BitmapDrawable());
		popFont.setOutsideTouchable(true);
		popFont.setFocusable(true);
		popFont.setAnimationStyle(R.style.popwin_anim_style);
		
		// Controls are looked up through mainAlone rather than this view, so they must be
		// reachable from mainAlone's own findViewById.
		Button back=(Button) mainAlone.findViewById(R.id.a_gameoptionback);
		back.setOnClickListener(this);
		((CheckBox)mainAlone.findViewById(R.id.o_check1)).setChecked(GameGlobals.autoSave);
		((CheckBox)mainAlone.findViewById(R.id.o_check1)).setOnCheckedChangeListener(this);
		((CheckBox)mainAlone.findViewById(R.id.o_check2)).setChecked(!GameGlobals.animateText);
		((CheckBox)mainAlone.findViewById(R.id.o_check2)).setOnCheckedChangeListener(this);
		((CheckBox)mainAlone.findViewById(R.id.o_check3)).setChecked(GameGlobals.smoothScaling);
		((CheckBox)mainAlone.findViewById(R.id.o_check3)).setOnCheckedChangeListener(this);
		((CheckBox)mainAlone.findViewById(R.id.o_check4)).setChecked(GameGlobals.needsRestart);
		((CheckBox)mainAlone.findViewById(R.id.o_check4)).setOnCheckedChangeListener(this);
		((CheckBox)mainAlone.findViewById(R.id.o_check5)).setChecked(GameGlobals.showAnimations);
		((CheckBox)mainAlone.findViewById(R.id.o_check5)).setOnCheckedChangeListener(this);
		
		DBox.Read();
		
		
		
		this.downQutility=(RelativeLayout) mainAlone.findViewById(R.id.a_set_down_qu);
		this.readSpeed=(RelativeLayout) mainAlone.findViewById(R.id.a_set_readspeed);
		fontZoom=(RelativeLayout)mainAlone.findViewById(R.id.a_set_fontsize);
		fontZoomT=(TextView)mainAlone.findViewById(R.id.a_set_font_zoom);
		downQutility.setOnClickListener(this);
		
		readSpeed.setOnClickListener(this);
		
		fontZoom.setOnClickListener(this);
		
		if(gameQuLayout!=null)
		{
			((LinearLayout)gameQuLayout.findViewById(R.id.p_high_b)).setOnClickListener(this);
			((LinearLayout)gameQuLayout.findViewById(R.id.p_low_b)).setOnClickListener(this);
			
			
			high=(TextView) gameQuLayout.findViewById(R.id.p_high_text);
			low=(TextView) gameQuLayout.findViewById(R.id.p_low_text);
			
			this.qus.add(high);
			this.qus.add(low);
				
		    iconGameHighQu=(ImageView) gameQuLayout.findViewById(R.id.p_high_icon);
		    iconGameLowQu=(ImageView)gameQuLayout.findViewById(R.id.p_low_icon);
		
		    this.quIcons.add(iconGameHighQu);
		    this.quIcons.add(iconGameLowQu);
		}
		
		if(readSpeedLayout!=null)
		{
			((LinearLayout)readSpeedLayout.findViewById(R.id.p_reads0)).setOnClickListener(this);
			((LinearLayout)readSpeedLayout.findViewById(R.id.p_reads1)).setOnClickListener(this);
			((LinearLayout)readSpeedLayout.findViewById(R.id.p_reads2)).setOnClickListener(this);
			((LinearLayout)readSpeedLayout.findViewById(R.id.p_reads3)).setOnClickListener(this);
			
			
			t0=(TextView) readSpeedLayout.findViewById(R.id.p_readst0);
			t1=(TextView) readSpeedLayout.findViewById(R.id.p_readst1);
			t2=(TextView) readSpeedLayout.findViewById(R.id.p_readst2);
			t3=(TextView) readSpeedLayout.findViewById(R.id.p_readst3);
			
			this.t.add(t0);
			this.t.add(t1);
			this.t.add(t2);
			this.t.add(t3);
			
		    i0=(ImageView) readSpeedLayout.findViewById(R.id.p_readsi0);
			i1=(ImageView) readSpeedLayout.findViewById(R.id.p_readsi1);
			i2=(ImageView) readSpeedLayout.findViewById(R.id.p_readsi2);
			i3=(ImageView) readSpeedLayout.findViewById(R.id.p_readsi3);
			
			this.iv.add(i0);
			this.iv.add(i1);
			this.iv.add(i2);
			this.iv.add(i3);
		}
		
		
		if(fontZoomLayout!=null)
		{
			
			fontSeekBar=(SeekBar) fontZoomLayout.findViewById(R.id.p_font_seekbar);
			fontZoomText=(TextView) fontZoomLayout.findViewById(R.id.p_font_zoom);
			// Dragging only updates the two percent labels and the local fontZoom field; the
			// global scale is committed once, when the touch ends.
			fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				float fontZoom;
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Uses the value left by the last onProgressChanged, so a drag with no
					// progress change commits the value cached by earlier progress updates.
					GameGlobals.zoomScale=fontZoom;
					TCAgent.onEvent(mainAlone, "主界面-个人中心-游戏设置-字体大小", String.valueOf(fontZoom));
					DBox.Write();
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if(fontZoomText!=null)
					{
						fontZoomText.setText(getPer(progress)+"%");
						fontZoomT.setText(getPer(progress)+"%");
						// Progress 30 maps to getPer 100 and a fontZoom of 1.0f; progress 0 gives
						// 0.7f.
						fontZoom=getPer(progress)/100.0f;
					}
				}
			});
		}
		
		
		
		// The seek bar is offset by 70, so FontZoom 1.0 gives per 100 and progress 30. setProgress
		// fires onProgressChanged, which only updates the labels and the listener field here;
		// GameGlobals.zoomScale changes only when a drag ends.
		int per=(int) (GameGlobals.zoomScale*100);
		// The int cast truncates, so a zoomScale of 1.25 gives per 125 and progress 55, while
		// 0.999 gives per 99 and progress 29.
		fontSeekBar.setProgress(per-70);
		fontZoomText.setText(per+"%");
		fontZoomT.setText(per+"%");
		
		// The font size row stays disabled while animateText is true, matching the rule
		// onCheckedChanged applies when o_check2 toggles.
		if(GameGlobals.animateText)
		{
			fontZoom.setEnabled(false);
		}
		
		// Both calls redraw the popups' highlights and labels from the stored settings and also
		// write the values back through DBox.Write.
		this.quSelect(GameGlobals.downloadQuality);
		this.FontSelect(GameGlobals.maxRetries);
	}
	
	// seek bar progress 0 corresponds to a 70% font zoom
	private int getPer(int progress) {
		return progress+70;
	}
	/**
	 * Must be called before Init: it creates the lists Init fills and stores the inflater and
	 * owner Init uses, then attaches the alone_gameoption layout to fill this view.
	 */
	public void SetMakeLayout(LayoutInflater inflater,MainAlone main)
	{
		t=new ArrayList<TextView>();
		iv=new ArrayList<ImageView>();
		
		qus=new ArrayList<TextView>();
		quIcons=new ArrayList<ImageView>();
		
		this.inflater=inflater;
		this.mainAlone=main;
		TCAgent.onEvent(main, "主界面-个人中心-游戏设置");
		android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout layout=(LinearLayout) this.inflater.inflate(R.layout.alone_gameoption, null)
				.findViewById(R.id.a_gameoptionlayout);
		this.addView(layout, params);
	}
	/**
	 * Only y is kept; x is accepted but ignored.
	 */
	private void SetReadSpeedPos(int x,int y)
	{
		pop_y=y;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if(button.getId()==R.id.o_check1)
		{
			GameGlobals.autoSave=isChecked;
			// Turning o_check1 off while showAnimations is set clears both flags and unchecks
			// o_check5, whose own branch then runs through the listener and sets showAnimations
			// false again.
			if(!isChecked&&GameGlobals.showAnimations)
			{
				((CheckBox)mainAlone.findViewById(R.id.o_check1)).setChecked(false);
				((CheckBox)mainAlone.findViewById(R.id.o_check5)).setChecked(false);
				GameGlobals.autoSave=false;
				GameGlobals.showAnimations=false;
			}
		}else if(button.getId()==R.id.o_check2)
		{
			// o_check2 is inverted: checked means animateText is false, and only then can the font
			// size row be used.
			GameGlobals.animateText=!isChecked;
			if(!GameGlobals.animateText)
			{
				this.fontZoom.setEnabled(true);
			}else
			{
				this.fontZoom.setEnabled(false);
			}
			
			
			TCAgent.onEvent(mainAlone, "主界面-个人中心-游戏设置-系统字体", "位图字体:"+GameGlobals.animateText);
		}
		else if(button.getId()==R.id.o_check3)
		{
			
		}else if(button.getId()==R.id.o_check4)
		{
			GameGlobals.needsRestart=isChecked;
		}
		else if(button.getId()==R.id.o_check5)
		{
			// Checking o_check5 also checks o_check1, which re-enters this method and sets
			// autoSave true.
			GameGlobals.showAnimations=isChecked;
			if(isChecked)
			{
				((CheckBox)mainAlone.findViewById(R.id.o_check1)).setChecked(true);
			}
		}
		// Runs for every box, including o_check3, whose branch changes no field.
		DBox.Write();
		
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.a_set_down_qu)
		{
			int[] loca=new int[2];
			downQutility.getLocationOnScreen(loca);
			SetReadSpeedPos(loca[0], loca[1]);
			// x places the 300-pixel popup 10dp from the right screen edge; y is the row's screen
			// top plus readSpeed's height, so it appears just below a row of that height.
			this.popGameQu.showAtLocation(this.readSpeedLayout, Gravity.NO_GRAVITY, 
					DRemberValue.device.width-MainActive.dpToPx(10)-300,pop_y+readSpeed.getHeight());
		}else if(view.getId()==R.id.a_gameoptionback)
		{
			// Finishes and drops the last entry of ActivityStack.activities; the list must not be
			// empty, or get(size()-1) throws.
			ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size()-1);
		}else if(view.getId()==R.id.a_set_readspeed)
		{
			int[] loca=new int[2];
			readSpeed.getLocationOnScreen(loca);
			SetReadSpeedPos(loca[0], loca[1]);
			this.popRead.showAtLocation(this.readSpeedLayout, Gravity.NO_GRAVITY, 
					DRemberValue.device.width-MainActive.dpToPx(10)-300,pop_y+readSpeed.getHeight());
		}else if(view.getId()==R.id.a_set_fontsize)
		{
			int[] loca=new int[2];
			fontZoom.getLocationOnScreen(loca);
			SetReadSpeedPos(loca[0], loca[1]);
			// Uses the font row's screen y but readSpeed's height for the vertical offset, as the
			// other two popups do.
			this.popFont.showAtLocation(this.fontZoomLayout, Gravity.NO_GRAVITY,MainActive.dpToPx(10), 
					pop_y+readSpeed.getHeight());
			
		}else if(view.getId()==R.id.p_reads1)
		{
			FontSelect(1);
		}else if(view.getId()==R.id.p_reads2)
		{
			FontSelect(2);
		}else if(view.getId()==R.id.p_reads3)
		{
			FontSelect(3);
		}else if(view.getId()==R.id.p_reads0)
		{
			FontSelect(0);
		}
		else if(view.getId()==R.id.p_high_b)
		{
			quSelect(1);
		}
		else if(view.getId()==R.id.p_low_b)
		{
			quSelect(2);
		}
	}	
	/**
	 * gameDownQuaility is 1-based: 1 highlights the high option (index 0), 2 the low one (index
	 * 1). Any other value highlights nothing yet is still stored and written.
	 */
	private void quSelect(int gameDownQuaility)
	{
		for(int i=0;i<this.qus.size();i++)
		{
			if(gameDownQuaility-1==i)
			{
				// The selected label turns orange and its text is copied to the main screen's
				// quality label; the others are reset to black.
				this.qus.get(i).setTextColor(new ArgbColor(255,139,62).toArgb());
				((TextView) mainAlone.findViewById(R.id.a_set_down_qu_text)).setText(this.qus.get(i).getText().toString());
				TCAgent.onEvent(mainAlone, "主界面-个人中心-游戏设置-下载清晰度", this.qus.get(i).getText().toString());
			}else
			{
				this.qus.get(i).setTextColor(new ArgbColor(0, 0, 0).toArgb());
			}
		}
		for(int i=0;i<this.quIcons.size();i++)
		{
			if(gameDownQuaility-1==i)
			{
				this.quIcons.get(i).setVisibility(View.VISIBLE);
			}else
			{
				this.quIcons.get(i).setVisibility(View.INVISIBLE);
			}
		}
		// Stored after the views are updated, so even when the lists are empty because
		// gameQuLayout was null the value is still saved.
		GameGlobals.downloadQuality=gameDownQuaility;
		DBox.Write();
	}
	/**
	 * select is 0-based and stored as-is in GameGlobals.maxRetries.
	 */
	private void FontSelect(int select)
	{
		// With select 2, only t2 turns orange and only i2 stays visible; the main screen's speed
		// label takes t2's text.
		for(int i=0;i<this.t.size();i++)
		{
			if(select==i)
			{
				this.t.get(i).setTextColor(new ArgbColor(255,139,62).toArgb());
				((TextView) mainAlone.findViewById(R.id.a_set_speed_text)).setText(this.t.get(i).getText().toString());
				TCAgent.onEvent(mainAlone, "主界面-个人中心-游戏设置-阅读速度", this.t.get(i).getText().toString());
			}else
			{
				this.t.get(i).setTextColor(new ArgbColor(0, 0, 0).toArgb());
			}
		}
		for(int i=0;i<this.iv.size();i++)
		{
			if(select==i)
			{
				this.iv.get(i).setVisibility(View.VISIBLE);
			}else
			{
				this.iv.get(i).setVisibility(View.INVISIBLE);
			}
		}
		GameGlobals.maxRetries=select;
		DBox.Write();
	}
}
