/*
 * X509TrustManager that passes both client and server certificate checks to the platform's default
 * trust manager. That manager is looked up once at construction, from the default
 * TrustManagerFactory initialised with a null KeyStore, which selects the system trust store. If
 * no default manager is found, both checks throw CertificateException.
 */
package unnamed;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的证书校验处理https请求的认证
 */
public class TrustAllManager implements X509TrustManager {

	private final X509TrustManager defaultTrustManager;

	private TrustAllManager() {
		defaultTrustManager = findDefaultTrustManager();
	}

	public TrustAllManager(TrustAllManagerAccess access) {
		this();
	}

	// 获取系统默认的X509证书校验器
	private static X509TrustManager findDefaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			// Returns the first X509TrustManager the factory yields; if there is none, or the
			// lookup throws, the result is null.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (defaultTrustManager == null) {
			// Returns an empty array rather than null when no default manager exists.
			return new X509Certificate[0];
		}
		return defaultTrustManager.getAcceptedIssuers();
	}
	
}
