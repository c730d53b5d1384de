package unnamed;

/**
 * A chart view told of changes to what its curves show.
 */
public interface TechChangeListener {
    /**
     * A unit switched to techId.
     */
    void onTechChange(int techId);

    /**
     * The user chose a period (type 1) or a technical curve (type 2) with id.
     */
    void onPeroidOrTechChanage(int type, int id);

    /**
     * The price adjustment of the curves changed.
     */
    void notifyCFQChanage();
}
