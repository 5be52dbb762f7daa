/*
 * Secondary Cordova screen that shows one page in an embedded web view. The launching intent
 * supplies the page URL, a title and an optional flag that collapses the header. onCreate lays out
 * the screen, lets the Cordova base build the web view through makeWebView, then reads
 * configuration, registers this screen in ActivityContext, sets a login cookie and loads the page.
 * Custom web clients hand marked links to other apps, swap in a bundled error page, drive the
 * progress bar and copy the page title into the header. Both back controls walk web history before
 * closing.
 */
package net.weldetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.mobile.rd.R;
import net.weldetra.ticket.domain.TicketDetail;
import net.weldetra.util.convert.ClientApi;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class AppActivity extends CordovaActivity {

	/**
	 * Targets for field injection. The injector further down assigns them from its providers.
	 */
	@Inject
	Context context;
	@Inject
	ConfigProperties properties;
	
	@Inject
	ClientApi clientApi;

    private Handler mHandler;
    
    private ActivityContext activityContext;

    /**
	 * 标题
	 */
	private TextView mTitleView;

    /**
	 * url
	 */
	private String url;

    /**
	 * 标题
	 */
	private String title;

    /**
	 * 返回按钮
	 */
	private ImageView preBtn;

    /**
     * 加载进度条
     */
    private ProgressBar progress;

    /**
     * 内嵌浏览器
     */
    private CordovaWebView webView;
    
	/**
	 * Read from the intent and false when the extra is absent. When true, initView collapses the
	 * header.
	 */
	private boolean hideTitleBar;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before super.init, because init calls makeWebView, which looks up
		// R.id.cordova_webview in this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app);
        super.init();
        setStatusBar();
        // Extras are read as Serializable and cast to String. A missing extra gives null.
        title = (String) getIntent().getSerializableExtra("title");
        url = (String) getIntent().getSerializableExtra("url");
        hideTitleBar = getIntent().getBooleanExtra("hideTitleBar", false);

        // Order matters: initView sets webView before initWebView and addEventListener use it, and
        // initProperties supplies the config that initWebView reads.
        initProperties();
        initView();
        initWebView();
        addEventListener();
	}

	/**
	 * Replaces any injected value with a new ConfigProperties initialised from the application, so
	 * the cas.ip lookup works whether or not injection has run.
	 */
	private void initProperties(){
		properties = new ConfigProperties();
		properties.init((MainApplication) getApplication());
	}
	
	private void initView() {
        // appView was already built by makeWebView during super.init.
        webView = this.getWebview();
        preBtn = (ImageView) findViewById(R.id.preBtn);
        mTitleView = (TextView) findViewById(R.id.titleView);
        progress = (ProgressBar) findViewById(R.id.pb_loading);

        mTitleView.setText(title);
        
        // Registering this screen and its web view lets other code reach the page now on screen.
        // onResume repeats the activity part whenever the user comes back.
        activityContext = ActivityContext.getInstance();
        activityContext.setCurrentWebView(webView);
        activityContext.setAppActivity(this);
        
        activityContext.setCurrentActivity(this);

        // The header is collapsed rather than removed: height 0 frees its space and INVISIBLE
        // hides its content.
        if(hideTitleBar){
        	RelativeLayout header = (RelativeLayout) this.findViewById(R.id.appHeader);   
         	ViewGroup.LayoutParams params = header.getLayoutParams();  
         	params.height = 0;
         	header.setLayoutParams(params);	
         	header.setVisibility(View.INVISIBLE);
        }
    }

    private void initWebView() {
        // Before the first load, stores a CASTGC cookie, valued from TicketDetail's getTgt, for
        // the host configured under cas.ip, so the page request carries it.
        setCookie(properties.get("cas.ip"), "CASTGC=" + TicketDetail.getInstance().getTgt());
        // The cache is cleared on every open, in line with the LOAD_NO_CACHE mode set in
        // makeWebView.
        webView.clearCache();
        // Cordova reads this value in milliseconds, so the page gets 200 seconds to load.
        webView.getPreferences().set("LoadUrlTimeoutValue", 200000);
        // 进程被回收后系统直接恢复本界面时没有主界面，本地请求无人应答
        if (ActivityContext.getActivity() != null)
            webView.setHttpUrlMapper(ActivityContext.getActivity().getHttpMaper());
        webView.loadUrl(url);
    }

    private void addEventListener() {
        preBtn.setClickable(true);
        preBtn.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	System.out.println("current url: " + webView.getUrl());
                // The screen closes once the current page equals the launch URL, so it never walks
                // back past its own start. Example: launch at A and go to B. One tap returns to A,
                // and a second tap clears cookies and closes.
                if(webView.getUrl().equals(url)){
                	clearCookie();
                    finish();
                } else {
                    // If the page differs from the launch URL but there is no history, for example
                    // after a redirect on the first load, the screen also clears cookies and
                    // closes.
                    if(webView.canGoBack()){
                        webView.backHistory();
                    } else {
                    	clearCookie();
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Cordova calls this from init to obtain its web view. This version wraps the
        // SystemWebView from the layout instead of creating one, so the layout must contain
        // R.id.cordova_webview.
        SystemWebView webView = (SystemWebView)findViewById(R.id.cordova_webview);
        android.webkit.WebSettings settings = webView.getSettings();
        // Together with the next two lines, this keeps pinch zoom but shows no on-screen zoom
        // buttons.
        settings.setSupportZoom(true);//设置是否支持缩放    
        settings.setBuiltInZoomControls(true);//设置是否显示缩放按钮    
        settings.setDisplayZoomControls(false);//设置不显示缩放按钮    
        settings.setJavaScriptEnabled(true);//设置是否与js交互 
        settings.setAllowFileAccess(true);
        // Pages are never served from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);//调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//调整到适合webview的大小

        // One engine backs both clients and the CordovaWebViewImpl returned at the end. The
        // subclasses change Cordova's behaviour only for the methods they redefine.
        SystemWebViewEngine webViewEngine = new SystemWebViewEngine(webView);
        webView.setWebViewClient(new SystemWebViewClient(webViewEngine) {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		boolean override = false;
        		 // Links containing platformapi/startapp are parsed as intent URIs and started as
        		 // an outside activity. The component is cleared and BROWSABLE is added, so only
        		 // apps that accept browsable intents can receive them. Any exception, such as no
        		 // app being able to handle the link, leaves override false, and the web view then
        		 // loads the link itself.
        		 if (url.contains("platformapi/startapp")) {
                     try {
                         Uri.parse(url);
                         Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                         intent.addCategory(Intent.CATEGORY_BROWSABLE);
                         intent.setComponent(null);
                         
                         AppActivity.this.startActivity(intent);
                         override = true;
                     } catch (Exception e) {
                     }
                 }
        		 // Returning false lets the web view load every other URL itself.
        		 return override;
        	}
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled error page. That page loads in
                // the same web view and passes through these callbacks too.
                setErrorPage();
            }

        });
        webView.setWebChromeClient(new SystemWebChromeClient(webViewEngine) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar at that value.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                    // When loading completes and url contains the host string checked here, the
                    // screen closes. Note that url is not a parameter of this callback.
                    if (url.contains("qr.alipay.com")){
                    	finish();
                    }
                }
                else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 17 characters keep their first 16 plus "...". A 17-character
                // title shows whole, while an 18-character one becomes 19 characters.
                if (title.length() > 17) {
                    title = title.substring(0, 16) + "...";
                }
                mTitleView.setText(title);
            }
        });
        // Cordova keeps the returned object as appView.
        return new CordovaWebViewImpl(webViewEngine);
    }
    
    @Override
    protected void createViews() {
        // Replaces the base createViews, so the web view stays inside the layout set in onCreate.
        // Only the optional BackgroundColor preference and touch focus are applied here.
        if (this.preferences.contains("BackgroundColor")) {
            int backgroundColor = this.preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            this.appView.getView().setBackgroundColor(backgroundColor);
        }

        this.appView.getView().requestFocusFromTouch();
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        // Hardware back walks web history and closes at its start. Unlike the header icon, it does
        // not compare against the launch URL and does not clear cookies.
        if(webView.canGoBack()){
            webView.backHistory();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //Override newIntent() method to handle run time requests to load urls
        String url = intent.getStringExtra("url");

        // A new intent with a non-empty url extra reloads this same screen's web view. title and
        // hideTitleBar are not read again.
        if (StringUtils.isNotEmpty(url)) {
            this.appView.loadUrl(url);
        }
        
        super.onNewIntent(intent);
    }

    /**
     * Returns Cordova's appView, which is set only once super.init has run.
     */
    public CordovaWebView getWebview() {
        return appView;
    }

    /**
     * 设置cookie
     * 
     * @param url
     * @param value
     */
    private void setCookie(String url, String value) {
        // Goes through Cordova's cookie manager so the cookie lands in the store this web view
        // reads. Cookies are enabled before the value is set.
        ICordovaCookieManager cookieManager = this.appView.getCookieManager();
        cookieManager.setCookiesEnabled(true);
        cookieManager.setCookie(url, value);
    }

    /**
     * 清除cookie
     *
     */
	private void clearCookie() {
		ICordovaCookieManager cookieManager = this.appView.getCookieManager();
		// Clears the cookie store as a whole, not only the CASTGC entry written by setCookie.
		cookieManager.clearCookies();
	}

    private void setStatusBar(){
        // Makes the status bar transparent. On Lollipop and later it also drops translucent
        // navigation, and on Marshmallow and later it lays content under the status bar with dark
        // status icons.
        StatusBarUtil.setTransparent(this);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Store this screen again on each return to the foreground, so ActivityContext points here
        // even after another activity replaced the entries.
        activityContext.setCurrentActivity(this);
        activityContext.setAppActivity(this);
        System.out.println("setting current activity");
    }

    /**
     * show the toast
     *
     * @param ctx
     * @param msg
     */
    private static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    public void setHandler(Handler handler){
        mHandler = handler;
    }
    /**
     * set the error page
     */
    private void setErrorPage() {
        // Loads the error page bundled in the app's assets under error/error.html.
        webView.loadUrl("file:///android_asset/error/error.html");
    }

}
