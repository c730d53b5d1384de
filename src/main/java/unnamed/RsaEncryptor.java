package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts what a login sends (user name, password) with the server's RSA public key (an X.509
 * key in Base64, as the login carries it), PKCS#1 padding.
 */
public class RsaEncryptor {

	private PublicKey publicKey;

	public void setPublicKey(String base64Key) throws Exception {
		byte[] der = Base64.decode(base64Key.replaceAll("\\s", ""), Base64.DEFAULT);
		publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public byte[] encrypt(PublicKey key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
