package unnamed;

/**
 * Base of every decoded server answer. It carries the frame, page and instance id of the request
 * it answers; CommunicationService hands it to the client registered under the instance id.
 */
public abstract class ResponseData implements Response {

	protected int frameId = -1;
	protected int requestId = -1;
	protected int instanceId = -1;
	protected int type;

	public int getFrameId() {
		return frameId;
	}

	@Override
	public int getRequestId() {
		return requestId;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Sets the ids of the request this answers.
	 */
	public void setIds(int frameId, int requestId, int instanceId) {
		this.frameId = frameId;
		this.requestId = requestId;
		this.instanceId = instanceId;
	}

	/**
	 * Answers other than tables are not changed once decoded, so they are shared.
	 */
	public ResponseData copy() {
		return this;
	}

	protected void copyTo(ResponseData des) {
		des.frameId = frameId;
		des.requestId = requestId;
		des.instanceId = instanceId;
		des.type = type;
	}
}
