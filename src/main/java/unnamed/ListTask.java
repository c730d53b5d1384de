/*
 * Runnable that, when run, hands its stored list to the static CJTJList.runDeferred.
 */
package unnamed;

import com.evtanix.android.component.CJTJList;

public class ListTask
  implements Runnable
{
  final CJTJList list;
  
  public ListTask(CJTJList list)
  {
    this.list = list;
  }
  
  @Override
  public void run()
  {
    CJTJList.runDeferred(this.list);
  }
}
