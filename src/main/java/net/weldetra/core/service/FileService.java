/*
 * Handles the app's local media files and the server transfers for them. Upload and download pass
 * straight to the injected Client. Static helpers turn an id into a path or File under a fixed
 * folder for each kind of content, through UserFileUtil for images, audio, video, posters and
 * files and through FileUtil for avatars, icons and QR codes. generateGroupAvatar takes scaled
 * member avatars from getGroupUserImage, arranges them in rows with ImageUtil and writes the
 * result with saveBitmap. saveImageToGallery writes a JPEG to external storage and asks the media
 * scanner to index it.
 */
package net.weldetra.core.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.config.ConfigProperties;
import net.weldetra.msg.domain.ChatGroup;
import net.weldetra.msg.domain.ChatGroupUser;
import net.weldetra.util.file.FileUtil;
import net.weldetra.util.file.ImageUtil;
import net.weldetra.util.file.UserFileUtil;
import net.weldetra.util.http.Client;

/**
 * -------------------------------------------------- msg -- imageCode -- avatarThumbnail
 * -- avatar -- audio -- image -- file --------------------------------------------------
 * 
 */
@Singleton
public class FileService {

	@Inject
	Client client;

	@Inject
	ConfigProperties configProperties;

	@Inject
	Context context;

	@Inject
	public FileService() {
	}

	/**
	 * Returns whatever the Client upload reports; failures surface as its IOException.
	 */
	public String uploadFile(String url, String type, File file)
			throws IOException {
		return client.upload(url, type, file);
	}

	/**
	 * Hands all three arguments to the Client download unchanged and returns its success flag.
	 */
	public boolean downloadFile(String url, String path, String params)
			throws IOException {

		return client.download(url, path, params);
	}

	/**
	 * Read when the folder strings below are built during class initialisation, so assigning a new
	 * value later does not change any folder path.
	 */
	public static String slash = File.separator;
	private static String appFolder = "msg";
	/**
	 * Every folder string ends with the separator, so an id is appended directly: id abc gives
	 * msg/image/abc on a system whose separator is a slash.
	 */
	private static String imageFolder = appFolder + slash + "image" + slash;
	private static String thumbnailFolder = appFolder + slash + "thumbnail"
			+ slash;
	private static String audioFolder = appFolder + slash + "audio" + slash;
	private static String videoFolder = appFolder + slash + "video" + slash;
	private static String posterFolder = appFolder + slash + "poster" + slash;
	private static String avatarFolder = appFolder + slash + "avatar" + slash;
	private static String qrcodeFolder = appFolder + slash + "qrcode" + slash;
	private static String imageCode = appFolder + slash + "imageCode" + slash;
	private static String avatarThumbnailFolder = appFolder + slash
			+ "avatarThumbnail" + slash;
	/**
	 * Same string as avatarThumbnailFolder, so a chat group avatar and an avatar thumbnail with
	 * the same id share one path.
	 */
	private static String chatGroupAvatarFolder = appFolder + slash
			+ "avatarThumbnail" + slash;
	private static String appIconFolder = appFolder + slash + "appIcon" + slash;
	private static String fileFolder = appFolder + slash + "file" + slash;
	private static String commonFolder = "common" + slash;

	/**
	 * Base pixel size from which getGroupUserImage derives the square size of each member image.
	 */
	public static int avatarSize = 210;

	public static File getFile(String id) throws IOException {
		return UserFileUtil.getFile(fileFolder + id);
	}

	public static String getFilePath(String id) throws IOException {
		return UserFileUtil.getPath(fileFolder + id);
	}

	public static File getThumbnail(String id) throws IOException {
		return UserFileUtil.getFile(thumbnailFolder + id);
	}

	/**
	 * Resolves exactly the same path as getFile.
	 */
	public static File getFileById(String id) throws IOException {
		return UserFileUtil.getFile(fileFolder + id);
	}

	public static File saveImage(String id, InputStream in) {
		return UserFileUtil.writeFile(imageFolder + id, in);
	}

	/**
	 * The .mp3 extension is added here, so callers of saveVoice, getAudio and the audio path
	 * methods pass the bare id.
	 */
	public static File saveVoice(String id, InputStream in) {
		return UserFileUtil.writeFile(audioFolder + id + ".mp3", in);
	}

	public static File getAudio(String id) throws IOException {
		return UserFileUtil.getFile(audioFolder + id + ".mp3");
	}

	public static String getAudioPath(String id) {
		return UserFileUtil.getPath(audioFolder + id + ".mp3");
	}

