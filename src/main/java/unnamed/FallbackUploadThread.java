package unnamed;

/**
 * The upload of the report CrashHandler writes again after building the first one failed; it
 * works as UploadThread.
 */
class FallbackUploadThread extends UploadThread {

	FallbackUploadThread(CrashHandler handler, boolean reportWritten, String reportFile) {
		super(handler, reportWritten, reportFile);
	}
}
