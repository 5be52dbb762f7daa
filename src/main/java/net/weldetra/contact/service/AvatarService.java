package net.weldetra.contact.service;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.core.domain.Sync;
import net.weldetra.core.domain.SyncCategory;
import net.weldetra.core.service.FileService;
import net.weldetra.core.service.LoginService;
import net.weldetra.core.service.SyncService;
import net.weldetra.msg.domain.ChatBox;
import net.weldetra.msg.service.ChatBoxService;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.http.Client;

import org.jivesoftware.smack.util.StringUtils;

/**
 * <p>
 * TODO Avatar同步服务 .
 *   <p>@Injector 自动注入fileService,client,loginService,syncService,chatBoxService,jackson .
 *
 */
@Singleton
public class AvatarService {

	@Inject
	FileService fileService;

	@Inject
	Client client;

	@Inject
	LoginService loginService;

	@Inject
	SyncService syncService;

	@Inject
	ChatBoxService chatBoxService;

	@Inject
	CustomJackson jackson;

	@Inject
	public AvatarService() {
	}

	/**
	 * 
	 * <p>同步头像列表信息.
	 *
	 * @return true if successful
	 */
	public synchronized boolean sync() {
		boolean rt = false;
		List<String> resultList = new ArrayList<>();
		try {
			Sync sync = syncService.findByCategory(SyncCategory.AVATAR);
			// The time is sent only once a previous avatar sync has been recorded. Without it, the
			// request asks for the company's full list, for example "company=7" rather than
			// "company=7&time=...".
			String param = "company=" + loginService.getCurrent().getCompanyId();
			if (sync != null) {
				param = param.concat("&time=").concat(sync.getTime());
			}
			String result = client.connect("talent/employee/findUpdateAvatar", param);
			// An empty or null reply saves nothing and returns false. The recorded sync time stays
			// where it was.
			if (StringUtils.isNotEmpty(result)) {
				resultList = jackson.readValue(result, new TypeReference<List<String>>() {
				});
				boolean downloaded = true;

				for (String pid : resultList) {
					String thumbnailPath = FileService.getAvatarThumbnailPath(pid);
					// The sync time below is saved only if every thumbnail came, so a failed one is
					// asked for again at the next sync.
					downloaded &= download("account/center/person/downPersonThumbnailImage", thumbnailPath, "personId=" + pid);

					ChatBox chatBox = chatBoxService.findByPid(pid);
					if (chatBox != null) {
						// Chat boxes refer to their avatar by the person's pid.
						chatBox.setAvatar(pid);
						chatBox.save();
					}
				}
				if (downloaded) {
					syncService.save(SyncCategory.AVATAR);
				}
				rt = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rt;
	}

	/**
	 * 
	 * <p>下载头像.
	 *
	 * @param url the url
	 * @param path the path
	 * @param param the param
	 * @return true, if successful
	 */
	public boolean download(String url, String path, String param) {
		boolean rt = false;
		try {
			rt = fileService.downloadFile(url, path, param);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rt;
	}
}
