/*
 * Adapter for the file manager list that reads rows from the list component's file items each
 * time, keeping no copy of its own. Rows show the file name and a check box. In mode 0 the check
 * box is visible and wired to a listener that updates the item and the copy button.
 * getSelectedFiles collects the checked files for the copy task.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.component.FileManagerList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class FileManagerAdapter extends BaseAdapter{
	final FileManagerList list;

    public FileManagerAdapter(FileManagerList list) {
       super();
       this.list = list;  
       
    }

	@Override
    public int getCount() {
        // A null item list counts as empty, so the list view shows no rows.
        if(FileManagerList.getFileItems(list) == null){
        	return 0;
        }else {
        	return FileManagerList.getFileItems(list).size();
        }
   }

     @Override
     public Object getItem(int position){
   	return FileManagerList.getFileItems(list).get(position);
   }

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0.
		return 0;
	}
	
	public File[] getSelectedFiles(){
		
		
		// The result keeps list order, and is an empty array rather than null when nothing is
		// checked or the list is null.
		List<File> selectedFiles = new ArrayList<File>();
		if (FileManagerList.getFileItems(list) != null){
			for (FileItem item : (List<FileItem>) FileManagerList.getFileItems(list)) {
        		if(item.checked){
        			selectedFiles.add(FileItem.getFile(item));
        		}
        	}
		}
        
		return selectedFiles.toArray(new File[0]);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
    	// Unlike getCount, this line reads the item list without checking it for null.
    	FileItem item = (FileItem) FileManagerList.getFileItems(list).get(position);
        if (item == null) {
            return null;
        }
        
        View view = null;
        FileViewHolder holder = null;
        if (convertView == null) {
            view = FileManagerList.getInflater(list).inflate(R.layout.file_manager_item, null);
            holder = new FileViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.filename);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);

        } else {
            holder = (FileViewHolder) convertView.getTag();
            view = convertView;
        }
        
        if (holder != null) {
            if (holder.nameView != null && item != null) {
                holder.nameView.setText(FileItem.getFile(item).getName());
                // The listener is removed before setChecked, so restoring a recycled row's state
                // does not fire the previous row's listener and change another item.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(item.checked);
            }
           
            // Outside mode 0 the checkbox is hidden and has no listener.
            if (FileManagerList.getMode(list) == 0) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (holder.checkBox != null) {
                   // Each bind makes a new listener that carries this row's position, so a
                   // recycled row updates the right item.
                   holder.checkBox.setOnCheckedChangeListener(new FileCheckChangeListener(this, position));
                }
     
            }else{
               holder.checkBox.setVisibility(View.GONE); 
            }
            
        }
        
        return view;
	}
}
