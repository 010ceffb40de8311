/*
 * Builds, once in its constructor, an AES/CBC/PKCS7 cipher set up for encryption with a key kept
 * under a fixed alias in the Android key store, and wraps it in a FingerprintManager.CryptoObject.
 * The key is created on first use. getCryptoObject returns that object, or null when any step
 * threw.
 */
package com.model.s.launcher;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** Makes the cipher-backed CryptoObject a fingerprint check is bound to; the key lives in the Android key store. */
public class CryptoObjectCreator {
	private static final String KEY_NAME = "launcher_fingerprint_key";
	private FingerprintManager.CryptoObject mCryptoObject;

	public CryptoObjectCreator(CryptoObjectCreator$ICryptoObjectCreateListener listener) {
		try {
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			// The key is generated only when the alias is missing, so later instances reuse the
			// same key.
			if (!keyStore.containsAlias(KEY_NAME)) {
				KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
				// The block mode and padding set here must match the transformation string the
				// cipher is requested with below.
				generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
						KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setUserAuthenticationRequired(true)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
						.build());
				generator.generateKey();
			}
			Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC
					+ "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
			cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
			mCryptoObject = new FingerprintManager.CryptoObject(cipher);
		} catch (Exception e) {
			// Without a usable key the check runs with no CryptoObject.
			mCryptoObject = null;
		}
		// Runs after both the success and the failure path, so the listener cannot tell which
		// happened and must check getCryptoObject for null.
		if (listener != null) {
			listener.onComplete();
		}
	}

	public FingerprintManager.CryptoObject getCryptoObject() {
		return mCryptoObject;
	}
}
