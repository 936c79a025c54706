/*
 * Creates download, other and image-cache directories under the app's internal files directory
 * when the class loads. download fetches a URL on a new thread into a cache file named by the
 * URL's MD5. It reports the result to the listener on that same background thread, and loadBitmap
 * later decodes the same file.
 */
package com.ks.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ks.basic.GezitechApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件存储：下载的安装包和图片缓存
 */
public class FileUtil {
	/** 下载的安装包 */
	public static String downloadDir = dir("download");
	/** 其他下载文件 */
	public static String otherDir = dir("other");
	/**
	 * Cache files here are named only by the MD5 of the URL, so one URL always maps to one file.
	 */
	private static String imageDir = dir("images");

	public interface ImageLoadListener {
		void onImageLoaded(String url, boolean isSuccess, String filename, Object params);
	}

	/**
	 * The returned path has no trailing separator.
	 */
	private static String dir(String name) {
		File dir = new File(GezitechApplication.getContext().getFilesDir(), name);
		dir.mkdirs();
		return dir.getPath();
	}

	public static void saveFile(byte[] data, String dir, String name) throws IOException {
		new File(dir).mkdirs();
		// dir and name are joined with no separator, so dir must end with one. The paths returned
		// by dir() do not.
		FileOutputStream out = new FileOutputStream(dir + name);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean delete(String path) {
		return new File(path).delete();
	}

	private static String cacheFile(String url) {
		return imageDir + "/" + FileNameUtil.generateKey(url);
	}

	/**
	 * 在后台线程下载图片到缓存（已缓存且 refresh 为 false 时不再下载），完成后通知 listener
	 */
	public static void download(final String url, final boolean refresh, final ImageLoadListener listener) {
		new Thread() {
			public void run() {
				String file = cacheFile(url);
				// A cached file is reported as a success without going to the network, unless
				// refresh is set.
				boolean ok = !refresh && exists(file);
				if (!ok) {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						InputStream in = conn.getInputStream();
						FileOutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[8192];
						// read returns -1 at the end of the stream, which ends the loop.
						for (int n; (n = in.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
						out.close();
						in.close();
						ok = true;
					} catch (IOException e) {
						// The partial file is removed, so a later call does not treat it as
						// cached.
						delete(file);
					}
				}
				// Runs on the download thread, both on success and on failure. The path is passed
				// even when no file was written.
				listener.onImageLoaded(url, ok, file, null);
			}
		}.start();
	}

	/**
	 * 读取已缓存的图片
	 */
	public static Bitmap loadBitmap(String url) {
		// Returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(cacheFile(url));
	}
}
