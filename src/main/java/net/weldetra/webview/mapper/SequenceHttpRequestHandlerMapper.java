/*
 * Routes WebView request Uris to registered WebviewRequestHandlers by testing patterns in list
 * order. register reads the Handler annotation of each handler and inserts its pattern, match type
 * and handler at one index of three parallel lists, kept in ascending order of the match type's
 * getIndex. mapper and both handler overloads call doLookup, which returns the first matching
 * handler, and then pass the Uri to it; with no match they return null.
 */
package net.weldetra.webview.mapper;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import junit.framework.Assert;

import net.weldetra.util.handler.Handler;
import net.weldetra.util.handler.MatchType;
import net.weldetra.webview.handler.WebviewRequestHandler;

import org.apache.cordova.ISionHttpUrlMapper;

/**
 * Based on Sequencial searching for mapping Webview's url request, http:// request to web server
 *
 */
@Singleton
public class SequenceHttpRequestHandlerMapper implements ISionHttpUrlMapper {
	/**
	 * Entry i of patterns, types and handlers describes one registration, so all three lists must
	 * always be changed at the same index.
	 */
	private List<String> patterns = new ArrayList<String>();
	private List<MatchType> types = new ArrayList<MatchType>();
	private List<WebviewRequestHandler> handlers = new ArrayList<WebviewRequestHandler>();

	@Inject
	public SequenceHttpRequestHandlerMapper() {}

	public WebResourceResponse mapper(Uri origUri) {
        // A null or empty path returns null before any handler is consulted.
        if ("".equals(origUri.getPath()) || null == origUri.getPath() )
            return null;
        WebviewRequestHandler lookedupHandler = lookup(origUri);
        if (lookedupHandler != null)
            return lookedupHandler.handle(origUri);
        return null;
	}

	public WebResourceResponse handler(String url, String jsonbody) {
        return handler(Uri.parse(url), jsonbody);
    }

    /**
     * Unlike mapper, this does not reject an empty path, and the Uri is turned into a string and
     * parsed again by lookup.
     */
    public WebResourceResponse handler(Uri uri, String jsonbody) {
        String url = uri.toString();
        WebviewRequestHandler lookedupHandler = lookup(url);
        if (lookedupHandler != null)
            return lookedupHandler.handle(uri);
        else
            return null;
    }


	private Map<String, WebviewRequestHandler> getHandlers() {
		Map<String, WebviewRequestHandler> lookupHandlers = new HashMap<String, WebviewRequestHandler>();
		for (int i = 0; i < this.patterns.size(); i++)
			lookupHandlers.put(patterns.get(i), lookupHandlers.get(i));
		return lookupHandlers;
	}

	/**
	 * Iteration order of the Set decides priority among handlers of the same match type.
	 */
	public void register(Set<WebviewRequestHandler> handlers) {
		Assert.assertNotNull("Handlers", handlers);
		for (WebviewRequestHandler handler : handlers)
			register(handler);
	}

	public void register(WebviewRequestHandler handler) {
		Assert.assertNotNull("Handler", handler);
		// The handler class must carry Handler; otherwise anno is null and the next line throws.
		Handler anno = handler.getClass().getAnnotation(Handler.class);
		int index = lookPosition(anno.type());
		
		this.patterns.add(index, anno.value()) ;
		this.types.add(index, anno.type()) ;
		this.handlers.add(index, handler);
	}

	/**
	 * Returns the index of the first entry whose type index is greater, or the list size. For
	 * example, with type indexes [0,2,2,3], a new type of index 2 gets position 3, after the
	 * existing 2s.
	 */
	private int lookPosition(MatchType type) {
		int counter = 0 ;
		for (; counter < this.types.size(); counter++){
			if (type.getIndex() < this.types.get(counter).getIndex())
				break ;
			if (counter == this.types.size()){
				counter++ ;
				break ;
			}
		}
		return counter;
	}

	private WebviewRequestHandler lookup(String url) {
		Assert.assertNotNull("url can't be null", url);
        Uri uri = Uri.parse(url);
        return doLookup(uri);
	}

    public WebviewRequestHandler lookup(Uri uri) {
        // A null Uri fails the JUnit assertion with an AssertionFailedError.
        Assert.assertNotNull("Uri can't be null", uri);
        return doLookup(uri);
    }

    /**
     * The first match in list order wins. An Any entry matches every Uri that has a path, so
     * entries after it are never reached.
     */
    private WebviewRequestHandler doLookup(Uri uri) {
        if (uri != null && uri.getPath() != null) {
			for (int i = 0 ; i < this.handlers.size(); i++){
				switch(this.types.get(i)){
					case EqualWithQuery :  //androidAnnotation 的 vlaue 支持 url query 也支持完整匹配
						// The pattern is compared with the whole Uri string, including scheme,
						// host and query.
						if (uri.toString().equals(this.patterns.get(i))) return this.handlers.get(i) ;
						break ;
					case Equal: //只是url 的path 部分进行完整url 匹配
						if (uri.getPath().equals(this.patterns.get(i))) return this.handlers.get(i) ;
						break ;
					case StartWith :
						if (uri.getPath().startsWith(this.patterns.get(i))) return this.handlers.get(i) ;
						break ;
					case EndWith :
						if (uri.getPath().endsWith(this.patterns.get(i))) return this.handlers.get(i) ;
						break ;
					case Regex :
						// String.matches needs the whole path to match, so "/img/.*" matches
						// "/img/a.png" but not "/x/img/a.png".
						if (uri.getPath().matches(this.patterns.get(i))) return this.handlers.get(i) ;
						break ;
					case Any :
						return this.handlers.get(i) ;
				}
			}
		}
		return null;
    }
}
