package com.model.s.launcher;

/**
 * A delayed check after the purchase flow was started from the Prime screen (kind 1): the screen
 * shows the current Prime state again, whatever the purchase outcome.
 */
final class ClingTask implements Runnable {
	final Launcher$17 owner;
	final int kind;

	ClingTask(Launcher$17 owner, int kind) {
		this.owner = owner;
		this.kind = kind;
	}

	@Override
	public void run() {
		ABCPrimeFeaturesPrefActivity activity = (ABCPrimeFeaturesPrefActivity) owner.dialog;
		if (!activity.isFinishing()) {
			activity.updatePrimeState();
		}
	}
}
