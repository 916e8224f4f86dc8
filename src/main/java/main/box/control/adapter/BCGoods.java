/*
 * Lists shop goods from the shared DWebConfig.goods array, or one default Goods when that array is
 * null. getView inflates a new row per call by item type: type 0 offers free points through the
 * WarpScore wall, type 1 is a priced product whose buy button leads to RechargeShopActivity after
 * a login check. Listeners for a rainbow-coin amount and for stepping a count field sit beside
 * them; the stepper keeps its value in the adapter's count field, which every stepper instance
 * shares.
 */
package main.box.control.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import main.alone.AShop;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.flower.SendFlower;
import main.opalyer.R;
import main.wrapscore.WarpScore;

public class BCGoods extends BaseAdapter
{
	/**
	 * Character range for a styled span, start inclusive and end exclusive, filled by subString.
	 */
	public class SInfo
	{
		public int start;
		public int end;
		public SInfo(int inStart,int inEnd)
		{
			start = inStart;
			end = inEnd;
		}
	}
	
	/**
	 * The same array object as DWebConfig.goods, not a copy.
	 */
	private DWebConfig.Goods[] data;
	public String ac_u_id;
	private Context mcontext;
	private LayoutInflater layoutInflater;
	/**
	 * Starts at 1 and is overwritten from the field's text on each stepper click.
	 */
	private int count;
	private boolean isRainBowChar;
	private AShop aShop;
	
