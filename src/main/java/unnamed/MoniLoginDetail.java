package unnamed;

/**
 * What the simulated trading (moni) account last showed, kept in the runtime data by the
 * account's key: its subtitle, balance, capital, three figures, the flag text and the summary.
 */
public class MoniLoginDetail {

	public String subtitle;
	public String balance;
	public String capital;
	public String firstValue;
	public String secondValue;
	public String thirdValue;
	public String flagText;
	public String summary;
}
