/*
 * Shows a WebView page that keeps the last visited address in the shared DRemberValue.WebUrl.
 * SetMakeLayout adds the layout holding the WebView and must run before Init, which looks that
 * view up through the activity. Init enables JavaScript and opens either the intro page or the
 * stored address.
 */
package main.box;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;

public class BMakerGame extends RelativeLayout{
	private LayoutInflater inflater;
	private MainActive mainActive;
	public BMakerGame(Context context) {
		super(context);
	}
	
	public void SetMakeLayout(LayoutInflater layoutInflater,MainActive mactive){
		inflater=layoutInflater;
		mainActive=mactive;
		LayoutParams rlp=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		LinearLayout rl=(LinearLayout)inflater.inflate(R.layout.box_makergame, null).findViewById(R.id.box_makergame);
		this.addView(rl,rlp);
	}
	
	public void Init(){
		WebView web=(WebView) mainActive.findViewById(R.id.webView);
        web.getSettings().setJavaScriptEnabled(true);
        if(DRemberValue.WebUrl==""){
            web.loadUrl(DWebConfig.htmlIntro);
        }else{         			
        	web.loadUrl(DRemberValue.WebUrl);
         }
         // Every link followed is stored in WebUrl and loaded in this same WebView instead of
         // leaving the app. The next Init reopens that page.
         web.setWebViewClient(new WebViewClient(){
  			@Override
  			public boolean shouldOverrideUrlLoading(WebView view, String url) {
  				DRemberValue.WebUrl=url;
  				view.loadUrl(url);
  				return true;
  			}       		
         });
	}
}
