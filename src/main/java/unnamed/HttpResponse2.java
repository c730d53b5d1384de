package unnamed;

/**
 * The answer HttpClient2 got: the status code (-2 when the body is a cached copy, whose charset is
 * then unknown), the body and its charset.
 */
public class HttpResponse2 {

	public int code;
	public byte[] body;
	public String charset;

	public HttpResponse2(int code, byte[] body, String charset) {
		this.code = code;
		this.body = body;
		this.charset = charset;
	}
}
