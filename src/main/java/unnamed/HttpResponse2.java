package unnamed;

/**
 * The answer HttpClient2 got: the status code (-2 when the body is a cached copy, whose charset is
 * then unknown), the body and its charset. Callers read the code and body under several names.
 */
public class HttpResponse2 {

	public int code;
	public int statusCode;
	public byte[] body;
	public byte[] data;
	public byte[] contentBytes;
	public String charset;

	public HttpResponse2(int code, byte[] body, String charset) {
		this.code = code;
		this.statusCode = code;
		this.body = body;
		this.data = body;
		this.contentBytes = body;
		this.charset = charset;
	}
}
