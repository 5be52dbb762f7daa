/*
 * Indexes the @RequestMapping methods of the injected controllers by action path, wrapping each in
 * a ControllerHelper that shares the injected CustomJackson. The injected fields are filled only
 * after construction, so registController must run after injection and before any getMapping call;
 * until then every lookup returns null. A path is the @Controller value, given a leading slash,
 * followed by the @RequestMapping value.
 */
package net.weldetra.util.mvc;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.application.web.ApplicationController;
import net.weldetra.congress.task.web.TaskController;
import net.weldetra.contact.web.AvatarController;
import net.weldetra.contact.web.ContactController;
import net.weldetra.contact.web.FriendController;
import net.weldetra.core.web.AccountController;
import net.weldetra.core.web.LoginController;
import net.weldetra.core.web.PersonController;
import net.weldetra.core.web.RegistController;
import net.weldetra.msg.web.AudioController;
import net.weldetra.msg.web.ChatBoxController;
import net.weldetra.msg.web.ChatGroupController;
import net.weldetra.msg.web.FileController;
import net.weldetra.msg.web.ImageController;
import net.weldetra.msg.web.MsgController;
import net.weldetra.msg.web.VideoController;
import net.weldetra.system.web.SystemController;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;

@Singleton
public class Register {

    @Inject Context context;
    @Inject CustomJackson jackson;

    @Inject LoginController loginController;
    @Inject ContactController contactController;
    @Inject ChatBoxController msgBoxController;
    @Inject MsgController msgController;
    @Inject AudioController audioController;
    @Inject ImageController imageController;
    @Inject AvatarController avatarController;
    @Inject ChatGroupController chatGroupController;
    @Inject FriendController friendController;
    @Inject VideoController videoController;
    @Inject FileController fileController;
    @Inject PersonController personController;
    @Inject AccountController accountController;
    @Inject ApplicationController applicationController;
    @Inject TaskController taskController;
    @Inject SystemController systemController;
    @Inject RegistController registController;
    
    /**
     * Keys are full action paths such as "/msg/send"; values are the helpers that invoke the
     * mapped methods.
     */
    Map<String, ControllerHelper> mapping;

    /**
     * Only creates the empty map; the injected fields are still null at this point.
     */
    @Inject
    public Register() {
        mapping = new HashMap<String, ControllerHelper>();
    }

    /**
     * Controllers are added in this fixed order, so when two produce the same key, the one added
     * later replaces the earlier entry.
     */
    public void registController(){

        addControllerToMapping(loginController);
        addControllerToMapping(contactController);
        addControllerToMapping(msgBoxController);
        addControllerToMapping(msgController);
        addControllerToMapping(audioController);
        addControllerToMapping(imageController);
        addControllerToMapping(avatarController);
        addControllerToMapping(chatGroupController);
        addControllerToMapping(friendController);
        addControllerToMapping(videoController);
        addControllerToMapping(fileController);
        addControllerToMapping(personController);
        addControllerToMapping(accountController);
        addControllerToMapping(applicationController);
        addControllerToMapping(taskController);
        addControllerToMapping(systemController);
        addControllerToMapping(registController);
    }

    /**
     * Returns null for an action no controller mapped; the key must match exactly, so a trailing
     * slash or query text makes the lookup miss.
     */
    public ControllerHelper getMapping(String action){
        return mapping.get(action);
    }

    public void addControllerToMapping(Object controller) {
        // The controller's class must carry @Controller; otherwise ctrlAnno is null and reading
        // its value throws NullPointerException.
        Controller ctrlAnno = controller.getClass().getAnnotation(Controller.class);
        String base = ctrlAnno.value();
        // Only the base is normalised: @Controller("msg") with @RequestMapping("/send") gives
        // "/msg/send", while @RequestMapping("send") would give "/msgsend".
        if (base.startsWith("/") == false) {
            base = "/" + base;
        }
        // getDeclaredMethods covers methods declared on the class itself, not inherited ones.
        Method[] methods = controller.getClass().getDeclaredMethods();
        Method method;
        RequestMapping requestMapping;
        String key = null;
        ControllerHelper helper;
        for(int i = 0; i < methods.length; i++) {
            method = methods[i];
            requestMapping = method.getAnnotation(RequestMapping.class);
            if (requestMapping != null) {
                key = base + requestMapping.value();
                // Each helper reads its method's @Param parameters once here, and later calls
                // reuse that result.
                helper = new ControllerHelper(method, controller, jackson);
                mapping.put(key, helper);
            }
        }
    }
}
