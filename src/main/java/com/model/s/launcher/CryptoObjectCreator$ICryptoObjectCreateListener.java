/*
 * Called once at the end of CryptoObjectCreator's constructor, whether or not key setup succeeded.
 */
package com.model.s.launcher;

public interface CryptoObjectCreator$ICryptoObjectCreateListener {
	void onComplete();
}
