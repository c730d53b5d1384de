/*
 * Acts as an uncaught-exception handler. For a throwable that has a stack trace, it collects
 * device, build, user and trace details into the static fields of CrashReportInfo, writes them as
 * an XML report file, and starts an UploadThread when the network is available. It then passes the
 * exception to the handler it wraps. reportError follows the same write-and-upload path for
 * non-crash errors, marked with model 1 and sent by ErrorReportThread. CrashReportInfo is shared
 * state: its fields must be filled before writeReport runs, and writeReport clears exceptionInfo
 * and extendedInfo afterwards so the next report starts without them.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Xml;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.xmlpull.v1.XmlSerializer;

/**
 * Default exception handler. It intercepts uncaught exceptions, writes an
 * exception report and uploads it, then passes the exception on to the
 * previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was in place before this one; each crash handled here ends by being passed
     * to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Used to read preferences and to open the private report file; UploadThread also reads this
     * field for the upload.
     */
    Context context;

    public CrashHandler(Context context,
                                        Thread.UncaughtExceptionHandler defaultHandler) {
        this.context = context;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {

        // A null throwable, or one without a stack trace, skips reporting and goes straight to the
        // wrapped handler.
        if (exception != null && exception.getStackTrace() != null) {

            // Naming the report also stamps CrashReportInfo.time, so this must run before
            // writeReport reads that field.
            String reportFile = createReportName();

            CrashReportInfo.phone = android.os.Build.MODEL;

            CrashReportInfo.androidVersion = android.os.Build.VERSION.RELEASE;

            CrashReportInfo.svnVersion = new PreferenceStore(context).getConfigValue("svnver");

            CrashReportInfo.sourceId = new PreferenceStore(context).getString("sourceid");

            // userName is overwritten only when a non-null name is known; otherwise whatever value
            // it already held is written.
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                String name = userInfo.getUserName();
                if (name != null) {
                    CrashReportInfo.userName = name;
                }
            }
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exception.printStackTrace(printWriter);
                StringBuffer exceptionInfoBuffer = new StringBuffer(500).append(writer.toString());

                String exceptionType = exception.getClass().getName();

                // Keeps only the simple class name, e.g. java.lang.NullPointerException becomes
                // NullPointerException; a name without a dot leaves the previous exceptionType in
                // place.
                if (exceptionType != null && exceptionType.contains(".")) {
                    CrashReportInfo.exceptionType = exceptionType
                            .substring(exceptionType.lastIndexOf(".") + 1);
                }

                CrashReportInfo.exceptionInfo = exceptionInfoBuffer.toString();

                CommunicationService service = CommunicationService.getInstance();
                if (service != null) {
                    CrashReportInfo.appPhase = "" + service.getAppPhase();
                }

                // True only when the file was fully written; UploadThread uploads nothing when it
                // is false.
                boolean uploadIsInExit = writeReport(context, reportFile, 0);

                if (NetworkUtils.isNetworkAvailable()) {
                    new UploadThread(this, uploadIsInExit, reportFile).start();
                }
            } catch (Throwable e) {

                // 防止创建报告是出现异常，不影响正常调用系统的异常处理
                Log.i("-----------------------------------------DefaultExceptionHandler", "发生unknow异常");
                // If gathering details or writing failed, the failure's own stack trace is stored
                // as extendedInfo and one more write and upload is tried; any error from that
                // retry is only logged.
                StringWriter writer = null;
                PrintWriter printWriter = null;
                writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                CrashReportInfo.extendedInfo = writer.toString();
                try {
                    boolean isinExit = writeReport(context, reportFile, 0);
                    if (NetworkUtils.isNetworkAvailable()) {
                        new UploadThread(this, isinExit, reportFile).start();
                    }
                } catch (Throwable t) {
                    if (t != null)
                        Log.e("class = DefaultExceptionHandler",
                                t.toString());
                }
            }
            // Reached after both the normal and the fallback path, so the wrapped handler gets the
            // original exception once reporting has been attempted.
            defaultHandler.uncaughtException(thread, exception);
        } else {
            defaultHandler.uncaughtException(thread, exception);
        }
    }

    /**
     * 创建报告文件名称 规则为： 版本号-随机编号-输出时间.文件后缀名
     *
     * @return string
     */
    public static String createReportName() {
        // The name is appVersion-random-HHmmss.stacktrace; e.g. appVersion 2.1, random 4821 and
        // 14:05:09 give 2.1-4821-140509.stacktrace. nextInt(99999) yields a number from 0 to
        // 99998.
        Random generator = new Random();
        int cReportCnt = generator.nextInt(99999);
        DateFormat df = new SimpleDateFormat("HHmmss");
        Date date = new Date();
        String returnValue = CrashReportInfo.appVersion + "-" + Integer.toString(cReportCnt) + "-" + df.format(date)
                + ".stacktrace";

        // The same Date is formatted in full for the TIME element, so the file name and TIME refer
        // to the same instant.
        DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        CrashReportInfo.time = df2.format(date);

        return returnValue;
    }

    /**
     * 错误信息上报入口
     *
     * @param errorInfo 错误信息
     * @param context   上下文
     */
    public static void reportError(String errorInfo, Context context) {
        // With a null context nothing is written or sent.
        if (context != null) {
            String reportFile = createReportName();
            // 错误上报的错误信息放在extended_info
            CrashReportInfo.extendedInfo = errorInfo;
            try {
                // Model 1 makes writeReport write CBAS_ERROR as the type and skip the errorcopy
                // step; the upload goes through ErrorReportThread rather than UploadThread.
                boolean uploadIsInExit = writeReport(context, reportFile, 1);
                if (NetworkUtils.isNetworkAvailable()) {
                    ErrorReportThread rThread = new ErrorReportThread(uploadIsInExit, context, reportFile);
                    rThread.start();
                }
            } catch (Throwable e) {

                if (e != null) {
                    Log.e("class = DefaultExceptionHandler", e.toString());
                }

            }
        }
    }

    /**
     * Copies a written report from reportDir into its errorcopy subfolder, returning without
     * copying when the source file does not exist.
     */
    public static void copyReportToErrorDir(String reportFile) throws IOException {

        File errorCopy = new File(CrashReportInfo.reportDir + File.separator + "errorcopy" + File.separator);

        File oldReportFile = new File(CrashReportInfo.reportDir + File.separator + reportFile);

        if (errorCopy == null || oldReportFile == null || !oldReportFile.exists()) {
            return;
        }
        // 如果目录不存在就创建目录
        if (!errorCopy.exists()) {
            // mkdir creates only the last level, so reportDir itself must already exist for the
            // folder to appear.
            errorCopy.mkdir();
        }
        // 如果文件不存在就新建文件
        File newFile = new File(errorCopy, reportFile);
        if (newFile == null || oldReportFile == null || !oldReportFile.exists()) {
            return;
        }
        newFile.createNewFile();

        FileOutputStream fos = new FileOutputStream(newFile);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(oldReportFile);
            // Copies in 1024-byte chunks until read returns -1; both streams are closed in finally
            // even if a read or write throws.
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (fis != null) {
                fis.close();
            }
        }

    }

    /**
     * 写异常报告文件 需要对手机系统信息，异常信息等，进行组装。如果<model>为1且
     * 报告文件个数达到100个， 则本次不写该报文。
     *
     * @param context
     * @throws IOException
     */
    public static boolean writeReport(Context context, String reportFile,
                                      int model) throws IOException {
        // Stays false unless every step through closing the file completes; an IOException from
        // opening or writing propagates to the caller instead.
        boolean uploadIsInExit = false;

        /* 如果文件写入返回为false，则不上传异常报文 */
        if (ReportUploader.getReportCount() >= 100 && model == 1) {
            return uploadIsInExit;
        }
        // A blank or missing sourceId is reloaded from preferences and falls back to an empty
        // string, so sourceId is non-null from here on.
        if (CrashReportInfo.sourceId == null || CrashReportInfo.sourceId.trim().length() <= 0) {
            CrashReportInfo.sourceId = new PreferenceStore(context).getString("sourceid");
            if (CrashReportInfo.sourceId == null) {
                CrashReportInfo.sourceId = "";
            }
        }

        FileOutputStream fos = null;
        fos = context.openFileOutput(reportFile, Context.MODE_PRIVATE);
        try {
        OutputStreamWriter osw = null;
        osw = new OutputStreamWriter(fos, "UTF-8");
        // Each CrashReportInfo field becomes one child element of a single Exception root, in the
        // fixed order below.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(osw);
        serializer.startDocument("UTF-8", true);

        serializer.startTag(null, "Exception");

        serializer.startTag(null, "USERNAME");
        serializer.text(CrashReportInfo.userName);
        serializer.endTag(null, "USERNAME");

        serializer.startTag(null, "APP_VERSION");
        serializer.text(CrashReportInfo.appVersion);
        serializer.endTag(null, "APP_VERSION");

        serializer.startTag(null, "SVN_VERSION");
        serializer.text(CrashReportInfo.svnVersion);
        serializer.endTag(null, "SVN_VERSION");

        serializer.startTag(null, "PHONE");
        serializer.text(CrashReportInfo.phone);
        serializer.endTag(null, "PHONE");

        serializer.startTag(null, "ANDROID_VERSION");
        serializer.text(CrashReportInfo.androidVersion);
        serializer.endTag(null, "ANDROID_VERSION");

        serializer.startTag(null, "EXCEPTION_TYPE");
        // Model 1 reports carry the fixed type CBAS_ERROR instead of the crash's class name.
        if (model == 1) {
            serializer.text("CBAS_ERROR");
        } else {

            serializer.text(CrashReportInfo.exceptionType);
        }
        serializer.endTag(null, "EXCEPTION_TYPE");

        serializer.startTag(null, "EXCEPTION_INFO");
        serializer.text(CrashReportInfo.exceptionInfo);
        serializer.endTag(null, "EXCEPTION_INFO");

        serializer.startTag(null, "TIME");
        serializer.text(CrashReportInfo.time);
        serializer.endTag(null, "TIME");

        serializer.startTag(null, "APP_PHASE");
        serializer.text(CrashReportInfo.appPhase);
        serializer.endTag(null, "APP_PHASE");

        serializer.startTag(null, "SOURCEID");
        serializer.text(CrashReportInfo.sourceId);
        serializer.endTag(null, "SOURCEID");

        serializer.startTag(null, "EXTENDED_INFO");
        serializer.text(CrashReportInfo.extendedInfo);
        serializer.endTag(null, "EXTENDED_INFO");

        serializer.endTag(null, "Exception");

        serializer.endDocument();

        osw.flush();
        osw.close();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
        // Set only after the file is closed, so an exception above never yields a true result.
        uploadIsInExit = true;
        // 去清理老的文件
        ReportUploader.cleanupReports();

        // exceptionInfo is kept locally for the event log because the shared fields are cleared
        // next; clearing them keeps a later report from repeating this one's trace or extended
        // text.
        String exceptionInfo = CrashReportInfo.exceptionInfo;
        CrashReportInfo.extendedInfo = "";
        CrashReportInfo.exceptionInfo = "";

        // Crash reports (model 0) are also copied to the errorcopy folder when Logger is enabled;
        // reports from reportError are not.
        if (Logger.enabled && model == 0) {
            copyReportToErrorDir(reportFile);
        }
        // Also sends a comma-joined summary of the report fields to EventLogger under the tag
        // sendlog with level 'e'.
        EventLogger.getInstance().log('e', "sendlog",
                CrashReportInfo.userName + "," + CrashReportInfo.appVersion + "," + CrashReportInfo.svnVersion + ","
                        + CrashReportInfo.phone + "," + CrashReportInfo.androidVersion + "," + exceptionInfo
                        + "," + CrashReportInfo.time + "," + CrashReportInfo.appPhase);
        return uploadIsInExit;
    }

}
