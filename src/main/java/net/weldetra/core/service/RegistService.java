/*
 * Sends a registration request: posts the person map as JSON to the createAccount path with the
 * URL-encoded password in the query string, and returns the raw reply.
 */
package net.weldetra.core.service;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.http.Client;

import org.json.JSONException;

@Singleton
public class RegistService {
    @Inject
    Client client;

    @Inject
    RegistService() {
    }

    public String regist(Map<String, Object> person, String password) throws IOException, JSONException {

        return client.sendJsonData("talent/createAccount?password=" + URLEncoder.encode(password, "UTF-8"), person);

    }
}
