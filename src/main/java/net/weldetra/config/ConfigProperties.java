/*
 * Loads key-value settings from the bundled asset "mobile.properties" and builds HTTP base URLs
 * from them. init must run before any getter, since every getter reads the Properties object it
 * creates. Lookups go through get, which turns a missing key into an empty string, so the URL
 * builders can test for "" and leave that segment out.
 */
package net.weldetra.config;

import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.activity.MainApplication;

@Singleton
public class ConfigProperties {

    /**
     * Null until init runs; after init it is a Properties object, which stays empty if the asset
     * could not be read.
     */
    private Properties properties;

    @Inject
    public ConfigProperties() {

    }

    public void init(MainApplication application) {
        properties = new Properties();
        try (InputStream in = application.getAssets().open("mobile.properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getServerUrl() {
        // Appends app.index right after the trailing slash that getProjectUrl always adds.
        return getProjectUrl() + get("app.index");
    }

    public Properties getProperties() {
        return properties;
    }

    public String get(String name) {
        return properties.getProperty(name) != null ? properties.getProperty(name) : "";
    }

    public String getApp(){
return properties.getProperty("app.base") != null ? properties.getProperty("app.base") : "";

    }
    public String getIndex(){
return properties.getProperty("app.index") != null ? properties.getProperty("app.index") : "";
    }
    /**
     * 项目URL
     *
     * @return
     */
    public String getProjectUrl() {
        String address = "http://" + get("server.address");
        if (!"".equals(get("server.port")))
            address += ":" + get("server.port");
        if (!"".equals(get("app.base")))
            address += "/" + get("app.base");
        address += "/";
        return address;
    }

    /**
     * 消息服务地址
     *
     * @return
     */
    public String getMsgUrl() {
        String address = "http://" + get("server.address");
        if (!"".equals(get("server.port")))
            address += ":" + get("server.port");
        if (!"".equals(get("msg.base")))
            address += "/" + get("msg.base");
        address += "/";
        return address;
    }

    public String getJsessionIdUrl() {
        String address = getProjectUrl();
        address += get("jsessionid.path");
        return address;
    }

    public String getCasUrl() {
        String address = "http://" + get("cas.ip");
        if (!"".equals(get("cas.port"))) {
            address += ":" + get("cas.port");
        }
        if (!"".equals(get("cas.path"))) {
            address += "/" + get("cas.path");
        }
        return address;
    }
}
