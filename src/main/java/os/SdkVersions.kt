/*
 * Provides Android SDK version helpers: a class initializer that queries SDK extension versions on
 * API R and later, a thin wrapper around SdkExtensions, and a codename check for pre-release
 * builds.
 */
package os

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {

    val BASE_EXTENSION_VERSION: Int = 0

    init {
        // Extension versions are read once when the class loads; the results are not kept.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.R)
        if (sdkInt >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.S)
        if (sdkInt >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        if (sdkInt >= Build.VERSION_CODES.R) ExtensionVersionReader.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }

    object ExtensionVersionReader {
        fun getExtensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
    }

    fun isAtLeastCodename(codeName: String, buildCodeName: String): Boolean {
        // "REL" means a final release build. Not the pre-release codename.
        return when {
            "REL" == buildCodeName -> false
            else -> {
                // Locale.ROOT keeps the uppercasing independent of the device locale, so letters
                // such as i convert the same everywhere.
                val buildUpperCase = buildCodeName.uppercase(Locale.ROOT)
                val codeNameUpperCase = codeName.uppercase(Locale.ROOT)
                when {
                    // This is a plain lexicographic string comparison: "UPSIDEDOWNCAKE" >=
                    // "TIRAMISU" is true because U sorts after T.
                    buildUpperCase >= codeNameUpperCase -> true
                    else -> false
                }

            }
        }

    }
}
