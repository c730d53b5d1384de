/*
 * Pairs a file with its checked state for the file manager list; the adapter reads checked
 * directly and gets the file through the static getFile accessor.
 */
package unnamed;

import com.evtanix.android.component.FileManagerList;

import java.io.File;

public class FileItem {
   final FileManagerList list;
    boolean checked;
    private File file;
    
    public static File getFile(FileItem item) {
        return item.file;
    }

    public  FileItem(FileManagerList filemanagerlist, File file, boolean check) {
        list = filemanagerlist;
        checked = false;
        this.file = file;
        checked = check;
    }
    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

}
