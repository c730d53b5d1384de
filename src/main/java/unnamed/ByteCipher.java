package unnamed;

/**
 * 本地文件加解密
 * <p>
 * Enciphers the bytes of the app's saved account files in place, and deciphers them with the
 * same key. Each byte is mixed with a key byte and with the enciphered byte before it, so a
 * change to one byte changes every byte after it.
 */
public class ByteCipher {

	private final byte[] key;

	public ByteCipher(byte[] key) {
		this.key = key.length > 0 ? key.clone() : new byte[] { 0 };
	}

	/**
	 * Enciphers (encrypt true) or deciphers (encrypt false) len bytes of data from off, in place.
	 */
	public void crypt(byte[] data, int off, int len, boolean encrypt) {
		byte previous = 0;
		for (int i = 0; i < len; i++) {
			byte k = (byte) (key[i % key.length] + i);
			byte in = data[off + i];
			byte out = (byte) (in ^ k ^ previous);
			data[off + i] = out;
			previous = encrypt ? out : in;
		}
	}
}
