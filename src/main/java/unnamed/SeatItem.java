/*
 * Holds the name and id of one entry parsed from the 4003 JSON array.
 */
package unnamed;

class SeatItem {
    String name;
    String id;

	private final TradeOrderManager owner;
	
	SeatItem(TradeOrderManager owner){
		this.owner = owner;
	}

}
