/*
 * Saves the clicked background choice for a folder and shows it right away: the bean is stored as
 * Gson JSON, applied to the folder's expand layout, any per-folder background color entry is
 * removed, and the dialog closes.
 */
package app.launcher.ui

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.View
import com.cool.launcher.folder.FolderExpandBgBean
import com.google.gson.Gson
import com.model.s.launcher.FolderIcon
import com.model.s.launcher.setting.data.SettingData
import prefs.PrefsHelper

class FolderBgClickListener(
    val context: Context,
    val folderIcon: FolderIcon,
    val bean: FolderExpandBgBean,
    val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val mInfo = folderIcon.mInfo
        val savedBgBeanJson = Gson().toJson(bean)
        // Keyed by folder id, so a new choice overwrites that folder's earlier one.
        PrefsHelper
            .getInstance(context)
            .putString("folder_expand_pref", "folder_bg_" + mInfo.id, savedBgBeanJson)
        folderIcon.getExpandLayout()!!.setFolderBg(bean)
        val id = folderIcon.mInfo.id.toInt()
        val uri: Uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY
        PrefsHelper.getInstance(context).remove(PrefsHelper.getPrefsName(context), "folder_expand_bg_color_" + id)
        dialog.dismiss()
    }
}
