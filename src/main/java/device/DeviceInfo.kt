package device

import android.app.Application

/** Facts about the device the screens adapt to. */
class DeviceInfo(application: Application) {
    /** A phone rather than a tablet: the smallest screen side is under 600 dp. */
    val isSmartphone: Boolean = application.resources.configuration.smallestScreenWidthDp < 600
}
