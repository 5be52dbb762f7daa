/*
 * Resolves a friend search to a Response: it rejects the user's own id, then tries the subclass's
 * local lookup, then falls back to FriendService.search over the network. Subclasses supply isSelf
 * and findEmployee, and friendService is injected.
 */
package net.weldetra.contact.template;

import java.io.IOException;

import javax.inject.Inject;

import net.weldetra.contact.domain.Employee;
import net.weldetra.contact.service.FriendService;
import net.weldetra.util.mvc.Response;

/**
 * 添加好友模板
 * 
 * 1. 如果查询的是自己，返回错误信息
 * 2. 先通过 findEmployee 查询人员信息，能找到则返回查询结果
 * 3. 查询不到，再通过好友服务到网络上查询账号信息
 * 
 */
public abstract class AbstractSearchFriendTemplate {

    @Inject
    protected FriendService friendService;

    /**
     * 根据查询条件查询人员信息
     * 
     * @param	jid	查询条件
     * @return	{@link Employee}
     */
    protected abstract Employee findEmployee(String jid);

    /**
     * 查询的是否是自己
     * 
     * @param	jid
     * @return	如果当前的jid是自己，那么就不能查询
     */
    protected abstract boolean isSelf(String jid);

    /**
     * Only value is passed to isSelf and findEmployee; key is used only for the remote search.
     */
    public Response search(String key, String value) {

        // The response starts unsuccessful, so an IOException returns it with no data and no
        // message.
        Response response = new Response(false);

        try {

            if (!isSelf(value)) {

                Employee e = findEmployee(value);

                if (e == null) {

                    // A remote hit is returned as a Friend that has not been saved locally.
                    e = friendService.search(key, value);

                    if (e != null) {
                        response.setData(e);
                        response.setSuccess(true);
                    } else {
                        response.setMessage("未找到该用户");
                    }
                } else {
                    response.setData(e);
                    response.setSuccess(true);
                }
            } else {
                response.setMessage("无法添加自己为好友");
            }
        } catch (IOException e) {

            e.printStackTrace();

        }

        return response;
    }

}
