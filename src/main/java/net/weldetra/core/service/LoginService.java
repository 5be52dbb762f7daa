/*
 * Keeps the signed-in account and its Person profile in shared fields, and calls the server to
 * check passwords and refresh the profile. initPerson must run before sync, getAccount or
 * getCurrent: it sets up the database named after the user and fills the fields that sync reads
 * and replaces. modifyPassword sets up the "default" database before it writes to Account.
 */
package net.weldetra.core.service;

import android.content.Context;

import com.activeandroid.query.Update;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.domain.Person;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.database.DBUtil;
import net.weldetra.util.http.Client;
import net.weldetra.util.mvc.Response;

/**
 * 登陆操作相关
 */
@Singleton
public class LoginService {
    @Inject
    Client client;
    @Inject
    Context context;
    @Inject
    CustomJackson jackson;
    @Inject
    LoginDBService loginDBService;
    @Inject
    SyncService syncService;
    @Inject
    PersonService personService;

    public Account account;
    public Person person;


    @Inject
    public LoginService() {

    }

    /**
     * Database setup comes before the Person lookup; person is null if no row carries this user
     * name.
     */
    public void initPerson(Account account) {
        DBUtil.initDatabase(account.getUserName(), "net.weldetra", context);
        Person person = personService.findPersonByUserName(account.getUserName());
        this.account = account;
        this.person = person;
    }


    /**
     * Posts the URL-encoded credentials and maps the JSON reply into a Response: on failure the
     * server's message is copied, on success its data map. For example,
     * {"success":false,"message":"x"} gives success false with message "x".
     */
    public Response check(String userName, String password) throws IOException {
        Response response = new Response(false);
        String result = client.connect("talent/checkPassword", "userName=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
        Map<String, Object> resultMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {
        });
        boolean success = (Boolean) resultMap.get("success");
        if (!success) {
            String message = (String) resultMap.get("message");
            response.setMessage(message);
        } else {
            Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
            response.setData(dataMap);
        }
        response.setSuccess(success);
        return response;
    }

    /**
     * synchronized so that concurrent refreshes cannot interleave the delete and the save. The
     * rows for this user name are deleted before the new Person is saved, and then the PERSON sync
     * is recorded. An IOException is printed and leaves the stored person untouched, because only
     * the request and the parsing can throw it.
     */
    public synchronized void sync() {

        try {
            String result = client.connect("talent/getUserInfo", "userName=" + URLEncoder.encode(account.getUserName(), "UTF-8"));
            Person person = jackson.readValue(result, new TypeReference<Person>() {
            });

            personService.removePersonByUserName(account.getUserName());
            person.save();
            this.person = person;

            syncService.save(SyncCategory.PERSON);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 在默认数据库中修改账户的密码
     */
    public void modifyPassword(String userName, String password) {


        DBUtil.initDatabase("default", "net.weldetra.core.defaultdomain", context);

        new Update(Account.class).set("password=?", password).where("userName=?", userName).execute();
    }


    public Account getAccount() {
        return account;
    }

    public Person getCurrent() {
        return person;
    }

}
