/*
 * Copies the selected files into the list's target directory on a background thread. onPreExecute
 * shows a non-cancelable progress dialog, and doInBackground passes the first file array to the
 * copy helper. onPostExecute then dismisses the dialog, clears the selection, rescans the target
 * directory and shows a completion toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evtanix.android.component.FileManagerList;

import java.io.File;

public class FileCopyTask extends AsyncTask{
	final FileManagerList list;

    public FileCopyTask(FileManagerList list) {
       super();
       this.list = list;
    }
    
    protected Integer copyFiles(File[]... arrayFile) {
	// Only the first array is copied, and the null return means onCopyDone receives no count.
	FileUtil.copy(arrayFile[0], FileManagerList.getTargetDir(list));
	
	return null;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return copyFiles((File[][]) params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        onCopyDone((Integer) result);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog that exists and is not showing is reused; in every other case a new one is
        // created and stored on the list.
        if (FileManagerList.getProgressDialog(list) != null
                && !FileManagerList.getProgressDialog(list).isShowing()) {
            FileManagerList.getProgressDialog(list).show();
        } else {
        	FileManagerList.setProgressDialog(list, new ProgressDialog(list.getContext()));
          FileManagerList.getProgressDialog(list).setCancelable(false);
          FileManagerList.getProgressDialog(list).setCanceledOnTouchOutside(false);
          FileManagerList.getProgressDialog(list).setMessage("正在拷贝文件....");
          FileManagerList.getProgressDialog(list).show(); 

        }       
    }

    protected void onCopyDone(Integer result) {
        super.onPostExecute(result);
        if (FileManagerList.getProgressDialog(list) != null) {
              if (FileManagerList.getProgressDialog(list).isShowing()) {
            	  FileManagerList.getProgressDialog(list).dismiss();
            	  // The reference is cleared after dismissal, so the next copy builds a fresh
            	  // dialog.
            	  FileManagerList.setProgressDialog(list, null);
              }
        }
        // The selection is cleared before the rescan reloads the target directory's listing.
        FileManagerList.setSelectedFiles(list, null);   
        list.scanFile(FileManagerList.getTargetDir(list));
        Toast.makeText(list.getContext(), "拷贝完成", Toast.LENGTH_SHORT).show();
    }
}
