package g.base

import android.content.Context

object AppInfoUtil {
    /** The game's versionName, "" when the package manager has none. */
    fun getGameVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
