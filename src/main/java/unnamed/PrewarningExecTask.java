/*
 * Second step of PrewarningOpenTask: once posted through the select type, run executes an
 * ActionRequest built with 1 via MiddlewareProxy.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

class PrewarningExecTask
  implements Runnable
{
  final PrewarningOpenTask prewarningTask;

  PrewarningExecTask(PrewarningOpenTask openTask)
  {
    this.prewarningTask = openTask;
  }

  @Override
  public void run()
  {
    MiddlewareProxy.executorAction(new ActionRequest(1));
  }
}
