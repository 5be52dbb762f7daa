/*
 * Serves WebView requests whose path begins with "/local/" by calling a registered controller
 * method and turning its return value into a WebResourceResponse. handle cuts the six-character
 * "/local" prefix, asks the injected Register for the matching ControllerHelper, invokes it with
 * the request Uri and hands the result to returnResult. returnResult streams a File with a MIME
 * type or writes any other object as JSON through the injected CustomJackson. Both injected fields
 * must be set before handle runs, and failures become HTTP status codes on API 21 and later.
 */
package net.weldetra.webview.handler;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.file.MimeTypeUtil;
import net.weldetra.util.handler.Handler;
import net.weldetra.util.handler.MatchType;
import net.weldetra.util.mvc.ControllerHelper;
import net.weldetra.util.mvc.Register;

import org.apache.commons.io.IOUtils;

/**
 * SequenceHttpRequestHandlerMapper.register reads this annotation to rank the handler and to match
 * it against request paths that begin with "/local/".
 */
@Singleton
@Handler(type=MatchType.StartWith, value= "/local/")
public class ControllerHandler implements WebviewRequestHandler {
    @Inject Register register;
    @Inject CustomJackson jackson;
    /**
     * Used only when MimeTypeUtil finds no type for the returned file.
     */
    MimeTypeMap mimeType = MimeTypeMap.getSingleton();

    private String TAG = getClass().getSimpleName();

	/**
	 * The fields are filled after construction by the generated members injector.
	 */
	@Inject
	public ControllerHandler() {}

	public WebResourceResponse handle(Uri url) {
        String path = url.getPath();
        // strip the "/local" prefix
        String realPath = path.substring(6, path.length());
        // For "/local/user/list", realPath is "/user/list", which keeps the leading slash, and
        // that is the key looked up.
        ControllerHelper helper = register.getMapping(realPath);

        // Returned unchanged when no mapping exists or invocation fails. Status codes are set only
        // on API 21 and later, because setStatusCodeAndReasonPhrase does not exist before then.
        WebResourceResponse response = new WebResourceResponse("text/plain", "UTF-8", null);

        if (helper != null) {
            try {
                Object result = helper.invoke(url);
                // The full path, not realPath, is passed so that the extension fallback in
                // returnResult sees the requested name.
                response = returnResult(result, path);

            } catch (IllegalAccessException e) {
                // An IllegalAccessException maps to 404 and an IOException from invoke to 415. An
                // exception thrown by the controller method itself arrives wrapped in
                // InvocationTargetException and maps to 500.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    response.setStatusCodeAndReasonPhrase(404, "MEthod Not Found");
            } catch (IOException e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    response.setStatusCodeAndReasonPhrase(415, "Unsupported Media Type");
            } catch (InvocationTargetException e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    response.setStatusCodeAndReasonPhrase(500, "Internal Error");
            }
        }
        return response;
	}

    /**
     * A File result is streamed with its MIME type. Any other non-null result is sent as JSON. A
     * null result gives text/plain with no body and no headers. A file that cannot be opened
     * answers 404, a result that cannot be written as JSON 500.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse returnResult(Object result, String path) {
        String contentType = "text/plain";
        InputStream is = null;
        Map<String, String> header = new HashMap<String, String>();
        long length = 0;

        if (result != null) {
            if (result instanceof File) {
                File file = (File) result;

                String fileType = MimeTypeUtil.getMIMEType(file);
                // a file without a known extension takes the type of the request path (qrcode.png)
                if (fileType == null)
                    fileType = mimeType.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
                contentType = fileType == null ? contentType : fileType;

                // For a missing file, length() gives 0, but the open below then fails and the 404
                // branch returns first.
                length = file.length();
                try {
                    is = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return new WebResourceResponse(contentType, "UTF-8", 404, "Not Found", header, null);
                }
            } else {
                try {
                    String r = this.jackson.writeValueAsString(result);
                    is = IOUtils.toInputStream(r);
                    contentType = "application/json";
                    // IOUtils.toInputStream builds an in-memory stream, so available() is the full
                    // byte count; for example, "{"id":7}" gives 8.
                    length = is.available();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    return new WebResourceResponse(contentType, "UTF-8", 500, "Internal Error", header, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            header.put("Content-Length", String.valueOf(length));
            header.put("Content-Type", contentType);
        }

        WebResourceResponse response;
        // The six-argument constructor exists only from API 21. Older versions get only the MIME
        // type, encoding and body, so the header map, including Content-Length, is not sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response = new WebResourceResponse(contentType, "UTF-8", 200, "OK", header, is);
        }
        else
            response = new WebResourceResponse(contentType, "UTF-8", is);
        return response;
    }

}
