package com.model.s.launcher;

import android.content.Intent;

import callback.CompleteListener;
import app.theme.ItemSelectListener;
import app.theme.ThemeEntry;
import com.welrovan.editlib.ChangeIconSelectActivity;

/**
 * One object serves several callback interfaces. event() always treats the outer object as an
 * IconChoiceHolder, whatever the variant, so it is only valid on instances built with that outer.
 */
final class IconPackAndVoiceCallbacks implements CompleteListener, ItemSelectListener, CryptoObjectCreator$ICryptoObjectCreateListener {
   // Selects which of the merged callbacks this instance implements
   public final int variant;
   final Object owner;

   public IconPackAndVoiceCallbacks(Object outer, int variant) {
      this.variant = variant;
      this.owner = outer;
   }

   @Override
   public void event(Object item) {
      ThemeEntry entry = (ThemeEntry)item;
      // Picking the launcher's own package resets the item icon instead of opening the icon
      // picker.
      boolean isOwnPackage = entry.packageName.equals("com.model.s10.launcher");
      IconChoiceHolder listener = (IconChoiceHolder)this.owner;
      if(isOwnPackage) {
         EditItemInfo.resetItemIcon(listener.editItemInfo);
      } else {
         Intent intent = new Intent(EditItemInfo.getLauncher(listener.editItemInfo), ChangeIconSelectActivity.class);
         intent.putExtra("package_name", entry.packageName);
         intent.putExtra("app_name", entry.name);
         EditItemInfo info = listener.editItemInfo;
         // The picker result comes back under request code 16. If the host is not a Launcher,
         // nothing is started.
         if(EditItemInfo.getLauncher(info) instanceof Launcher) {
            EditItemInfo.getLauncher(info).startActivityForResult(intent, 16);
         }

      }
   }

   @Override
   public void onComplete() {
      switch(this.variant) {
      // Variant 0 expects a Folder as outer. Its drop-down list may be null and is then left
      // alone.
      case 0: {
         Folder folder = (Folder)this.owner;
         if(Folder.getDropDownList(folder) != null) {
            Folder.getDropDownList(folder).toggleDropDownList(Folder.getDropDownList(folder));
         }
         break;
      }
      // Every other variant expects an AppsCustomizeTabHost.
      default: {
         AppsCustomizeTabHost host = (AppsCustomizeTabHost)this.owner;
         if(AppsCustomizeTabHost.getLauncher(host) instanceof Launcher) {
            ((Launcher)AppsCustomizeTabHost.getLauncher(host)).startVoice();
         }
      }
      }

   }
}