	/**
	 * Same relative name as getAudioPath, resolved through UserFileUtil.getAppPath instead of
	 * getPath; the video and poster pairs below follow the same split.
	 */
	public static String getAppAudioPath(String id) {
		return UserFileUtil.getAppPath(audioFolder + id + ".mp3");
	}

	/**
	 * Each call names a new file after the current time in milliseconds, so two calls within the
	 * same millisecond return the same path.
	 */
	public static String getImageCodePath() {
		return UserFileUtil.getPath(imageCode + System.currentTimeMillis()
				+ ".png");
	}

	public static File getVideo(String id) throws IOException {
		return UserFileUtil.getFile(videoFolder + id + ".mp4");
	}

	public static String getVideoPath(String id) {
		return UserFileUtil.getPath(videoFolder + id + ".mp4");
	}

	public static String getAppVideoPath(String id) {
		return UserFileUtil.getAppPath(videoFolder + id + ".mp4");
	}

	public static File getPoster(String id) throws IOException {
		return UserFileUtil.getFile(posterFolder + id + ".png");
	}

	public static String getPosterPath(String id) {
		return UserFileUtil.getPath(posterFolder + id + ".png");
	}

	public static String getAppPosterPath(String id) {
		return UserFileUtil.getAppPath(posterFolder + id + ".png");
	}

	public static File saveFile(String id, InputStream in) {
		return UserFileUtil.writeFile(fileFolder + id, in);
	}

	public static File saveThumbnail(String id, InputStream in) {
		return UserFileUtil.writeFile(thumbnailFolder + id, in);
	}

	public static String getImagePath(String id) {
		return UserFileUtil.getPath(imageFolder + id);
	}

	public static String getThumbnailPath(String id) {
		return UserFileUtil.getPath(thumbnailFolder + id);
	}

	/**
	 * Avatar, group avatar, icon, QR code and common paths go through FileUtil, not UserFileUtil
	 * like the media paths above.
	 */
	public static File getAvatar(String id) throws IOException {
		return FileUtil.getFile(avatarFolder + id);
	}

	public static String getAvatarPath(String id) {
		return FileUtil.getPath(avatarFolder + id);
	}

	public static File getChatGroupAvatar(String id) {
		return FileUtil.getFile(chatGroupAvatarFolder + id);
	}

	public static String getChatGroupAvatarPath(String id) {
		return FileUtil.getPath(chatGroupAvatarFolder + id);
	}
	public static String getAvatarThumbnailPath(String id) {
		return FileUtil.getPath(avatarThumbnailFolder + id);
	}
	public static File getAvatarThumbnail(String id) {
		return FileUtil.getFile(avatarThumbnailFolder + id);
	}

	public static String getAppIconPath(String id) {
		return FileUtil.getPath(appIconFolder + id);
	}

	public static File getAppIcon(String id) {
		return FileUtil.getFile(appIconFolder + id);
	}

	public static File getQRCode(String id) throws IOException {
		return FileUtil.getFile(qrcodeFolder + id);
	}

	public static String getQRCodePath(String id) {
		return FileUtil.getPath(qrcodeFolder + id);
	}

	public static File getImage(String id) throws IOException {
		return UserFileUtil.getFile(imageFolder + id);
	}

	public static String getCommonPath(String id) {
		return FileUtil.getPath(commonFolder + id);
	}

	/**
	 * Looks up a file literally named defaultAvatar, with no extension, in the avatar folder.
	 */
	public static File getDefaultAvatar() {
		return FileUtil.getFile(avatarFolder + "defaultAvatar");
	}

