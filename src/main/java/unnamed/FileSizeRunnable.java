/*
 * Shows a file's size in whole kilobytes in the activity's hint view.
 */
package unnamed;

import com.evtanix.dumptool.MainActivity;

import java.io.File;

public class FileSizeRunnable implements Runnable
{
    final MainActivity activity;
    final String filePath;

    public FileSizeRunnable(MainActivity activity, String filePath)
    {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run()
    {
        File file = new File(filePath);
        // Integer division truncates: 1536 bytes shows as 1kb, and a missing file has length 0 and
        // shows 0kb.
        MainActivity.getHintView(activity).setHint("文件大小:" + file.length() / 1024L + "kb");
    }
}
