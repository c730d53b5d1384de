/*
 * Keeps two static controllers, built from page ids 2811 and 2812, and chooses one for certain
 * message ids. Each controller is recreated whenever its view is missing or belongs to an activity
 * other than UiManager's current one. releaseAll releases both and drops the singleton, so the
 * next getInstance reads the node manager again.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

public class ControllerManager {
	private static ControllerManager instance = null;
	private static Controller pkController, etfController;
	protected NodeManager nodeManager;

	private ControllerManager() {
		nodeManager = MiddlewareProxy.getNodeManager();
	}

	public synchronized static ControllerManager getInstance() {
		if (instance == null) {
			instance = new ControllerManager();
		}
		return instance;
	}

	public synchronized static void releaseAll() {
		if (pkController != null) {
			pkController.release();
			pkController = null;
		}
		if (etfController != null) {
			etfController.release();
			etfController = null;
		}
		if (instance != null) {
			instance = null;
		}
	}

	public boolean isControllersReady() {

		// True only when both controllers' views belong to the current activity.
		return isControllerAttached(pkController)
				&& isControllerAttached(etfController);
	}

	private boolean isControllerAttached(Controller controller) {
		return MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getActivity() != null
				&& controller != null && controller.getView() != null
				&& controller.getView().getContext() == MiddlewareProxy
						.getUiManager().getActivity();
	}

	public void createControllers() {
		try {
			// If either creation throws, both references become null, so a failure on 2811 also
			// drops the 2812 controller created just before.
			etfController = (Controller)MiddlewareProxy.createController(2812,-1);
			pkController = (Controller)MiddlewareProxy.createController(2811, -1);
		} catch (Exception ex) {
			pkController = null;
			etfController = null;
		}
	}

	private Controller getPkController() {
		// Recreates on every call while the controller is not attached to the current activity.
		if (!isControllerAttached(pkController)) {
			pkController = (Controller)MiddlewareProxy.createController(2811, -1);
		}
		return pkController;
	}

	private Controller getEtfController() {
		if (!isControllerAttached(etfController)) {
			etfController = (Controller)MiddlewareProxy.createController(2812, -1);
		}
		return etfController;
	}

	private int getNodeKind(int page_id) {
		ListNode node =nodeManager.getNode(page_id);
		// 0 for an unknown page, which matches neither 2811 nor 2812.
		return node != null ? node.getKind() : 0;
	}

	/**
	 * Only messages 6626, 6627 and 6629 get a controller. A page matches by its own id or by its
	 * node kind, with 2811 checked first. Anything else returns null.
	 */
	public BaseController getControllerFor(int message_id, int page_id) {

		BaseController bsc = null;

		if (message_id == 6627
				|| message_id == 6626
				|| message_id == 6629) {
			int node_kind = getNodeKind(page_id);
			if (page_id == 2811
					|| node_kind == 2811) {
				bsc = getPkController();
			} else if (page_id == 2812
					|| node_kind==2812) {
				bsc = getEtfController();
			}
		}
		return bsc;

	}

}
