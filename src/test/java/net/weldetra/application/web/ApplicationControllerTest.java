/*
 * Checks the app list and icons that the login sync fills. The class-wide BackendServer changes
 * the backend between two logins, so a second sync can be checked. names gives the app names of a
 * list answer in order. icon reads the bytes that /local/app/show.png serves for a given name.
 */
package net.weldetra.application.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.weldetra.AppHarness;
import net.weldetra.core.service.FileService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationControllerTest {
    static BackendServer backend;
    AppHarness app;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void listsTheAppsSyncedAtLoginAndServesTheirIcons() throws Exception {
        app = new AppHarness();
        app.login("zhangwei", "123456");
        assertEquals(Arrays.asList("notice", "task"), names(app.get("/local/app/list")));
        JSONObject user = new JSONObject(app.get("/local/app/getUser")).getJSONObject("data");
        assertEquals("p1", user.getString("id"));
        assertEquals("zhangwei", user.getString("userName"));
        assertEquals("c1", user.getString("companyId")); // the person's
        assertEquals("123456", user.getString("password")); // the account's
        // The icon served for task.png is the backend's file, byte for byte, downloaded during the
        // login sync.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/icons/task.png").toPath()), icon("task.png"));
        // An icon name with a directory part, or just .., gets a response with no data instead of
        // a file.
        assertNull(app.request("/local/app/show.png?icon=appIcon/task.png").getData());
        assertNull(app.request("/local/app/show.png?icon=..").getData());

        // the next sync keeps a downloaded icon and removes the app the backend no longer lists
        FileUtils.writeStringToFile(FileService.getAppIcon("task.png"), "kept", "UTF-8");
        // Closing and logging in again runs the sync once more. After leaveCompany(p1), the list
        // holds only task.
        app.close();
        backend.leaveCompany("p1");
        app.login("zhangwei", "123456");
        assertEquals(Arrays.asList("task"), names(app.get("/local/app/list")));
        // The icon still holds the text written before the second sync, so an icon already on disk
        // is not downloaded again.
        assertEquals("kept", new String(icon("task.png"), "UTF-8"));
    }

    byte[] icon(String name) throws Exception {
        return IOUtils.toByteArray(app.request("/local/app/show.png?icon=" + name).getData());
    }

    /**
     * Reads the data array of a list answer. For example,
     * {"data":[{"name":"notice"},{"name":"task"}]} gives [notice, task], keeping the order of the
     * answer.
     */
    static List<String> names(String list) throws Exception {
        JSONArray apps = new JSONObject(list).getJSONArray("data");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            names.add(apps.getJSONObject(i).getString("name"));
        }
        return names;
    }
}
