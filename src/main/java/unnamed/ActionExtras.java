package unnamed;

/**
 * Extra data of an action that the runtime data keeps for the page it opens
 * (RuntimeDataManager.setActionExtras); the IPO subscription page clears it when it goes away.
 */
public class ActionExtras {
}
