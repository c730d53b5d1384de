package unnamed;

/**
 * A parameter that a page leaves in the runtime data (RuntimeDataManager.setPageRuntimeParam)
 * for the page it opens; the opened page clears it once it has arrived.
 */
public class PageRuntimeParam {
}
