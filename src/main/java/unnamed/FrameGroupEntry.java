/*
 * Holds one short key and int value of a FrameGroupRule, along with the owning FrameGroupConfig.
 */
package unnamed;

class FrameGroupEntry {
	
	public short key;
	public int value;
	final FrameGroupConfig owner;
	
	public FrameGroupEntry(FrameGroupConfig framegroupconfig, short key,
			int value) {
		owner = framegroupconfig;
		this.key = key;
		this.value = value;
	}
}
