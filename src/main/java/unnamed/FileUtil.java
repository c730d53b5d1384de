package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies of the file manager page.
 */
public class FileUtil {

	/**
	 * Copies the files into the directory, a directory with all it holds; a file that fails is
	 * logged and the others are still copied.
	 */
	public static void copy(File[] files, File targetDir) {
		targetDir.mkdirs();
		for (File file : files) {
			File target = new File(targetDir, file.getName());
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				copy(children != null ? children : new File[0], target);
				continue;
			}
			try {
				InputStream in = new FileInputStream(file);
				OutputStream out;
				try {
					out = new FileOutputStream(target);
				} catch (IOException e) {
					in.close();
					throw e;
				}
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
					out.close();
				}
			} catch (IOException e) {
				Logger.error("FileUtil", "copy " + file + ": " + e.getMessage());
			}
		}
	}
}
