package unnamed;

/**
 * Fields of the crash report being written. The application sets appVersion and reportDir when it
 * installs CrashHandler; CrashHandler fills the rest per report.
 */
public class CrashReportInfo {

	public static String userName;

	public static String appVersion;

	public static String svnVersion;

	public static String phone;

	public static String androidVersion;

	public static String exceptionType;

	public static String exceptionInfo;

	public static String time;

	public static String appPhase;

	public static String sourceId;

	public static String extendedInfo;

	/** Folder the reports are written to. */
	public static String reportDir;
}
