package com.model.s.launcher;

/** The drawer a restart request came from (FolderDelayedRunnable kind 2). */
final class Workspace$25$8 {
	final AppsCustomizeTabHost this$1;

	Workspace$25$8(AppsCustomizeTabHost host) {
		this.this$1 = host;
	}
}
