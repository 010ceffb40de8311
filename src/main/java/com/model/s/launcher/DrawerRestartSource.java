package com.model.s.launcher;

/** The drawer a restart request came from (FolderDelayedRunnable kind 2). */
final class DrawerRestartSource {
	final AppsCustomizeTabHost host;

	DrawerRestartSource(AppsCustomizeTabHost host) {
		this.host = host;
	}
}
