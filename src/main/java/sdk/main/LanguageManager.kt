package sdk.main

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageManager {
    fun getCurrentLanguage(): String = Locale.getDefault().language

    /** A context whose resources are in the current language; null stands for the app's context. */
    fun changeContextLocale(context: Context?): Context {
        val base = context ?: SdkContextHolder.appContext
        val configuration = Configuration(base.resources.configuration)
        // Only the language is kept, so a default of fr_CA gives a context in plain fr with no
        // country.
        configuration.setLocale(Locale(getCurrentLanguage()))
        return base.createConfigurationContext(configuration)
    }
}
