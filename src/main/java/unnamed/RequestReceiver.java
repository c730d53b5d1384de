package unnamed;

/**
 * A request client that reads answers as Response. Clients override either form of receive:
 * an answer delivered as ResponseData reaches receive(Response) unless receive(ResponseData) is
 * overridden.
 */
public interface RequestReceiver extends RequestListener2 {

	default void receive(Response response) {
	}

	@Override
	default void receive(ResponseData data) {
		receive((Response) data);
	}
}
