/*
 * Data entry shown by ZixunAdapter, which reads only its text field. It keeps a final reference to
 * the node given at construction.
 */
package unnamed;

import com.evtanix.android.component.firstpage.TZCKZixunNode;

public class ZixunItem
{

    public String label;
    public String text;
    public String extra;
    public int type;

    final TZCKZixunNode node;

    public ZixunItem(TZCKZixunNode tzckzixunnode)
    {
        super();
        node = tzckzixunnode;
    }
}
