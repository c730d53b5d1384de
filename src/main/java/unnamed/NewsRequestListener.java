package unnamed;

/**
 * Receives what a NewsRequester gets: the request's status (1 requesting, 2 done, 4 failed, 5 timed
 * out, 6 no network, 7 bad data) and the parsed answer.
 */
public interface NewsRequestListener {

	void changeInfoStatus(int status);

	void handleStruct(DataItem2 struct);
}
