/*
 * Responds to a successful lookup of app update info by starting the flexible in-app update flow
 * through the activity's update manager. The activity is both the source of that manager and the
 * host of the flow.
 */
package app.events

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import pl.zalsavan.info.ui.MainActivity

class InAppUpdateCallback(val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        // An update is started only when one is available and the flexible flow is allowed for it.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
            // The same flexible options checked above are passed here, so the flow that starts is
            // of the type just confirmed as allowed.
            activity.getAppUpdateManager().startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
        }
    }
}
