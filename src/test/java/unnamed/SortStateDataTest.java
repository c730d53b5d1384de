package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A click on a column title changes only the order and the field of a list's request lines; the
 * other lines (market, board) stay, and lines the request lacked are added.
 */
public class SortStateDataTest {

	@Test
	public void changeSortRewritesOrderAndFieldAndKeepsTheMarket() {
		SortStateData sort = new SortStateData(0, 34818, null, "sortorder=0\nsortid=34818\nmarketId=9", 9);
		sort.changeSort(1, 10);
		assertEquals("sortorder=1\nsortid=10\nmarketId=9", sort.getSortRequestStr());
		assertEquals(1, sort.getSortOrder());
		assertEquals(10, sort.getSortId());
	}

	@Test
	public void changeSortAddsTheLinesARequestLacks() {
		SortStateData sort = new SortStateData(0, -1, null, "");
		sort.changeSort(0, 19);
		assertEquals("sortid=19\nsortorder=0", sort.getSortRequestStr());
	}
}
