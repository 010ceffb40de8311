package com.model.s.launcher;

/** The icon-choice dialog of an EditItemInfo, as the icon-pack picker (Folder$1) sees it. */
final class EditItemInfo$6 {
	final EditItemInfo this$0;

	EditItemInfo$6(EditItemInfo editItemInfo) {
		this.this$0 = editItemInfo;
	}
}
