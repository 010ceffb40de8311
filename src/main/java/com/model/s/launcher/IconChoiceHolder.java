package com.model.s.launcher;

/** The icon-choice dialog of an EditItemInfo, as the icon-pack picker (IconPackAndVoiceCallbacks) sees it. */
final class IconChoiceHolder {
	final EditItemInfo editItemInfo;

	IconChoiceHolder(EditItemInfo editItemInfo) {
		this.editItemInfo = editItemInfo;
	}
}
