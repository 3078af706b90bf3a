package app.events

import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.appupdate.c_2
import kotlin.jvm.internal.Lambda
import pl.zalsavan.info.ui.MainActivity

class InAppUpdateCallback(val activity: MainActivity) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(info: Any?): Any? {
        val appUpdateInfo = info as a_2
        // An update is started only when the status is 2 and the info yields a result for this
        // update type.
        if (appUpdateInfo.a == 2 &&
                appUpdateInfo.a(c_2.c()) != null) {
            activity.appUpdateManager.startUpdate(appUpdateInfo, activity)
        }
        // The callback returns Unit; its result carries no meaning.
        return Unit
    }
}
