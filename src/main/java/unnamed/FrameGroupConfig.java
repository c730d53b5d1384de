/*
 * Loads framegroup_bit.dat on construction into groups of short-key/int-value pairs. It then maps
 * a frame value plus a key to a configured value. Groups lie between "||" markers, and each item
 * follows a ">>" as "key:value". getValue finds the first group holding the frame among its values
 * and returns that key's value, falling back to key 0. isIndexCode checks a code against the fixed
 * indexCodes list.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class FrameGroupConfig {
	public static final String[] indexCodes = new String[]{"HSZS"};

	private ArrayList groups;
	
	
	public FrameGroupConfig() {
		loadConfig();
	}
	
	private void loadConfig() {
		groups = new ArrayList(5);
		DataInputStream file = AppFrameManager.getAppFrame().getStorageManager().openFile("framegroup_bit.dat");
		String config = null;
		try {
			// available() is taken as the whole file size; a missing or empty file leaves config
			// null and groups empty.
			int size = file != null ? file.available() : 0;
			if (size > 0) {
				byte[] confs = new byte[size];
				file.readFully(confs);
				config = new String(confs, "UTF-8");				
			}
		}catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (file != null) {			
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		if (config != null) {
			String p1 = "||";
			String p2 = ">>";
			String p3 = ":";
			
			int p1_size = p1.length();
			int p2_size = p2.length();
			int p3_size = p3.length();
			int config_size = config.length();
			int start_index = config.indexOf(p1);
			// Last index at which another "||" could still open a group.
			int end = config_size - p1_size;
			
			int end_index = -1;
			if (start_index > -1 && start_index < end) {
				end_index = config.indexOf(p1, start_index + p1_size);
			}
			
			int p2_sub = -1;
			int p3_sub = -1;
			int p3_index = -1;
			String key = null;
			String value = null;
			FrameGroupRule group = null;
			// Example: "||>>1:10>>2:20||>>0:5||" gives two groups, {1→10, 2→20} and {0→5}. Text
			// before the first "||" and after the last one is never parsed.
			while (end_index > 0) {
				group = new FrameGroupRule(this);
				p2_sub = config.indexOf(p2, start_index);
				while (p2_sub > -1) {
					if (p2_sub >= end_index)
						break;
					
					p3_sub = config.indexOf(p2, p2_sub + p2_size);
					// An item ends at the next ">>" or at the group's closing "||", whichever
					// comes first.
					if (p3_sub == -1 || p3_sub > end_index)
						p3_sub = end_index;	
					
					p3_index = config.indexOf(p3, p2_sub);
					key = config.substring(p2_sub + p2_size, p3_index);
					value = config.substring(p3_index + p3_size, p3_sub);
					
					// A non-numeric key or value throws NumberFormatException out of the
					// constructor, since only IOException is caught above.
					group.addItem(Short.valueOf(key).shortValue(), 
							Integer.valueOf(value).intValue());
					
					p2_sub = p3_sub;
				}
				groups.add(group);
				start_index = end_index;
				if (start_index > -1 && start_index < end) {
					end_index = config.indexOf(p1, start_index + p1_size);
				} else {
					// 已到末尾分隔符，结束解析
					end_index = -1;
				}
			}
		}
	}
	
	/**
	 * With the example groups, getValue(20, "2") gives 20; getValue(20, "9") falls back to key 0,
	 * which is absent there, and gives 0; getValue(7, "1") gives 0 since no group holds 7. A key
	 * that is not a short returns frame unchanged.
	 */
	public int getValue(int frame, String key) {
		if (key == null || "".equals(key))
			key = "0";	
		
		try {
			short frame_key = Short.valueOf(key).shortValue();
			frame = findValue(frame_key, frame);
		}catch (NumberFormatException e) {
		}
		
		return frame;
	}
	
	/**
	 * Only the first matching group is searched, and a stored 0 reads the same as a missing key.
	 */
	private int findValue(short key, int group_value) {
		int value = 0;
		
		if (groups == null) 
			return value;
		
		FrameGroupRule group;
		Iterator iter = groups.iterator();
		while (iter.hasNext()) {
			group = (FrameGroupRule) iter.next();
			if (group != null && group.containsValue(group_value)) {
				value = group.getValueByKey(key);
				if (value == 0)
					value = group.getValueByKey((short)0);
				break;
			}
		}
		
		return value;
	}
	
	public static boolean isIndexCode(String code) {
		if(code == null || "".equals(code)){
			return false;
		}
		for(String iCode : indexCodes){
			if(iCode.equals(code)){
				return true;
			}
		}
		return false;
	}
}
