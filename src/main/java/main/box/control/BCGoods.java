/*
 * Lists the goods in DWebConfig.goods under a header row, each with a price button that opens
 * ABuy. Position 0 is the header text and position n shows goods entry n-1. Clicking a price
 * button records an analytics event through TCAgent and passes the goods id to ABuy in a Bundle.
 * The constructor also initialises the AppConnect offer wall with the given context.
 */
package main.box.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.tendcloud.tenddata.TCAgent;

import main.alone.ABuy;
import main.box.data.DWebConfig;
import main.opalyer.R;

public class BCGoods extends BaseAdapter {
	public String ac_u_id;
	private Context mcontext;

	private DWebConfig.Goods[] data;
	private LayoutInflater layoutInflater;

	public BCGoods(Context context, boolean freeflag) {
		mcontext = context;
		// 初始化积分墙
		AppConnect.getInstance("YOUR_APPCONNECT_APP_ID", "360",
				mcontext);

		if (DWebConfig.goods != null) {
			data = DWebConfig.goods;
		} else {
			// When no goods are loaded a single default entry is used, so getCount returns 1 and
			// only the header row appears.
			data = new DWebConfig.Goods[1];
			data[0] = new DWebConfig.Goods();
		}

		layoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int index) {
		return data[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View arg1, ViewGroup arg2) {
		LinearLayout ll = null;

		// Position 0 is the header line, goods start at position 1
		index--;
		if (index == -1) {
			ll = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table_text_center, null);
			((TextView) ll.findViewById(R.id.table_text2))
					.setText("首次充值获得的积分、会员时间翻倍哦");
		} else if (index < data.length - 1) {
			ll = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table_button, null);
			Button bt = (Button) ll.findViewById(R.id.table_button);
			bt.setOnClickListener(new selfButtonListener(data[index]));
			// Prices are held in hundredths: 1250 divided by 100 and formatted to one decimal
			// gives 12.5.
			bt.setText("￥"
					+ String.format("%.1f", data[index].price * 1.0F / 100));

			((TextView) ll.findViewById(R.id.table_text2))
					.setText(data[index].name);
			((TextView) ll.findViewById(R.id.table_textmin))
					.setText(data[index].descMin);
		}
		return ll;
	}

	private class selfButtonListener implements View.OnClickListener {
		private DWebConfig.Goods goods;

		public selfButtonListener(DWebConfig.Goods g) {
			goods = g;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.table_button) {
				if (goods != null) {
					TCAgent.onEvent(mcontext, "点击商品购买", goods.name);
					Intent intent = new Intent();
					intent.setClass(mcontext, ABuy.class);

					Bundle bundle = new Bundle();
					// goodsId is parsed to an int here; a non-numeric id makes Integer.valueOf
					// throw NumberFormatException.
					bundle.putInt("goods_id", Integer.valueOf(goods.goodsId));

					intent.putExtras(bundle);
					mcontext.startActivity(intent);
				}
			}
		}
	}
}
