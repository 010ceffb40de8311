package favorite

import android.content.Context
import model.ThemeItem
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/*
 * The user's favourite wallpapers: the items are kept in a file of the app, and each wallpaper's
 * heart state in preferences.
 */

private const val PREFS_NAME = "wallpaper_favorite"
private const val FAVORITES_FILE = "favorite_wallpapers"

fun getWallpaperSelectStatus(context: Context?, id: String?): Boolean {
    return context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        ?.getBoolean("${id}_sel", false) ?: false
}

fun updateWallpaperSel(context: Context?, id: String?, selected: Boolean) {
    context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.edit()
        ?.putBoolean("${id}_sel", selected)?.apply()
}

fun addWallpaper(context: Context?, item: ThemeItem) {
    if (context == null) return
    val items = readFavorites(context) ?: return
    if (items.none { it.id == item.id }) {
        items.add(item)
        writeFavorites(context, items)
    }
}

fun removeWallpaper(context: Context?, item: ThemeItem) {
    if (context == null) return
    val items = readFavorites(context) ?: return
    if (items.removeAll { it.id == item.id }) {
        writeFavorites(context, items)
    }
}

/** The stored favourites; null when the file can't be read, so that it isn't written over. */
@Suppress("UNCHECKED_CAST")
private fun readFavorites(context: Context): ArrayList<ThemeItem>? {
    val file = File(context.filesDir, FAVORITES_FILE)
    if (!file.exists()) return ArrayList()
    return try {
        ObjectInputStream(file.inputStream()).use { it.readObject() as ArrayList<ThemeItem> }
    } catch (e: Exception) {
        null
    }
}

private fun writeFavorites(context: Context, items: ArrayList<ThemeItem>) {
    try {
        ObjectOutputStream(File(context.filesDir, FAVORITES_FILE).outputStream()).use { it.writeObject(items) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
