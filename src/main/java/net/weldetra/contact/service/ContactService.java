/*
 * Keeps the local Employee table in step with the server through incremental sync. sync sends the
 * company id and, when one is stored, the last contact sync time. It then applies each returned
 * record as a delete, update or insert inside one ActiveAndroid transaction and records a new sync
 * time. The finder methods query that table by jid, pid, phone or non-deleted state.
 */
package net.weldetra.contact.service;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.ClientApi;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class ContactService {
    @Inject
    Client client;
    @Inject
    ClientApi clientApi;
    @Inject
    LoginService loginService;
    @Inject
    SyncService syncService;
    /**
     * Not injected; the constructor creates it, so the members injector never sets it.
     */
    CustomJackson jackson;

    @Inject
    public ContactService() {
        jackson = new CustomJackson();
    }

    /**
     * Synchronized so two sync calls cannot run interleaved transactions on the table. Returns
     * true only when a non-empty response was parsed and applied without an IOException.
     */
    public synchronized boolean sync() {
        boolean rt = false;
        // only end a transaction that was actually begun
        boolean inTransaction = false;
        try {
            Sync sync = syncService.findByCategory(SyncCategory.CONTACT);
            // A first sync has no Sync row, so only the company is sent; later ones add "&time="
            // plus the stored time.
            String param = "company=" + loginService.getCurrent().getCompanyId();
            if (sync != null) {
                param = param.concat("&time=").concat(sync.getTime());
            }

            String result = client.connect("talent/employee/findAfterTime", param);
            // An empty response starts no transaction and leaves the stored sync time unchanged,
            // so the next call asks from the same time.
            if (StringUtils.isNotEmpty(result)) {
                ActiveAndroid.beginTransaction();
                inTransaction = true;
                List<Map<String, Object>> resultMap = jackson.readValue(result, new TypeReference<List<Map<String, Object>>>() {
                });
                for (Map<String, Object> map : resultMap) {
                    Employee e = new Employee().convert(map);
                    // Looks up any existing row with the same pid, so one server record maps to at
                    // most one local update.
                    Employee query_e = new Select().from(Employee.class).where("pid=?", e.getPid()).executeSingle();
                    // A deleted record removes the local row if present and is ignored otherwise;
                    // a live record updates the existing row or saves the new one.
                    if (e.isDeleted()) { // 删除
                        if (query_e != null) {
                            query_e.delete();
                        }
                    } else { // 新增或修改
                        if (query_e != null) { // 修改
                            query_e.apply(e);
                            query_e.save();
                        } else {  // 新增
                            e.save();
                        }
                    }
                }
                // Reached only if every record was applied; an IOException skips it, so
                // endTransaction in the finally block does not commit the changes.
                ActiveAndroid.setTransactionSuccessful();
                // The new sync time is saved before the transaction ends, and only on the success
                // path.
                syncService.save(SyncCategory.CONTACT);
                rt = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs only when beginTransaction ran, which pairs the two calls even
            // on failure.
            if (inTransaction) {
                ActiveAndroid.endTransaction();
            }
        }
        return rt;
    }

    public Employee findByJid(String jid) {
        return new Select().from(Employee.class).where("jid=?", jid).executeSingle();
    }

    public Employee findByPid(String pid) {
        return new Select().from(Employee.class).where("pid=?", pid).executeSingle();
    }

    public Employee findByPhone(String phone) {
        return new Select().from(Employee.class).where("phone=?", phone)
                .executeSingle();
    }

    public List<Employee> find() {
        // Returns only rows whose deleted column is false.
        return new Select().from(Employee.class).where("deleted=?", false).execute();

    }

    /**
     * Standalone check that parses a sample response into a map and prints its top-level key
     * count; the sample has the keys "data" and "success", so it prints 2.
     */
    public static void main(String[] args) throws IOException {
        String s = "{\"data\":[{\"id\":\"5_1\",\"name\":\"王明\",\"path\":\"/5a0d90881109430016bd3e2d/\",\"order\":0,\"type\":\"Employee\",\"children\":[],\"parentId\":\"5a0d90881109430016bd3e2d\",\"leaf\":false,\"expanded\":false,\"deleted\":false,\"userName\":\"wangming\",\"jid\":\"wangming@chat.example\",\"groups\":[],\"pid\":\"5\",\"employeeId\":\"\",\"title\":\"\",\"unit\":{\"id\":\"1\",\"name\":\"示例单位\"},\"dept\":{\"id\":\"5a0d90881109430016bd3e2d\",\"name\":\"秘书处\"},\"workPhone\":\"12345678\",\"authPath\":[],\"level\":\"Employee\",\"appIds\":[\"1\",\"2\",\"3\"],\"uniqueRegex\":\"\"}],\"success\":true}";
        System.out.printf(s);
        CustomJackson jackson = new CustomJackson();
        Map<String, Object> resultMap = jackson.readValue(s.getBytes(), new TypeReference<Map<String, Object>>() {
        });
        System.out.printf("" + resultMap.keySet().size());
    }
}
