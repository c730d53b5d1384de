package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 异常报告上传
 * <p>
 * The crash and error reports that CrashHandler writes into the application's files folder (names
 * ending in ".stacktrace"): counting them, keeping at most 100, and sending one to the report
 * server as the body of an HTTP POST.
 */
public class ReportUploader {

	private static final String SUFFIX = ".stacktrace";

	private static final int MAX_REPORTS = 100;

	private static final int TIMEOUT_MILLIS = 15000;

	private static File[] listReports() {
		File[] files = HexinApplication.getInstance().getFilesDir().listFiles();
		if (files == null) {
			return new File[0];
		}
		int count = 0;
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().endsWith(SUFFIX)) {
				files[count++] = files[i];
			}
		}
		return Arrays.copyOf(files, count);
	}

	public static int getReportCount() {
		return listReports().length;
	}

	/** Deletes the oldest reports beyond the newest 100. */
	public static void cleanupReports() {
		File[] reports = listReports();
		if (reports.length <= MAX_REPORTS) {
			return;
		}
		Arrays.sort(reports, new FileAgeComparator());
		for (int i = 0; i < reports.length - MAX_REPORTS; i++) {
			reports[i].delete();
		}
	}

	public static void deleteReport(String reportFile) {
		new File(HexinApplication.getInstance().getFilesDir(), reportFile).delete();
	}

	/**
	 * Sends the report to the report server; returns whether the server took it.
	 */
	public static boolean uploadReport(Context context, String reportFile) throws IOException {
		File file = new File(context.getFilesDir(), reportFile);
		if (!file.exists()) {
			return false;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(
				context.getString(R.string.crash_report_url)).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} finally {
			connection.disconnect();
		}
	}
}
