/*
 * Orders node entities by ascending integer position; for example, positions 5, 2, 9 sort as 2, 5,
 * 9.
 */
package unnamed;

import com.evtanix.android.component.firstpage.FirstpageNodeCreator;

import java.util.Comparator;

public class NodePositionComparator implements Comparator {
    public NodePositionComparator(FirstpageNodeCreator creator) {
    	this.creator = creator;
    }
    
	final FirstpageNodeCreator creator;
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return comparePosition((FirstpageNodeEntity) lhs, (FirstpageNodeEntity) rhs);
	}
	
	/**
	 * Returns -1, 0 or 1 without subtracting, so large positions cannot overflow; equal positions
	 * give 0, and their relative order is left to the sort.
	 */
	public int comparePosition(FirstpageNodeEntity lhs, FirstpageNodeEntity rhs) {  
		int cl = 0;  
		if (lhs.position < rhs.position) {  
			cl = -1;  
        } else if (lhs.position == rhs.position) {  
        	cl = 0;  
        } else if (lhs.position > rhs.position) {  
        	cl = 1;
        }
        return cl;  
	};
}
