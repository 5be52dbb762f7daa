/*
 * Launch screen of the app: a Cordova activity that loads the configured start page and wires the
 * services that answer the page's local requests. onCreate injects its fields through the activity
 * component and hands the register and serializer to the application. It then resets cookie
 * syncing and publishes itself and its web view through ActivityContext. Finally it registers the
 * controller handler with the URL mapper, attaches that mapper to the web view and installs a
 * chrome client that hides the splash screen once a page fully loads. AppActivity reuses the same
 * mapper through getHttpMaper.
 */
package net.weldetra.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.msg.service.MsgService;
import net.weldetra.notification.service.NotificationService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.di.ActivityModule;
import net.weldetra.util.di.DaggerActivityComponent;
import net.weldetra.util.mvc.Register;
import net.weldetra.util.xmpp.ChatGroupMessageListener;
import net.weldetra.util.xmpp.SionXMPPConnection;
import net.weldetra.webview.handler.ControllerHandler;
import net.weldetra.webview.mapper.SequenceHttpRequestHandlerMapper;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class MainActivity extends CordovaActivity {
   
    @Inject
    Register register;

    @Inject 
    ConfigProperties config;
    
    @Inject
    SionXMPPConnection xmppConnection;
    
    @Inject
    CustomJackson jackson;
    
    @Inject 
    NotificationService notification;
    
    @Inject 
    SequenceHttpRequestHandlerMapper httpMaper;
    
    @Inject
    ControllerHandler controllerHandler;
    
    @Inject
    ChatGroupMessageListener groupMessageListener;
    
    @Inject
    MsgService msgService;
    
    MainApplication application;
    
    /**
     * Request code that identifies this permission request when its result arrives.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.init builds appView, which must exist before loadUrl and the web view setup below.
        super.init();
        setStatusBar();
        
        // Injection runs after init, so the @Inject fields are still null during the calls above,
        // and none of those calls read them.
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).build().inject(this);
        
        // 是否常驻后台
        Bundle bundle = getIntent().getExtras();

        // With the cdvStartInBackground extra set, the task moves behind other apps, and setup
        // below still runs.
        if (bundle != null && bundle.getBoolean("cdvStartInBackground", false))
        {
            moveTaskToBack(true);
        }
        
        // launchUrl is the start page from Cordova's configuration, read by the base onCreate.
        loadUrl(this.launchUrl);
        verifyStoragePermissions(this);
        
        // Stored on the application so code without access to this activity can reach the same
        // register and serializer.
        application = ((MainApplication)getApplication());
        application.setRegister(register);
        application.setJackson(jackson);
        
        // On Lollipop and later, the cookie store is flushed to persistent storage. On older
        // versions, a CookieSyncManager is started and session cookies are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            android.webkit.CookieManager.getInstance().removeSessionCookie();
        }
        
        ActivityContext context = ActivityContext.getInstance();
        // Publishing appView and this activity lets AppActivity attach the same URL mapper to its
        // own web view.
        context.setCordovaWebView(appView);
        
        ActivityContext.setActivity(this);
        register.registController();
        config.init((MainApplication) getApplication());
        xmppConnection.setConfigProperties(config);
        xmppConnection.setNotificationService(notification);
        
        // The mapper gets the controller handler first and is then attached to the main web view
        // through setHttpUrlMapper.
        httpMaper.register(controllerHandler);
        
        CordovaWebView webview = getWebview();
        webview.setHttpUrlMapper(httpMaper);
        
        groupMessageListener.setMsgService(msgService);
        
        ((SystemWebView) getWebview().getEngine().getView()).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        // This replaces the chrome client Cordova installed and overrides only onProgressChanged.
        // Every other chrome callback keeps SystemWebChromeClient's behaviour.
        SystemWebView webView = (SystemWebView) getWebview().getView();
        SystemWebViewEngine webViewEngine = (SystemWebViewEngine) getWebview().getEngine();
        webView.setWebChromeClient(new SystemWebChromeClient(webViewEngine) {
            @Override
            public void onProgressChanged(WebView view, int progress) 
            {
                // Progress can reach 100 again on later navigations, so the hide message may be
                // posted more than once.
                if(progress == 100)
                {
                    // runOnUiThread makes the web view call run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getWebview().postMessage("splashscreen", "hide");
                        }
                    });
                }
            }
        });
    }
    
    private void setStatusBar(){
        StatusBarUtil.setTransparent(this);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    
    /**
     * Only the write permission is checked. When it is missing, all four permissions in
     * PERMISSIONS_STORAGE are requested in a single prompt. When it is granted, no request is
     * made.
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
	
	/**
	 * Called when the system is about to start resuming a previous activity.
	 */
	@Override
	public void onPause() {
	       System.out.println("pause");
	       super.onPause();
	}

	/**
	 * Called when the activity will start interacting with the user.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	}

    /**
     * Called when the activity is being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        //Override newIntent() method to handle run time requests to load urls
        String url = intent.getStringExtra("url");

        // A non-empty url extra reloads this web view in place, the same way AppActivity does.
        if (StringUtils.isNotEmpty(url)) {
            this.appView.loadUrl(url);
        }

        super.onNewIntent(intent);
    }

    public CordovaWebView getWebview() {
        return appView;
    }
    
	public SequenceHttpRequestHandlerMapper getHttpMaper(){
		return httpMaper; 
	}

	/**
	 * Time in milliseconds of the last back press. 0 means there has been none yet.
	 */
	long lastBack = 0;

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is caught here: a second press within 2000 ms of the
        // first finishes the activity. Otherwise a toast is shown and the time is recorded.
        // Example: presses at t=0 and t=1500 exit, while presses at t=0 and t=2500 only show the
        // toast again. Every other key event goes to the base dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (lastBack != 0 && System.currentTimeMillis() - lastBack <= 2000) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回退出程序", Toast.LENGTH_SHORT).show();
                lastBack = System.currentTimeMillis();
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
