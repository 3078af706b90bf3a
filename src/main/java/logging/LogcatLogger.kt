/*
 * Forwards each log message unchanged to the shared LogPlatform instance.
 */
package logging

import platform.LogPlatform

class LogcatLogger  : Logging.Logger {
    override fun log(message: String) {
        LogPlatform.instance.log(message)
    }
}
