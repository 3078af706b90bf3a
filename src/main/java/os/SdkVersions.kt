package os

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {

    val BASE_EXTENSION_VERSION: Int = 0

    init {
        // Extension versions are read once when the class loads; the results are not kept.
        val sdkInt = Build.VERSION.SDK_INT
        // SdkExtensions exists only from SDK 30, so each read is guarded by that level.
        if (sdkInt >= 30) ExtensionVersionReader.getExtensionVersion(30)
        if (sdkInt >= 30) ExtensionVersionReader.getExtensionVersion(31)
        if (sdkInt >= 30) ExtensionVersionReader.getExtensionVersion(33)
        if (sdkInt >= 30) ExtensionVersionReader.getExtensionVersion(1000000)
    }

    object ExtensionVersionReader {
        fun getExtensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
    }

    /**
     * Returns false on release builds. Otherwise it compares strings by order after uppercasing
     * with Locale.ROOT, so case and locale do not matter: build "Tiramisu" against "s" compares
     * "TIRAMISU" >= "S", which gives true.
     */
    fun isAtLeastCodename(codeName: String, buildCodeName: String): Boolean {
        // "REL" means a final release build. Not the pre-release codename.
        return when {
            "REL" == buildCodeName -> false
            else -> {
                val buildUpperCase = buildCodeName.uppercase(Locale.ROOT)
                val codeNameUpperCase = codeName.uppercase(Locale.ROOT)
                when {
                    buildUpperCase >= codeNameUpperCase -> true
                    else -> false
                }

            }
        }

    }
}
