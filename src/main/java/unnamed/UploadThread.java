/*
 * Uploads one crash report in the background and deletes it once the upload reports success.
 */
package unnamed;

import android.util.Log;

class UploadThread extends Thread
{
    final CrashHandler handler;
    final boolean reportWritten;
    final String reportFile;

    UploadThread(CrashHandler handler, boolean reportWritten, String reportFile)
    {
      this.handler = handler;
      this.reportWritten = reportWritten;
      this.reportFile = reportFile;
    }

    @Override
    public void run()
    {
      try
      {
        // Nothing is sent when writeReport did not finish the file.
        if (this.reportWritten)
        {
          Log.i("DefaultExceptionHandler", "进入子进程上传文件");
          // The report is deleted only after a true result, so a failed or refused upload leaves
          // the file in place.
          boolean bool = ReportUploader.uploadReport(this.handler.context, this.reportFile);
          if (bool)
          {
            Log.i("DefaultExceptionHandler", "子进程上传文件成功");
            ReportUploader.deleteReport(this.reportFile);
          }
        }
      }
      catch (Throwable e)
      {
        // Any error, including one from deletion, is logged and ends the thread without being
        // rethrown.
        Log.i("DefaultExceptionHandler", "子进程上传失败");
        if (e != null)
          Log.e("class = DefaultExceptionHandler", e.toString());
      }
    }
}