	/**
	 * 生成聊天组用户图标
	 * 
	 * @param group
	 *            聊天组
	 * @param groupUserList
	 *            聊天组用户列表
	 * @return 生成的图片
	 */
	public File generateGroupAvatar(ChatGroup group,
			final List<ChatGroupUser> groupUserList) {
		// Stays null when the member list is empty or any step below throws, and that null is what
		// the caller receives.
		File retFile = null;
		try {
			if (groupUserList.size() > 0) {
				// If any member's avatar, and the default image too, fails to load, images is shorter
				// than the member list. A subList below then throws, and the catch makes the method
				// return null.
				final List<Bitmap> images = getGroupUserImage(groupUserList);
				// The group's avatar value serves as the file name of the generated image.
				String gid = group.getAvatar();
				List<Bitmap> bitmaps = new ArrayList<Bitmap>();
				// Throws when no member image loaded at all, which the catch turns into a null
				// result.
				Bitmap image = images.get(0);
				// Layout by member count, as images per row: 1 is used as is, 2 side by side, 3 as
				// 1+2, 4 as 2+2, 5 as 2+3, 6 as 3+3, 7 as 1+3+3, 8 as 2+3+3, and more than 8 as
				// 3+3+3 showing only the first nine; the second argument of formatHorizontalBitmap
				// is nonzero only for a row shorter than the others.
				switch (groupUserList.size()) {
				case 1:
					image = images.get(0);
					break;
				case 2:
					bitmaps = new ArrayList<Bitmap>();
					image = images.get(0);
					image = ImageUtil.formatHorizontalBitmap(images, 0);
					// For two, five and six members the built image also goes through placeBitmap
					// with the member count.
					image = ImageUtil.placeBitmap(image, 2);
					break;
				case 3:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 1), 0.5));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(1, 3), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					break;
				case 4:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 2), 0));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(2, 4), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					break;
				case 5:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 2), 0.5));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(2, 5), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					image = ImageUtil.placeBitmap(image, 5);
					break;
				case 6:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 3), 0));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(3, 6), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					image = ImageUtil.placeBitmap(image, 6);
					break;
				case 7:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 1), 1));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(1, 4), 0));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(4, 7), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					break;
				case 8:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 2), 0.5));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(2, 5), 0));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(5, 8), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					break;
				default:
					bitmaps = new ArrayList<Bitmap>();
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(0, 3), 0));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(3, 6), 0));
					bitmaps.add(ImageUtil.formatHorizontalBitmap(
							images.subList(6, 9), 0));
					image = ImageUtil.formatVerticalBitmap(bitmaps);
					break;
				}
				// saveBitmap swallows write errors, so a File is returned here even when nothing
				// was written.
				retFile = saveBitmap(image, getChatGroupAvatarPath(gid));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retFile;
	}

	/**
	 * 根据一个用户列表生成其对应的用户图标
	 * 
	 * @param groupUserList
	 *            用户列表
	 * @return 用户图标
	 */
	private List<Bitmap> getGroupUserImage(final List<ChatGroupUser> groupUserList) {
		List<Bitmap> retImageList = new ArrayList<Bitmap>();
		int imgSize = 0;

		// Member count picks the square size: one member gets 210, two to four get 105, five or
		// more get 70 (210 / 3), matching layouts whose widest row holds one, two or three images.
		if (groupUserList.size() == 1) {
			imgSize = avatarSize;
		} else if (groupUserList.size() > 1 && groupUserList.size() < 5) {
			imgSize = avatarSize / 2;
		} else {
			imgSize = avatarSize / 3;
		}

		int index = 0;
		// At most nine avatars are loaded, the most any layout shows.
		while (index < 9 && index < groupUserList.size()) {
			try {
				// The member's pid is the file name looked up under the avatar folder.
				String fileKey = groupUserList.get(index).getPid();
				Bitmap tmpbitmap = null;
				File file = getAvatar(fileKey);
				if (file.length() != 0) {
					tmpbitmap = BitmapFactory.decodeFile(file.getPath());
				}
				// File.length() is 0 when the file does not exist, so a missing avatar, and one that
				// does not decode, falls back to the bundled default image.
				if (tmpbitmap == null) {
					InputStream input = context.getResources().getAssets()
							.open("www/assets/imgs/defaultAvatar.jpg");
					tmpbitmap = BitmapFactory.decodeStream(input);
					input.close();
				}
				// Every image is scaled to the square size without filtering, whatever its
				// original shape.
				Bitmap newBitmap = Bitmap.createScaledBitmap(tmpbitmap, imgSize,
						imgSize, false);
				retImageList.add(newBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			index++;
		}
		return retImageList;
	}

	/**
	 * @param bitmap
	 *            要保存的图片
	 * @param path
	 *            保存位置
	 */
	public static File saveBitmap(Bitmap bitmap, String path) {
		// The parent folder must already exist, since only the file itself is opened here.
		File file = new File(path);
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static boolean saveImageToGallery(Context context, Bitmap bmp)
			throws IOException {
		// Images go into a fixed folder at the root of external storage; mkdir creates only that
		// last folder, and a failed mkdir surfaces when the stream below cannot open.
		String storePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "dearxy";
		File appDir = new File(storePath);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The current time in milliseconds names the file, so two saves in the same millisecond
		// write to the same file.
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		boolean isSuccess;
		try (FileOutputStream fos = new FileOutputStream(file)) {
			// The return value of compress is the method's result; an IOException from opening or
			// writing the stream propagates instead.
			isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
		}
		// 最后通知图库更新
		Uri uri = Uri.fromFile(file);
		// The scan request is sent after try-with-resources has closed the stream, so the media
		// scanner sees the complete file.
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		return isSuccess;
	}
}
