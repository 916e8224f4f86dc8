/*
 * Shows the shop page inside a host activity. SetMakeLayout must run before Init: it stores the
 * inflater and the activity, inflates the shop layout and resets isRainBow. Init looks up the
 * goods with id 13000, builds the BCGoods adapter and keeps a header with the current balance and
 * an amount field only when that goods exists. The buy button sends that goods id and the amount
 * to RechargeShopActivity for a result. refresh redraws the balance and the list, and onBack
 * compares the balance with the one taken at Init.
 */
package main.alone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import main.box.control.adapter.BCGoods;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.tools.ActivityStack;

public class AShop extends RelativeLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private View aShopHead;
	private BCGoods goods;
	private boolean isRainBow;
	private TextView rainbowTextView;
	private EditText chargeEditText;
	private Button buyBotton;
	/**
	 * The goods with id 13000 from DWebConfig.goods, or a new Goods when there is none; its id is
	 * sent to the recharge screen.
	 */
	private DWebConfig.Goods goodRainbow;
	private Activity mainAlone;
	private ListView list;
	private boolean freeflag;
	/** Whether the balance changed while the shop was open; MainAlone answers 1 to its caller then. */
	public boolean changed;
	/**
	 * Snapshot of Login.restFlowers taken in Init, for onBack's comparison.
	 */
	private String shownFlowers;

	public AShop(Context context) {
		super(context);
	}

	/**
	 * Returns the first entry with id 13000, after setting its type to 0 in the shared array and
	 * setting isRainBow to true; without a match it returns a new Goods and isRainBow keeps its
	 * value.
	 */
	private DWebConfig.Goods getRainbowGoods() {
		DWebConfig.Goods front = new DWebConfig.Goods();
		for (int i = 0; i < DWebConfig.goods.length; ++i) {
			if (DWebConfig.goods[i].goodsId.equals("13000")) {
				DWebConfig.goods[i].type = 0;
				front = DWebConfig.goods[i];
				isRainBow = true;
				break;
			}
		}
		return front;
	}

	public void Init() {
		// Uses inflater and mainAlone from SetMakeLayout. The rainbow lookup runs before the
		// adapter is built, so BCGoods receives the current isRainBow.
		freeflag = false;
		shownFlowers = DRemberValue.Login.restFlowers;
		goodRainbow = getRainbowGoods();
		goods = new BCGoods(mainAlone, freeflag, this, isRainBow);

		aShopHead = (LinearLayout) this.inflater.inflate(
				R.layout.alone_goods_head, null);
		rainbowTextView = (TextView) aShopHead.findViewById(R.id.caihongNum);
		chargeEditText = (EditText) aShopHead.findViewById(R.id.rainbow_num);
		// The amount field starts at 10.
		chargeEditText.setText("10");
		rainbowTextView.setText(new StringBuilder()
				.append(DRemberValue.Login.restFlowers).toString());
		buyBotton = (Button) aShopHead.findViewById(R.id.buy_now);
		buyBotton.setOnClickListener(this);
		// 标题
		TextView title = (TextView) mainAlone.findViewById(R.id.textView1);
		title.setText("商城");
		Button view0 = (Button) mainAlone.findViewById(R.id.a_goodsback);
		view0.setOnClickListener(this);
		list = (ListView) mainAlone.findViewById(R.id.goodslist);
		// The header is added before setAdapter, as older Android list views require, and removed
		// again when no goods with id 13000 was found.
		list.addHeaderView(aShopHead);
		if(goodRainbow.goodsId.equals("13000")){
			aShopHead.setVisibility(View.VISIBLE);
		} else {
			list.removeHeaderView(aShopHead);
		}
		list.setAdapter(this.goods);
	}

	public void SetMakeLayout(LayoutInflater inflater, Activity mainAlone) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;
		TCAgent.onEvent(mainAlone, "主界面-个人中心-商店");
		RelativeLayout.LayoutParams shopParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LinearLayout shopLayout = (LinearLayout) this.inflater.inflate(
				R.layout.alone_goods, null).findViewById(R.id.a_shoplayout);
		this.addView(shopLayout, shopParams);
		isRainBow = false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_goodsback) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		} else if (v.getId() == R.id.buy_now) {

			if (!chargeEditText.getText().toString().equals("")) {
				int n;
				try {
					// Non-numeric text or a value outside the int range becomes 0. For example,
					// "abc" or "99999999999" give 0 and show the error toast, as "-3" does, while
					// "10" opens the recharge screen with good_num 10.
					n = Integer.valueOf(chargeEditText.getText().toString());
				} catch (NumberFormatException e) {
					n = 0;
				}
				if (n > 0) {
					Intent intent = new Intent(mainAlone, RechargeShopActivity.class);
					intent.putExtra("goods_id", goodRainbow.goodsId);
					intent.putExtra("good_num", n);
					intent.putExtra("type", 19);
					// The result returns to mainAlone's onActivityResult with request code 19.
					mainAlone.startActivityForResult(intent, 19);
				} else {
					Toast.makeText(mainAlone, "充值数必须大于等于0", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(mainAlone, "充值数不能为空", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Leaving the shop: compares the balance with the one shown when it opened. */
	public void onBack() {
		// changed is false when the snapshot is null; otherwise any difference counts, e.g. shown
		// "5" and current "15" give true.
		changed = shownFlowers != null && !shownFlowers.equals(DRemberValue.Login.restFlowers);
	}

	public void refresh() {
		// The null checks make a call before Init do nothing instead of failing.
		if (rainbowTextView != null) {
			rainbowTextView.setText(new StringBuilder()
					.append(DRemberValue.Login.restFlowers).toString());
		}
		if (goods != null) {
			goods.notifyDataSetChanged();
		}
	}

}
