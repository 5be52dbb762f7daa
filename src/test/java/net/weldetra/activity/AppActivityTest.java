/*
 * Checks the screen that the openApp request starts for a web page. The login goes through
 * AppHarness and the openApp request runs before each screen. Each screen is an AppActivity that
 * Robolectric builds from the intent the main activity started. The tests read the loaded URL, the
 * title bar, the CASTGC cookie and the back handling from the Robolectric shadows. One test builds
 * the screen with no main activity set, as the system does after the process restarts. The backend
 * starts once per class, and close shuts each test's harness.
 */
package net.weldetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import net.weldetra.AppHarness;
import net.weldetra.mobile.rd.R;
import net.weldetra.ticket.domain.TicketDetail;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The page every test opens: openApp gets it in its url parameter, and the cookie check reads
     * the cookie for this address.
     */
    static final String URL = "http://localhost:18080/app/notice/1";
    /**
     * Each test sets this first, because close calls app.close() after every test.
     */
    AppHarness app;

    @BeforeClass
    public static void backend() throws Exception {
        AppHarness.backend();
    }

    @After
    public void close() throws Exception {
        app.close();
    }

    @Test
    public void openAppShowsThePageWithTitleCookieBackAndErrorPage() throws Exception {
        app = new AppHarness();
        app.login("lina", "123456");
        AppActivity screen = open("&title=通知公告");
        WebView page = (WebView) screen.getWebview().getView();
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        assertEquals("通知公告", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appHeader).getVisibility());
        assertNotNull(TicketDetail.getInstance().getTgt());
        // The login leaves a ticket in TicketDetail, and the page's domain must get that ticket as
        // its CASTGC cookie before the page loads.
        assertEquals("CASTGC=" + TicketDetail.getInstance().getTgt(), CookieManager.getInstance().getCookie(URL));

        // back button, then back key: back in the page's history, and closed at its start
        goesBackThenCloses(screen, () -> screen.findViewById(R.id.preBtn).performClick());
        AppActivity second = open("&title=x");
        goesBackThenCloses(second, second::onBackPressed);

        // hideTitleBar makes the header invisible and also sets its height to 0, so it takes no
        // space at the top of the screen.
        AppActivity bare = open("&hideTitleBar=true");
        assertEquals(View.INVISIBLE, bare.findViewById(R.id.appHeader).getVisibility());
        assertEquals(0, bare.findViewById(R.id.appHeader).getLayoutParams().height);
        ShadowWebView barePage = shadowOf((WebView) bare.getWebview().getView());
        // Feeding a load error for URL to the screen's WebViewClient makes the screen load the
        // error page from its assets in place of the page.
        barePage.getWebViewClient().onReceivedError((WebView) bare.getWebview().getView(), -2, "unreachable", URL);
        assertEquals("file:///android_asset/error/error.html", barePage.getLastLoadedUrl());
    }

    @Test
    public void restoredAloneAfterTheProcessWasKilledStillShowsThePage() throws Exception {
        app = new AppHarness();
        ActivityContext.setActivity(null); // a new process: the system restores this screen, not the main one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("url", URL).putExtra("title", "x");
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        assertEquals(URL, shadowOf((WebView) screen.getWebview().getView()).getLastLoadedUrl());
    }

    /**
     * Asks openApp for URL plus query, which must answer success. It then builds and sets up the
     * AppActivity from the intent the main activity started in answer.
     */
    AppActivity open(String query) throws Exception {
        assertEquals("{\"success\":true}", app.get("/local/login/openApp?url=" + URL + query));
        return Robolectric.buildActivity(AppActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
    }

    /**
     * Pushes two history entries, URL then URL/detail. The first back returns to URL and leaves
     * the screen open. The second back comes at the start of the history and finishes the screen.
     * back is either the header button or the back key.
     */
    static void goesBackThenCloses(AppActivity screen, Runnable back) {
        ShadowWebView page = shadowOf((WebView) screen.getWebview().getView());
        page.pushEntryToHistory(URL);
        page.pushEntryToHistory(URL + "/detail");
        back.run();
        assertEquals(URL, screen.getWebview().getUrl());
        assertFalse(screen.isFinishing());
        back.run();
        assertTrue(screen.isFinishing());
    }
}
