/*
 * Keeps the local ActiveAndroid table of applications in step with the server's app center for the
 * logged-in employee. sync and syncOne build a query from the current person's company and
 * employee id, send it through Client and parse the reply's "data" list with CustomJackson. They
 * hand each entry to createOrApply, which updates the stored row with the same applicationId or
 * inserts a new one. After each entry, syncIcon fetches the icon through FileService when it is
 * not yet on disk.
 */
package net.weldetra.application.service;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.application.domain.Application;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

@Singleton
public class ApplicationService {
    @Inject
    Client client;
    @Inject
    CustomJackson jackson;
    @Inject
    LoginService loginService;
    @Inject
    SyncService syncService;
    @Inject
    FileService fileService;

    @Inject
    ApplicationService() {
    }

    /**
     * Synchronized so two full refreshes cannot interleave their delete and save passes. It
     * returns false only when the request or parsing throws IOException. An empty reply leaves the
     * table untouched and still returns true. Example: stored ids A, B, C and server ids A, D
     * delete B and C, then update A and insert D.
     */
    public synchronized boolean sync() {
        String param = getSyncParam(null);
        List<Map<String, Object>> appMapList = null;
        try {
            String result = client.connect("appcenter/center/findByCondition", param);
            if (StringUtils.isNotEmpty(result)) {
                Map<String, Object> appListMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {
                });
                appMapList = (List<Map<String, Object>>) appListMap.get("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (appMapList != null) {
            List<Application> appList = list();
            List<Application> removed = findRemoved(appMapList, appList);
            if (removed != null && removed.size() > 0) {
                delete(removed);
            }
            for (Map<String, Object> map : appMapList) {
                createOrApply(map);
                syncIcon((String) map.get("icon"));
            }
        }
        return true;
    }

    /**
     * Fetches one application by name, saves it and returns it. It returns null when the reply is
     * empty, its "data" is missing or empty, or an IOException occurs. Only the first entry of
     * "data" is used.
     */
    public Application syncOne(String name) {
        String param = getSyncParam(name);
        Map<String, Object> resultMap = null;
        Application application = null;
        try {
            String result = client.connect("appcenter/center/findByCondition", param);
            if (StringUtils.isNotEmpty(result)) {
                Map<String, Object> appListMap = jackson.readValue(result, new TypeReference<Map<String, Object>>() {
                });
                List<Map<String, Object>> appList = (List<Map<String, Object>>) appListMap.get("data");
                resultMap = appList == null || appList.isEmpty() ? null : appList.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (resultMap != null) {
            // Matching here goes by the reply's "id", not by the requested name, so an existing
            // row is updated in place.
            application = createOrApply(resultMap);
            syncIcon((String) resultMap.get("icon"));
        }
        return application;
    }

    /**
     * Builds the query for findByCondition. With company 7, employee 42 and name crm, it yields
     * company=7&employeeId=42&platform=Mobile&appName=crm. A null or empty name leaves off the
     * appName part, which is how sync asks for every app.
     */
    private String getSyncParam(String appName) {
        StringBuilder param = new StringBuilder();
        param.append("company=");
        param.append(loginService.getCurrent().getCompanyId());
        param.append("&employeeId=");
        param.append(loginService.getCurrent().getEid());
        param.append("&platform=");
        param.append("Mobile");
        if (StringUtils.isNotEmpty(appName)) {
            param.append("&appName=");
            param.append(appName);
        }
        return param.toString();
    }

    /**
     * Looks up the row by the reply's "id". A new row is built from the whole map and given that
     * id as applicationId. An existing row takes the map's values through apply, so the same
     * stored row is kept. Either way it is saved before it is returned.
     */
    private Application createOrApply(Map<String, Object> map) {
        Application application = findOne((String) map.get("id"));
        if (application == null) {
            application = jackson.convertValue(map, Application.class);
            application.setApplicationId((String) map.get("id"));
        } else {
            application.apply(map);
        }
        application.save();
        return application;
    }

    /**
     * Downloads only when no icon file exists yet for this id, so repeated syncs reuse files
     * already on disk. A null or empty id does nothing.
     */
    public void syncIcon(String iconId) {
        if (StringUtils.isNotEmpty(iconId)) {
            File file = FileService.getAppIcon(iconId);
            if (file == null || !file.exists()) {
                downloadIcon(iconId, file.getPath());
            }
        }
    }

    /**
     * IOException is printed and swallowed, so one failed icon does not stop the caller's loop
     * over entries.
     */
    public void downloadIcon(String iconId, String path) {
        try {
            fileService.downloadFile("appstore/shelf/downloadImage", path, "id=" + iconId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * executeSingle gives the first matching row, or null when none matches.
     */
    public Application findOne(String applicationId) {
        return new Select().from(Application.class).where("applicationId=?", applicationId).executeSingle();
    }

    public List<Application> list() {
        return new Select().from(Application.class).execute();
    }

    public Application getApplication(String name) {
        return new Select().from(Application.class).where("name=?", name).executeSingle();
    }

    /**
     * Returns the stored apps whose applicationId equals no "id" in the reply, comparing every
     * pair. The list is empty, not null, when every stored app is still listed.
     */
    private List<Application> findRemoved(List<Map<String, Object>> syncData, List<Application> oldData) {
        List<Application> result = new ArrayList<>();
        for (Application app : oldData) {
            boolean contains = false;
            for (Map map : syncData) {
                if (map.get("id").equals(app.getApplicationId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                result.add(app);
            }
        }
        return result;
    }

    public void delete(List<Application> apps) {
        for (Application app : apps) {
            app.delete();
        }
    }
}
