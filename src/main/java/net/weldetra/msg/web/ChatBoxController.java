package net.weldetra.msg.web;

import android.content.Context;
import android.os.Build;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.ContactService;
import net.weldetra.core.service.LoginService;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.msg.service.MsgDNDService;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
@Controller("chatbox/")
public class ChatBoxController {
    @Inject LoginService loginService;
    @Inject CustomJackson customJackson;
    @Inject ChatBoxService chatBoxService;
    @Inject MsgDNDService msgDNDService;
    @Inject ContactService contactService;
    @Inject Context context;
    String table = ChatBox.class.getAnnotation(Table.class).name();

    @Inject public ChatBoxController() {
    }

    @RequestMapping("unreadCount")
    public Response unreadCount() {
        int count = SQLiteUtils.intQuery("SELECT sum(msgNumber) FROM "+table +" where msgNumber>0", null);
        if(Build.MANUFACTURER.equalsIgnoreCase("huawei")){
            ShortcutBadger.applyCount(context, count);
        }
        return new Response(count);
    }

    @RequestMapping("remove")
    public String remove(@Param("boxId") String boxId){
        new Delete().from(ChatBox.class).where("boxId=?", boxId).execute();
        return "";
    }

    @RequestMapping("read")
    public String read(@Param("boxId") String boxId){
        new Update(ChatBox.class).set("msgNumber=?", 0).where("boxId=?", boxId).execute();
        return "";
    }

    @RequestMapping("find")
    public Response find(){
        List<ChatBox> chatBoxes = new Select().from(ChatBox.class)
                .orderBy("topicTime desc, msgTime desc").execute();
        return new Response(chatBoxes);
    }

    @RequestMapping("msgtop")
    public Response msgtop(@Param("jid") String jid, @Param("sortWeight")boolean top){
        chatBoxService.msgtop(jid, top);
        return new Response(true);
    }

    @RequestMapping("msgDND")
    public Response msgDND(@Param("jid") String jid){
        msgDNDService.insertOrUpdateDND(jid);
        return new Response(true);
    }

    @RequestMapping("msgStatus")
    public Response msgStatus(@Param("value") String jid, @Param("key") String key){
        boolean result = false;
        switch (key){
            case "msgDND":
                result = msgDNDService.isDND(jid);
                break;
            case "msgTop":
                ChatBox box = chatBoxService.findByBoxId(jid);
                result = StringUtils.isNotEmpty(box.getTopicTime());
                break;
        }
        Response response = new Response(true);
        response.setData(result);
        return response;
    }

    @RequestMapping("clearRecord")
    public Response clearRecord(@Param("jid") String jid){
        ChatBox chatBox = chatBoxService.findByBoxId(jid);
        chatBox.setTitle("");
        chatBox.setMsgNumber(0);
        chatBox.save();//清空聊天后,同时改变状态
        return new Response(true);
    }

    @RequestMapping("phone")
    public Response phone(@Param("jid") String jid){
        Employee employee = contactService.findByJid(jid);
        return StringUtils.isNotEmpty(employee.getPhone()) ? new Response(employee.getPhone()) : new Response(false) ;
    }
}
