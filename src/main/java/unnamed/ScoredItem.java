package unnamed;

/**
 * An entry that ScoredItemSorter orders by its score, highest first.
 */
public interface ScoredItem {

	int getScore();
}
