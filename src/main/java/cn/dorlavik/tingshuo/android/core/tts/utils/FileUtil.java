/*
 * Copies a bundled asset into a directory on disk, either as a single file or by unpacking it as a
 * zip archive entry by entry, and reports the outcome as a boolean instead of throwing. Both paths
 * pass their bytes through the shared copy helper, which closes only the output stream it is
 * given.
 */
package cn.dorlavik.tingshuo.android.core.tts.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.content.Context;

import com.tools.MyLog;

/**
 * 语音资源文件的工具
 */
public class FileUtil {

	public static boolean isExist(String path) {
		return new File(path).exists();
	}

	/**
	 * 把 assets 里的文件复制到目录里; unzip 为 true 时把压缩包解压到该目录。
	 */
	public static boolean copyAssetFileToAnywhere(Context context, String assetName, String destDir, boolean unzip) {
		try {
			File dir = new File(destDir);
			dir.mkdirs();
			InputStream in = context.getAssets().open(assetName);
			if (unzip) {
				ZipInputStream zip = new ZipInputStream(in);
				for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
					File out = new File(dir, entry.getName());
					if (entry.isDirectory()) {
						out.mkdirs();
					} else {
						// Entries can list a file before its folder, so each file's parent
						// directory is created here as well.
						out.getParentFile().mkdirs();
						copy(zip, new FileOutputStream(out));
					}
				}
				zip.close();
			} else {
				copy(in, new FileOutputStream(new File(dir, assetName)));
				in.close();
			}
			return true;
		} catch (Exception e) {
			MyLog.b("FileUtil", "copy " + assetName + " failed: " + e);
			return false;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		out.close();
	}
}
