package net.weldetra.util.http;

/**
 * httpClient
 */
public interface ClientInterface {

    /**
     * getUrl
     * @return
     */
    public String getBaseUrl();
}
