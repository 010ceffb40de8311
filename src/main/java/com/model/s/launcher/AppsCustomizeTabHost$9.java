package com.model.s.launcher;

/** A restart request of the drawer: FolderDelayedRunnable kind 2 recreates the launcher it belongs to. */
final class AppsCustomizeTabHost$9 {
	final DrawerRestartSource this$0;

	AppsCustomizeTabHost$9(AppsCustomizeTabHost host) {
		this.this$0 = new DrawerRestartSource(host);
	}
}
