package main.alone;

import main.opalyer.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;

/**
 * Buys goods through Alipay's web page (DWebConfig.wapAliPay) for the "goods_id" and "good_num"
 * extras. The caller gets 1 only when the page ends at its pay result address with a paid state
 * ("trade_status=TRADE_SUCCESS"); leaving the page any other way answers 0, not paid.
 */
public class ABuy extends Activity implements View.OnClickListener {

	private int result = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alone_buy);
		findViewById(R.id.alone_buy_back).setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		Object goodsId = extras == null ? null : extras.get("goods_id");
		int num = extras == null ? 1 : extras.getInt("good_num", 1);
		WebView web = (WebView) findViewById(R.id.alone_buy_web);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("trade_status=TRADE_SUCCESS")) {
					result = 1;
				}
				return false;
			}
		});
		setResult(result);
		web.loadUrl(DWebConfig.wapAliPay + "?goods_id=" + goodsId + "&num=" + num + "&token="
				+ DRemberValue.Login.token);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alone_buy_back) {
			finish();
		}
	}

	@Override
	public void finish() {
		setResult(result);
		super.finish();
	}
}
