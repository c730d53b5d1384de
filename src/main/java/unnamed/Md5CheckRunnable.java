/*
 * Downloads one URL to a file, hashes it, and deletes the file when the hash equals the one stored
 * for that URL in MainActivity's MD5 map.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.dumptool.MainActivity;

import java.io.File;

public class Md5CheckRunnable implements Runnable
{
    final MainActivity activity;
    final String url;
    final String filePath;

    public Md5CheckRunnable(MainActivity activity, String url, String filePath)
    {
        this.activity = activity;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run()
    {
        MainActivity.downloadFile(activity, url, filePath);
        StringBuilder md5 = Md5Utils.computeFileMd5(filePath);
        // A URL with no stored hash gives null here, so the comparison fails and the file is kept.
        String oldMd5 = (String) MainActivity.getMd5Map().get(url);
        System.out.println("md5=" + md5 + ",oMd5=" + oldMd5 + ",url=" + url);
        // MD5与记录的一致时删除该文件
        if (TextUtils.equals(md5, oldMd5))
        {
            File file = new File(filePath);
            if (file.exists())
            {
                file.delete();
            }
        }
    }
}
