// Stand-in for Apache Cordova's Android framework, written for this project from the app's calls.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.xmlpull.v1.XmlPullParser;

public class CordovaActivity extends Activity {
    protected CordovaWebView appView;
    protected CordovaPreferences preferences = new CordovaPreferences();
    protected String launchUrl;
    private final Map<String, String> pluginClasses = new LinkedHashMap<>();

    protected void init() {
        loadConfig();
        appView = makeWebView();
        createViews();
        appView.init(() -> this, pluginClasses, preferences);
    }

    /** Reads res/xml/config.xml: launch page, preferences, plugin features. */
    private void loadConfig() {
        int id = getResources().getIdentifier("config", "xml", getPackageName());
        String feature = null;
        try (XmlResourceParser xml = getResources().getXml(id)) {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String tag = xml.getName();
                if (tag.equals("content")) {
                    String src = xml.getAttributeValue(null, "src");
                    launchUrl = src.contains("://") ? src : "file:///android_asset/www/" + src;
                } else if (tag.equals("preference")) {
                    preferences.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                } else if (tag.equals("feature")) {
                    feature = xml.getAttributeValue(null, "name");
                } else if (tag.equals("param") && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read config.xml", e);
        }
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(new SystemWebViewEngine(new SystemWebView(this)));
    }

    protected void createViews() {
        View view = appView.getView();
        setContentView(view);
        view.requestFocusFromTouch();
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }
}
