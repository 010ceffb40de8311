/*
 * Wraps FingerprintManager. startAuthenticate stores the listener and starts a check bound to the
 * CryptoObject made once at construction. Each callback forwards to whatever listener is stored
 * when it fires. A lockout counts as a failure, a cancel ends quietly, and any other error
 * schedules a new attempt on the main looper. cancelAuthenticate drops pending retries and cancels
 * the running check.
 */
package com.model.s.launcher;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a fingerprint check and tells the listener the outcome. After a failed read the check is
 * started again a moment later (FolderDelayedRunnable kind 7).
 */
public class FingerprintCore {
	public interface ResultListener {
		void onAuthenticateSuccess();

		void onAuthenticateFailed();
	}

	private static final long RETRY_DELAY = 1000;

	private final FingerprintManager mFingerprintManager;
	private final CryptoObjectCreator mCryptoObjectCreator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CancellationSignal mCancellationSignal;
	private ResultListener mListener;

	public FingerprintCore(Context context) {
		mFingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
		// Built without a listener, so key setup runs synchronously here. If it fails, checks run
		// with a null CryptoObject.
		mCryptoObjectCreator = new CryptoObjectCreator(null);
	}

	/** The creator of the CryptoObject each check is bound to. */
	public static CryptoObjectCreator getFingerprintManager(FingerprintCore core) {
		return core.mCryptoObjectCreator;
	}

	public boolean isSupported() {
		return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
				&& mFingerprintManager.hasEnrolledFingerprints();
	}

	public void startAuthenticate(ResultListener listener) {
		mListener = listener;
		authenticate(this, mCryptoObjectCreator.getCryptoObject());
	}

	public static void authenticate(final FingerprintCore core, FingerprintManager.CryptoObject cryptoObject) {
		// Without hardware or enrolled fingerprints nothing starts, and the listener hears
		// nothing.
		if (!core.isSupported()) {
			return;
		}
		// A fresh signal for each attempt, so cancelAuthenticate targets the latest one.
		core.mCancellationSignal = new CancellationSignal();
		core.mFingerprintManager.authenticate(cryptoObject, core.mCancellationSignal, 0,
				new FingerprintManager.AuthenticationCallback() {
					@Override
					public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
						if (core.mListener != null) {
							core.mListener.onAuthenticateSuccess();
						}
					}

					@Override
					public void onAuthenticationFailed() {
						if (core.mListener != null) {
							core.mListener.onAuthenticateFailed();
						}
					}

					@Override
					public void onAuthenticationError(int errorCode, CharSequence errString) {
						if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
								|| errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
							if (core.mListener != null) {
								core.mListener.onAuthenticateFailed();
							}
						} else if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
							// The retry runs one second later on the main looper. This repeats for
							// every error that is neither a lockout nor a cancel.
							core.mHandler.postDelayed(new FolderDelayedRunnable(core, 7), RETRY_DELAY);
						}
					}
				}, null);
	}

	public void cancelAuthenticate() {
		// Clearing queued messages first stops a pending retry from restarting the check after it
		// is cancelled.
		mHandler.removeCallbacksAndMessages(null);
		if (mCancellationSignal != null) {
			mCancellationSignal.cancel();
			mCancellationSignal = null;
		}
	}
}
