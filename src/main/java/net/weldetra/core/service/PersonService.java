/*
 * Reads and changes Person rows stored locally, and sends profile edits to the server. modify
 * writes only to the local table and modifyServer only posts to the server, so a caller that wants
 * both must call each.
 */
package net.weldetra.core.service;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Person;
import net.weldetra.util.http.Client;

@Singleton
public class PersonService {
    @Inject
    Client client;
    @Inject
    SyncService syncService;


    @Inject
    public PersonService() {
    }

    /**
     * Sets column key to value on rows whose pid matches. The key goes into the SQL text, so it
     * must be a real column name of Person.
     */
    public void modify(String pid, String key, Object value) {
        new Update(Person.class)
                .set(key + "=?", value)
                .where("pid=?", pid)
                .execute();
    }

    /**
     * Posts {id, key, value} as JSON and returns the server's raw reply text.
     */
    public String modifyServer(String pid, String key, Object value) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", pid);
        map.put("key", key);
        map.put("value", value);

        return client.sendJsonData("account/center/person/modify", map);

    }


    public Person findPersonByUserName(String userName) {
        return new Select()
                .from(Person.class)
                .where("userName=?", userName)
                .executeSingle();
    }

    /**
     * Deletes every row with this user name, not just the first.
     */
    public void removePersonByUserName(String userName) {
        new Delete()
                .from(Person.class)
                .where("userName=?", userName)
                .execute();
    }

}
