package com.model.s.launcher;

/** A restart request of the drawer: FolderDelayedRunnable kind 2 recreates the launcher it belongs to. */
final class DrawerRestartRequest {
	final DrawerRestartSource source;

	DrawerRestartRequest(AppsCustomizeTabHost host) {
		this.source = new DrawerRestartSource(host);
	}
}
