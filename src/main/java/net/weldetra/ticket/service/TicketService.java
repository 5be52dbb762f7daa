/*
 * Signs the current account in to a CAS server through its REST interface and stores the resulting
 * ticket-granting ticket and backend session id in the shared TicketDetail singleton. initAuth
 * runs three requests in order. It posts the credentials for a TGT, posts to that TGT's URL for a
 * service ticket bound to the backend session URL, then calls that URL with the ticket and reads
 * JSESSIONID from the Set-Cookie headers. A step that does not answer as expected throws
 * IOException before TicketDetail is touched. removeCookie clears both values and every WebView
 * cookie.
 */
package net.weldetra.ticket.service;

import android.webkit.CookieManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.core.defaultdomain.Account;
import net.weldetra.core.service.LoginService;
import net.weldetra.ticket.domain.TicketDetail;

import org.apache.commons.io.IOUtils;

/**
 * CAS 登录：取得 TGT 和后台的 JSESSIONID，存在 TicketDetail 里供 Client 和应用页面使用
 */
@Singleton
public class TicketService {

    @Inject
    LoginService loginService;

    @Inject
    ConfigProperties properties;

    @Inject
    public TicketService() {
    }

    /**
     * 用当前账户登录 CAS：TGT -> ST -> JSESSIONID
     */
    public void initAuth() throws IOException {
        Account account = loginService.getAccount();
        String service = properties.getJsessionIdUrl();

        // 1. TGT: 201 with the ticket's URL in Location
        HttpURLConnection tgtConn = post(properties.getCasUrl() + "/v1/tickets",
                "username=" + encode(account.getUserName()) + "&password=" + encode(account.getPassword()));
        String location = tgtConn.getHeaderField("Location");
        // A missing Location is treated like a wrong status; either header or status access sends
        // the request.
        if (tgtConn.getResponseCode() != HttpURLConnection.HTTP_CREATED || location == null) {
            throw new IOException("CAS sign-in failed: " + tgtConn.getResponseCode());
        }
        // Location may be relative, so it is resolved against the request URL. The TGT is the last
        // path segment, e.g. …/v1/tickets/TGT-1-abc gives TGT-1-abc.
        String ticketUrl = new URL(tgtConn.getURL(), location).toString();
        String tgt = ticketUrl.substring(ticketUrl.lastIndexOf("/") + 1);

        // 2. ST for the backend's session URL
        HttpURLConnection stConn = post(ticketUrl, "service=" + encode(service));
        if (stConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("CAS service ticket failed: " + stConn.getResponseCode());
        }
        // The service ticket is the whole response body; trim drops trailing whitespace before it
        // is encoded into the query.
        String st = read(stConn).trim();

        // 3. the backend checks the ST and answers with its session cookie
        HttpURLConnection sessionConn = (HttpURLConnection) new URL(service
                + (service.contains("?") ? "&" : "?") + "ticket=" + encode(st)).openConnection();
        sessionConn.setConnectTimeout(30000);
        sessionConn.setReadTimeout(60000);
        // Redirects are not followed, so the Set-Cookie headers read below are those of the
        // backend's first answer.
        sessionConn.setInstanceFollowRedirects(false);
        int code = sessionConn.getResponseCode();
        String jsessionid = null;
        // Header index 0 is the status line, so the scan starts at 1 and stops at the first
        // missing key. With several JSESSIONID cookies the last one wins.
        for (int i = 1; sessionConn.getHeaderFieldKey(i) != null; i++) {
            if ("Set-Cookie".equalsIgnoreCase(sessionConn.getHeaderFieldKey(i))) {
                // Keeps only name=value before the first attribute, e.g. JSESSIONID=abc; Path=/
                // gives JSESSIONID=abc.
                String cookie = sessionConn.getHeaderField(i).split(";")[0].trim();
                if (cookie.startsWith("JSESSIONID=")) {
                    jsessionid = cookie.substring("JSESSIONID=".length());
                }
            }
        }
        sessionConn.disconnect();
        if (jsessionid == null) {
            throw new IOException("no backend session: " + code);
        }

        // Both values are written only after all three steps have succeeded.
        TicketDetail detail = TicketDetail.getInstance();
        detail.setTgt(tgt);
        detail.setJsessionid(jsessionid);
    }

    /**
     * 注销时清除票据和 cookie
     */
    public void removeCookie() {
        TicketDetail detail = TicketDetail.getInstance();
        detail.setTgt(null);
        detail.setJsessionid(null);
        CookieManager cookieManager = CookieManager.getInstance();
        // The null argument means no completion callback is wanted; flush then persists the
        // removal.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Sends the form body and returns the connection unread, so each caller picks which status,
     * headers or body it needs.
     */
    private static HttpURLConnection post(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Not following redirects keeps the 201 and its Location visible to initAuth.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        try {
            return IOUtils.toString(in, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encode(String value) throws IOException {
        // Null becomes an empty string, so a missing username or password is sent empty rather
        // than as the text null.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
