package net.weldetra;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity under Robolectric, with standard input playing the web page. Each line is
 * a request as the page sends it: "/local/login/check?userName=..&password=.." through the web
 * view, or "ajax:/login/getAccount {json body}" through the Cordova bridge to ExecController. It
 * prints each answer (a picture as the file under target/ it is written to) and every script the
 * app sends to the page.
 */
public class PageHost {

    public static void main(String[] args) {
        int failures = JUnitCore.runClasses(Page.class).getFailureCount();
        System.exit(failures);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Page {
        @Test
        public void run() throws Exception {
            final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lines.add("\u0000");
            });
            AppHarness page = new AppHarness();
            System.out.println("started: " + page.webView.getUrl());
            reader.start();
            // after the input ends, the answers of background jobs still arrive for a while
            long quietUntil = Long.MAX_VALUE;
            while (System.currentTimeMillis() < quietUntil) {
                String line = lines.poll(100, TimeUnit.MILLISECONDS);
                if (line != null && line.equals("\u0000")) {
                    quietUntil = System.currentTimeMillis() + 8000;
                } else if (line != null && line.startsWith("/")) {
                    System.out.println("< " + line);
                    WebResourceResponse answer = page.request(line);
                    String body = "";
                    if (answer.getData() != null && String.valueOf(answer.getMimeType()).startsWith("image/")) {
                        // a picture goes to a file named after the request path, to be looked at
                        File file = new File("target", Uri.parse(line).getPath());
                        FileUtils.copyInputStreamToFile(answer.getData(), file);
                        body = file.getPath();
                    } else if (answer.getData() != null) {
                        body = IOUtils.toString(answer.getData(), "UTF-8");
                    }
                    System.out.println("> " + answer.getStatusCode() + " " + answer.getMimeType() + " " + body);
                } else if (line != null && line.contains("ajax:")) {
                    int space = line.indexOf(' ');
                    System.out.println("< " + line);
                    System.out.println("> " + page.exec(space < 0 ? line : line.substring(0, space),
                            space < 0 ? "{}" : line.substring(space + 1)));
                }
                page.pump();
                for (String js : page.scripts) {
                    System.out.println("js " + js);
                    if (quietUntil != Long.MAX_VALUE) {
                        quietUntil = System.currentTimeMillis() + 8000;
                    }
                }
                page.scripts.clear();
            }
        }
    }
}
