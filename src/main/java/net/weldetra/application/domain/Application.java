/*
 * Maps one app-center entry onto a row of the Application table through ActiveAndroid, with
 * applicationId as its indexed column. Server updates arrive as a map and go through apply, which
 * changes only the keys present and returns this. Nothing is written until the caller calls
 * save().
 */
package net.weldetra.application.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Map;

/**
 * 应用中心的应用。applicationId 是服务器上的 id，name 是通知里的 appName，text 是显示名称，
 * icon 是图标文件的 id。
 */
@Table(id = "_id", name = "Application")
public class Application extends Model {

    @Column(index = true, name = "applicationId")
    String applicationId;
    @Column(name = "name")
    String name;
    @Column(name = "text")
    String text;
    @Column(name = "icon")
    String icon;

    public Application() {
    }

    /**
     * 用服务器的数据更新已有的应用，只改 map 中有的键，不保存；applicationId 不动
     */
    public Application apply(Map<String, Object> map) {
        // containsKey decides, not a null check. A key that is present with a null value clears
        // the field, and a value that is not a String fails the cast with ClassCastException.
        if (map.containsKey("name"))
            setName((String) map.get("name"));
        if (map.containsKey("text"))
            setText((String) map.get("text"));
        if (map.containsKey("icon"))
            setIcon((String) map.get("icon"));
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
