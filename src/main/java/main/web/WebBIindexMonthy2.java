/*
 * Shows a full-screen WebView titled "专辑" that loads DWebConfig.urlMonthly2. Page script can open
 * a game detail screen or change the header text through the org_box bridge. The activity adds
 * itself to ActivityStack when created and removes itself when destroyed. The back button and the
 * history-less back key close whatever entry was added to that stack last. TCAgent is told when
 * the screen opens, resumes and pauses.
 */
package main.web;

import main.opalyer.R;
import main.opalyer.business.base.BaseWebActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

import main.alone.MainAlone;
import main.box.data.AppState;
import main.box.data.DWebConfig;
import main.tools.ActivityStack;

public class WebBIindexMonthy2 extends Activity
{
  private Button bacButton;
  private Context mcContext;
  TextView title;
  WebView webView;
  /**
   * Left empty when the configured address is empty. Every navigation compares against it through
   * BaseWebActivity.openOutside.
   */
  private String urla = "";

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.web_small);
    ActivityStack.activities.add(this);
	TCAgent.onEvent(this, "主界面-专辑");
	
    this.mcContext = this;
    overridePendingTransition(R.anim.push_left_in, R.anim.push_scale_out);
    if(!DWebConfig.urlMonthly2.equals("")){
      this.urla = DWebConfig.urlMonthly2;
    }
    this.webView = ((WebView)findViewById(R.id.game_big_webview));
    this.bacButton = ((Button)findViewById(R.id.title_btn_back));
    this.bacButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        webView.clearCache(true);
        System.gc();
        // Relies on this screen being the most recent ActivityStack entry; any later entry would
        // be finished instead.
        ActivityStack.activities.get(-1 + ActivityStack.activities.size()).finish();
        ActivityStack.activities.remove(-1 + ActivityStack.activities.size());
      }
    });
    this.title = ((TextView)findViewById(R.id.title_text));
    this.title.setFocusable(true);
    // The same title focus-and-click runs again after each navigation and each finished page.
    this.title.callOnClick();
    this.title.setText("专辑");
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSavePassword(false);
    settings.setSaveFormData(true);
    settings.setJavaScriptEnabled(true);
    settings.setGeolocationEnabled(true);
    settings.setAppCacheEnabled(false);
    settings.setAppCacheMaxSize(0L);
    settings.setDomStorageEnabled(true);
    // Page script reaches OpenGameDetail and UpdateTitle through this bridge name.
    this.webView.addJavascriptInterface(this, "org_box");
    this.webView.loadUrl(this.urla);
    this.webView.setWebViewClient(new WebViewClient()
    {
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // A true result means the link is handled outside this WebView. Any other link loads in
        // place, and the title is clicked without first being made focusable.
        if (BaseWebActivity.openOutside(WebBIindexMonthy2.this, WebBIindexMonthy2.this.urla, url))
        {
          return true;
        }
        view.loadUrl(url);
        if (WebBIindexMonthy2.this.title != null)
          WebBIindexMonthy2.this.title.callOnClick();
        return true;
      }

      public void onPageFinished(WebView view, String url)
      {
        if (WebBIindexMonthy2.this.title != null)
        {
          WebBIindexMonthy2.this.title.setFocusable(true);
          WebBIindexMonthy2.this.title.callOnClick();
        }
        super.onPageFinished(view, url);
      }
    });
  }

  @JavascriptInterface
  public void OpenGameDetail(String gameIndex)
  {
    Intent intent = new Intent();
    intent.setClass(this.mcContext, MainAlone.class);
    intent.putExtra("type", 0);
    // Throws NumberFormatException when the page passes a non-numeric index.
    intent.putExtra("gindex", Integer.valueOf(gameIndex));
    intent.putExtra("from", 4);

    // Resets the shared detail, page and selection state in AppState before MainAlone starts.
    AppState.currentDetail = null;
    AppState.currentPage = 0;
    AppState.firstSelectedIndex = -1;
    AppState.firstList = new ArrayList();
    AppState.secondSelectedIndex = -1;
    AppState.secondList = new ArrayList();


    this.mcContext.startActivity(intent);
  }

  @JavascriptInterface
  public void UpdateTitle(final String newTitle)
  {
    // The bridge calls in on its own thread; the title is changed on the UI thread.
    runOnUiThread(new Runnable()
    {
      public void run()
      {
        if (WebBIindexMonthy2.this.title != null)
        {
          // Every occurrence of the suffix is stripped; for example "Album - 示例专题" becomes
          // "Album".
          String cleanTitle = newTitle.replaceAll(" - 示例专题", "");
          WebBIindexMonthy2.this.title.setText(cleanTitle);
          WebBIindexMonthy2.this.title.setFocusable(true);
          WebBIindexMonthy2.this.title.callOnClick();
        }
      }
    });
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Page history is consumed first. Only when it is empty is the cache cleared and the top
      // stack entry finished, and the key then also reaches super.
      if (this.webView.canGoBack())
      {
        this.webView.goBack();
        return true;
      }
      this.webView.clearCache(true);
      ActivityStack.activities.get(-1 + ActivityStack.activities.size()).finish();
      ActivityStack.activities.remove(-1 + ActivityStack.activities.size());
    }
    return super.onKeyDown(keyCode, event);
  }

  protected void onDestroy()
  {
	  ActivityStack.activities.remove(this);
	  this.webView.destroy();
	  System.gc();
	  super.onDestroy();
  }
  protected void onResume()
  {
    super.onResume();
    // TCAgent resume and pause calls bracket each period the screen is in the foreground.
    TCAgent.onResume(this);
  }
  protected void onPause()
  {
    super.onPause();
    TCAgent.onPause(this);
  }
}
