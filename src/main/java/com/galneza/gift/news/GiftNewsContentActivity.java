/*
 * Shows one news article full-screen in a WebView. onCreate reads the newsId extra, binds the
 * views and asks DataReporter for that article with a NewsDetailCallback tied to this activity.
 * The result comes back through showNews, which renders the first NewsDetail's HTML content. The
 * back button only finishes the activity, while sendMessage and showToast are helpers for posting
 * to a Handler and showing short messages.
 */
package com.galneza.gift.news;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galneza.config.AppConfig;
import com.galneza.http.HttpTask;
import com.galneza.sdk.DataReporter;

import java.util.List;

public class GiftNewsContentActivity extends Activity implements OnClickListener{

	private List newsList ;
	private Button backButton;
    private String newsId = "";
	Handler handler = new NewsDetailHandler(this);
	private HttpTask newsRequest;
	private WebView webView;
	LinearLayout progressBar;
	
	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    // The no-title feature has to be requested before setContentView, because Android rejects
	    // window features once content has been set.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(AppConfig.getResourceId(this, "sjgift_news_webview", "layout"));
	    
	    Bundle bundle = getIntent().getExtras();
	    // Expects the launching intent to carry extras with a "newsId" string, which is the id
	    // sent in the request below.
	    newsId = bundle.getString("newsId");
	    
	    this.initViews();
	    this.loadNews(newsId); 
	    
	}
	
	   /**
	    * Reads only element 0, cast to NewsDetail, so an empty list throws. Views are looked up
	    * again first, so the fields are set even if this runs before onCreate's binding.
	    */
	   void showNews(List newslist){
	    initViews();
	    this.newsList = newslist;
	    NewsDetail mNewsDetail = (NewsDetail) newsList.get(0);
	    
	    webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
	    WebSettings s = webView.getSettings();
        //设置UI要显示的尺寸，完全适应屏幕。
        webView.getSettings().setUseWideViewPort(true);
        s.setJavaScriptEnabled(true);
        
        String data = mNewsDetail.getContent();
        // With a null base URL, relative links in the HTML resolve against about:blank, so only
        // absolute addresses in the content load.
        webView.loadDataWithBaseURL(null,data,"text/html", "UTF-8", null);
	  }
	  
	   private void initViews() {
	    backButton = (Button) findViewById(AppConfig.getResourceId(this, "icon_back", "id"));
	    progressBar=(LinearLayout)findViewById(AppConfig.getResourceId(this, "myprogressbar", "id"));
	    webView = (WebView)findViewById(AppConfig.getResourceId(this, "gift_link_tv", "id"));
	    backButton.setOnClickListener(this);
	  }
	  
	   public void loadNews(String newsid) {
	    newsRequest = DataReporter.getInstance().requestNewsContent(this.getApplication(), AppConfig.appId, AppConfig.appKey, newsid,
	    		new NewsDetailCallback(this));
	  }
	
	  
	public void onClick(View view) {
        if (view.getId() == AppConfig.getResourceId(this, "icon_back", "id"))
        {
        	this.finish();
        }
        
    }
	
	/**
	 * Takes a Message from the target handler's pool and delivers it to that same handler, whose
	 * handleMessage then reads what and obj.
	 */
	public void sendMessage(int what, Object obj, Handler handler)
	  {
	    Message message = handler.obtainMessage();
	    
	    message.what = what;
	    message.obj = obj;
	    message.sendToTarget();
	  }
	
	public void showToast(String message)
	  {
	    // Uses the application context so the toast holds no reference to this activity. Any
	    // exception from showing it is printed and dropped.
	    try
	    {
	      Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	  }

}
