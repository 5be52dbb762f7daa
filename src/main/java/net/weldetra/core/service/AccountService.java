/*
 * Requests a password change on the server: it form-encodes the user name, old password and new
 * password and sends them with a relative path through the injected Client.
 */
package net.weldetra.core.service;

import java.io.IOException;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.util.http.Client;

@Singleton
public class AccountService {
	@Inject
	Client client;

	@Inject
	public AccountService() {
	}

	public String changePassswordToServer(String userName, String password,
			String newPassword) throws IOException {
		String url = "account/center/account/changePassword";
		// The values are joined in this fixed order, each URL-encoded.
		String params = "userName=" + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
				+ "&newPassword=" + URLEncoder.encode(newPassword, "UTF-8");

		// The Client's reply string is returned unparsed, and its IOException propagates.
		return client.connect(url, params);
	}
}
