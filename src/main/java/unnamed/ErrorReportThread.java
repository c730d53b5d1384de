package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Uploads an error report (CrashHandler.reportError) in the background and deletes it once the
 * server has it; a failed upload leaves it for a later try.
 */
class ErrorReportThread extends Thread {

	private final boolean reportWritten;

	private final Context context;

	private final String reportFile;

	ErrorReportThread(boolean reportWritten, Context context, String reportFile) {
		this.reportWritten = reportWritten;
		this.context = context;
		this.reportFile = reportFile;
	}

	@Override
	public void run() {
		if (!reportWritten) {
			return;
		}
		try {
			if (ReportUploader.uploadReport(context, reportFile)) {
				ReportUploader.deleteReport(reportFile);
			}
		} catch (Throwable e) {
			Log.e("ErrorReportThread", String.valueOf(e));
		}
	}
}
