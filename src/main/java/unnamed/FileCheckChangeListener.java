/*
 * Tracks check box changes for one row of the file list. It records the new state on the file item
 * at its fixed position, then collects the selected files again and enables the copy button only
 * when at least one is checked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.component.FileManagerList;

import java.io.File;

class FileCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final FileManagerAdapter adapter;
    private final int  position;
    
    FileCheckChangeListener(FileManagerAdapter fileManagerAdapter, int position){
    	adapter = fileManagerAdapter;
    	this.position = position;
    }
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A null item list, or a position at or beyond its end, is ignored and nothing changes.
		if (FileManagerList.getFileItems(adapter.list) == null ||
				FileManagerList.getFileItems(adapter.list).size() <= position) {
			return;
		}
		FileItem item = (FileItem) FileManagerList.getFileItems(adapter.list).get(position);
		item.setChecked(isChecked);
		
		File[] files = adapter.getSelectedFiles();
		if (files == null || files.length <= 0) {
			FileManagerList.getCopyButton(adapter.list).setEnabled(false);
		}else{
			FileManagerList.getCopyButton(adapter.list).setEnabled(true);
		}
	}

}