	public BCGoods(Context mcontex,boolean successGhuodan ,AShop inAShop,boolean inIsRainBowChar)
	{
		mcontext = mcontex;
		count = 1;
		aShop = inAShop;
		isRainBowChar = inIsRainBowChar;
		if(DWebConfig.goods != null)
		{
			data = DWebConfig.goods;
		}
		else 
		{
			data = new DWebConfig.Goods[1];
			data[0] = new DWebConfig.Goods();
		}
		layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private class selfButtonListener implements View.OnClickListener
	{
		private DWebConfig.Goods gooods;
		
		public selfButtonListener(DWebConfig.Goods dGoods)
		{
			gooods = dGoods;
		}

		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.button_buynow && gooods != null)
			{
				// Logged-in users go straight to the recharge screen with type 19, this goods id
				// and a quantity of 1; the result returns under request code 19, and the cast
				// needs mcontext to be an Activity. Others get a dialog whose yes button opens
				// LoginNewActivity with type 1 from DRemberValue.BoxContext.
				if(DRemberValue.isLogin)
				{
					//购买物品
					Intent intent = new Intent();
					intent.setClass(mcontext, RechargeShopActivity.class);
					intent.putExtra("type", 19);
					intent.putExtra("goods_id", gooods.goodsId);
					intent.putExtra("good_num", 1);
				    ((Activity) mcontext).startActivityForResult(intent, 19);
				}
				else
				{
					new AlertDialog.Builder(mcontext).setTitle("橙光游戏中心").setMessage("免费获取积分需要登陆橙光账号，是否立即跳转到登陆界面？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							Intent intent = new Intent();
							intent.setClass(mcontext, LoginNewActivity.class);
							intent.putExtra("type", 1);
							DRemberValue.BoxContext.startActivity(intent);
						}
						
					})
					.setNegativeButton("否", null).show();
				}
			}
		}
	}
	
	private class BuyRainbowCoinListener implements View.OnClickListener
	{
		private EditText numEditText;
		
		public BuyRainbowCoinListener(EditText inNumEditText)
		{
			numEditText = inNumEditText;
		}

		@Override
		public void onClick(View v)
		{
			// Empty text and bad amounts give different toasts. A number too large for int throws
			// NumberFormatException and becomes 0, so it is rejected like zero or a negative. Only
			// a positive amount reaches SendFlower, with the login token.
			if(!(numEditText.getText().toString().equals("")))
			{
				int number;
				try
				{
					number = Integer.valueOf(numEditText.getText().toString());
				}
				catch(NumberFormatException e)
				{
					number = 0;
				}
				if(number > 0)
				{
					SendFlower.RainbowToFlowers(mcontext, number, DRemberValue.Login.token, aShop);
				}
				else
				{
					Toast.makeText(mcontext, "充值数目不合法", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(mcontext, "充值数目不能为空", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private class WrapScoreListener implements View.OnClickListener
	{
		public WrapScoreListener()
		{
		
		}
		
		@Override
		public void onClick(View v)
		{
			WarpScore.OpenWrapScoreWall(mcontext);
		}
	}
	
	private class NumTextChangedListener implements View.OnClickListener
	{
		private EditText countNum;
		
		public NumTextChangedListener(EditText intCountNum)
		{
			countNum = intCountNum;
		}

		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.countadd)
			{
				if(!(countNum.getText().toString().equals("")))
				{
					//递增
					try
					{
						// The text is re-read on each click, so typed edits are picked up;
						// unparsable text returns with no change.
						count = Integer.parseInt(countNum.getText().toString());
					}
					catch(NumberFormatException e)
					{
						return;
					}
					// Capped at 99999999: add at that value changes nothing. Example: "5" becomes
					// "6" and the list refreshes.
					if(count < 99999999)
					{
						count += 1;
						countNum.setText(count + "");
						BCGoods.this.notifyDataSetChanged();
					}
				}
			}
			else if(v.getId() == R.id.countsubtraction)
			{
				if(!(countNum.getText().toString().equals("")))
				{
					//递减
					try
					{
						count = Integer.parseInt(countNum.getText().toString());
					}
					catch(NumberFormatException e)
					{
						return;
					}
					// Stops at 0, so this button never makes the count negative.
					if(count > 0)
					{
						count -= 1;
						countNum.setText(count + "");
						BCGoods.this.notifyDataSetChanged();
					}
				}
			}
		}
	}

	// 找出第一段连续的数字或“免”“费”字符的位置
	private void subString(String Str,SInfo sInfo)
	{
		// Each character is tested alone: removing the class [0-9|免|费] leaves "" for a digit, 免, 费
		// or the bar inside the class. The first run of such characters sets start and length, and
		// the loop ends at the first other character after it. "100积分" gives 0 to 3, "送免费200"
		// gives 1 to 6, and no match leaves 0 to 0, an empty span.
		boolean isSing = false;
		int start = 0;
		int intStr = 0;
		for(int i = 0;i<Str.length();i++)
		{
			String chString = Str.substring(i, i+1).replaceAll("[0-9|免|费]", "");
			if(chString.equals(""))
			{
				if(!(isSing))
				{
					isSing = true;
					start = i;
					intStr += 1;
				}
				else
				{
					intStr += 1;
				}
			}
			else if(isSing)
			{
				break;
			}
		}
		sInfo.start = start;
		sInfo.end = start + intStr;
	}
	
	@Override
	public int getCount()
	{		
		if(data != null)
		{
			return data.length;
		}
		else 
		{
			return 0;
		}		
	}

	@Override
	public Object getItem(int position)
	{
		/* 实现这个方法，返回每个Item代表的数据实体 */
		return data[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout mController = null;
		if(data[position].type == 0)
		{
			mController = (LinearLayout) layoutInflater.inflate(R.layout.box_control_table_button_two, null);
			TextView  textView = (TextView) mController.findViewById(R.id.table_button);
			textView.setText("免费");
			Button button = (Button) mController.findViewById(R.id.button_buynow);
			button.setText("万普积分");
			button.setOnClickListener(new WrapScoreListener());
			TextView textView2 = (TextView) mController.findViewById(R.id.table_text2);
			textView2.setText("免费获取万普积分");
			TextView textViewmin = (TextView) mController.findViewById(R.id.table_textmin);
			textViewmin.setText("安装或者试玩万普推荐应用可以免费获得橙光积分哦。");
			SpannableString spannableString = new SpannableString(textView2.getText().toString());
			// Styles the first two characters, 免费, of the text just set.
			spannableString.setSpan(new TextAppearanceSpan(mcontext, R.style.style0), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView2.setText(spannableString, TextView.BufferType.SPANNABLE);
		}
		else if(data[position].type == 1)
		{
			mController = (LinearLayout) layoutInflater.inflate(R.layout.box_control_table_button_two, null);
			TextView textView = (TextView) mController.findViewById(R.id.table_button);
			Button button = (Button) mController.findViewById(R.id.button_buynow);
			button.setText("立即购买");
			button.setOnClickListener(new selfButtonListener(data[position]));
			// price is divided by 100 and shown with one decimal: 1250 gives ￥12.5, and 1299
			// rounds to ￥13.0.
			textView.setText("￥" + String.format("%.1f", data[position].price * 1.0f / 100));
			TextView textView2 = (TextView) mController.findViewById(R.id.table_text2);
			textView2.setText(data[position].name);
			TextView textViewmin = (TextView) mController.findViewById(R.id.table_textmin);
			textViewmin.setText(data[position].descMin);
			
			SInfo sInfo = new SInfo(0, 0);
			subString(data[position].name, sInfo);
			SpannableString spannableString = new SpannableString(textView2.getText().toString());
			spannableString.setSpan(new TextAppearanceSpan(mcontext, R.style.style0), sInfo.start, sInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView2.setText(spannableString, TextView.BufferType.SPANNABLE);
			// Only when built with isRainBowChar, the row for goods id "13000" is inflated but
			// hidden.
			if(this.isRainBowChar && data[position].goodsId.equals("13000"))
			{
				mController.setVisibility(View.GONE);
			}
		}
		return mController;
	}
}
