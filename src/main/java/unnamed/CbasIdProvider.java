package unnamed;

/**
 * A page part that reports the page under an id of its own in the statistics.
 */
public interface CbasIdProvider {

    /**
     * @param cbasId
     *            the id the frame configuration gives the page
     * @return the id to report the page under
     */
    String onComponentCreateCbasId(String cbasId);
}
