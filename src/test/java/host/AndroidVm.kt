package host

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Surefire run listener for the Robolectric host: names the VM as Android does ("Dalvik") before any test runs,
 * so that Retrofit and OkHttp take their Android platform (callbacks on the main thread), as on a device.
 */
class AndroidVm : RunListener() {
    init {
        // Set in the constructor, so the property is already in place before testRunStarted and
        // any test.
        System.setProperty("java.vm.name", "Dalvik")
    }

    override fun testRunStarted(description: Description?) = Unit
}
