/*
 * First step of a two-step open: run does no work itself but posts a PrewarningExecTask through
 * the select type, which later executes the action.
 */
package unnamed;

import com.evtanix.android.component.PrewraningSelectType;

public class PrewarningOpenTask
  implements Runnable
{
  final PrewraningSelectType selectType;

  public PrewarningOpenTask(PrewraningSelectType selectType)
  {
    this.selectType = selectType;
  }

  @Override
  public void run()
  {
    this.selectType.post(new PrewarningExecTask(this));
  }
}
