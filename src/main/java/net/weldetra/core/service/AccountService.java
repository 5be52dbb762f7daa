package net.weldetra.core.service;

import java.io.IOException;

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
		// The values are joined in this fixed order, exactly as passed.
		String params = "userName=" + userName + "&password=" + password
				+ "&newPassword=" + newPassword;

		// Returns whatever Client.connect returns. Its IOException reaches the caller.
		String data = client.connect(url, params);
		return data;
	}
}
