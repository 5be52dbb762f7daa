/*
 * A message row in the shared ChatMessage table that carries an app name, title, body and URL. Its
 * summary is a fixed to-do notice, whatever the content.
 */
package net.weldetra.msg.domain;

import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "ChatMessage")
public class ApplicationMessage extends BaseMessage {

    public ApplicationMessage(){}
    public ApplicationMessage(String appName, String title, String content, String url){
        this();
        setTitle(title);
        setText(content);
        setUrl(url);
        setAppName(appName);
    }

    @Override
    public String contentText() {
        return "您有一条新的待办";
    }
}
