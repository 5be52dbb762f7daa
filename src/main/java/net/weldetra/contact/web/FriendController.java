/*
 * Answers the friend/ requests for the logged-in user. It renders a QR code of the user's JID,
 * routes searches to the mobile or JID search template, and turns invite, accept/refuse and delete
 * calls on FriendService into Response objects. Handlers that call XMPP or I/O code start from a
 * failed Response, catch the checked exceptions, print them and return that failure. Callers
 * therefore read the outcome from the success flag rather than from a thrown error.
 */
package net.weldetra.contact.web;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.domain.Friend;
import net.weldetra.contact.service.ContactService;
import net.weldetra.contact.service.FriendService;
import net.weldetra.contact.template.impl.JidSearching;
import net.weldetra.contact.template.impl.MobileSearching;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.util.QRCodeUtil;
import net.weldetra.util.annotation.Controller;
import net.weldetra.util.annotation.Param;
import net.weldetra.util.annotation.RequestMapping;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

@Singleton
@Controller("friend/")
public class FriendController {

    @Inject
    Context context;

    @Inject
    LoginService loginService;

    @Inject
    ContactService contactService;

    @Inject
    FriendService friendService;

    @Inject
    Client client;

    @Inject
    CustomJackson jackson;

    /**
     * The two search templates used by search(), one per supported key.
     */
    @Inject
    MobileSearching mobileSearching;

    @Inject
    JidSearching jidSearching;

    @Inject
    public FriendController() {}

    @RequestMapping("qrcode.png")
    public File qrcode() {
        // The bitmap encodes the current user's JID with size argument 300. It is written to a
        // path derived from the user's pid, and whatever File saveBitmap returns is the reply
        // rather than a Response.
        Bitmap qrcode = QRCodeUtil.createQRCodeBitmap(loginService.getCurrent().getJid(), 300);
        return FileService.saveBitmap(qrcode, FileService.getQRCodePath(loginService.getCurrent().getPid()));
    }

    @RequestMapping("saveQRcode")
    public Response saveQRcode() {
        // Starts as failure, and only the boolean from saveImageToGallery can change it, so an
        // IOException leaves success false.
        Response response = new Response(false);

        Bitmap qrcode = QRCodeUtil.createQRCodeBitmap(loginService.getCurrent().getJid(), 300);
        try {
            response.setSuccess(FileService.saveImageToGallery(context, qrcode));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @RequestMapping("search")
    public Response search(@Param("key") String key, @Param("value") String value) {
        Response response = null;
        // Switching on a null key throws NullPointerException. A key other than "mobile" or "jid"
        // matches no case and returns null instead of a Response. The matched key is passed on to
        // the template unchanged.
        switch(key) {
            case "mobile":
                response = mobileSearching.search(key, value);
                break;
            case "jid":
                response = jidSearching.search(key, value);
                break;
        }
        return response;
    }

    @RequestMapping("add")
    public Response add(@Param("jid") String jid) {
        // The invited Employee and success are set only after invite returns. Any of the five
        // caught exceptions leaves success false with no data set here.
        Response response = new Response(false);
        try {
            Employee e = friendService.invite(jid);
            response.setData(e);
            response.setSuccess(true);
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    @RequestMapping("handle")
    public Response handle(@Param("jid") String jid, @Param("status") Friend.FriendStatus status) {
        Response response = new Response(false);
        try {
            // ACCEPT and REFUSE each call their service method. Any other status, null included,
            // calls neither but still reaches setSuccess(true).
            if (status == Friend.FriendStatus.ACCEPT) {
                friendService.accept(jid);
            } else if (status == Friend.FriendStatus.REFUSE) {
                friendService.refuse(jid);
            }
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }

        return response;
    }

    @RequestMapping("delete")
    public Response delete(@Param("jid") String jid) {
        Response response = new Response(false);
        try {
            Friend friend = friendService.findByJid(jid);
            // A friend whose isBoth() is true goes through delete, and any other friend goes
            // through deleteByJid. A null result from findByJid would throw NullPointerException
            // here, which is not among the caught types.
            if (friend.isBoth()) {
                friendService.delete(jid);
            } else {
                friendService.deleteByJid(jid);
            }
            response.setSuccess(true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Friends only; contact/find returns employees and friends merged.
     */
    @RequestMapping("find")
    public Response find(@Param("jid") String jid) {
        return new Response(friendService.find());
    }

}
