/*
 * Configures the Gemius audience SDK from string resources at construction, then turns Fetcher
 * calls into partial page-view events. Both load methods build a map with SCREEN_HIT first and
 * then copy extraData over it, so an extraData key named SCREEN_HIT replaces the action or screen
 * name. The two methods share lastScreenId: load with forceReloaded clears it, so the next
 * loadWithParams sends unless its own id is also null.
 */
package app.analytics

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import com.gemius.sdk.internal.config.Config
import com.gemius.sdk.internal.utils.UriUtils
import pl.zalsavan.wilno.R
import net.ixsator.Fetcher

private const val TAG = "GemiusAudienceAnalytics"

class AudienceAnalytics(private val application: Application) : Fetcher {
    init {
        val gemiusScriptUrl = application.getString(R.string.gemius_script_url)
        val gemiusScriptIdentifier = application.getString(R.string.gemius_audience_script_identifier)
        val message = """Initializing Gemius $TAG
            |GEMIUS_SCRIPT_URL: $gemiusScriptUrl
            |GEMIUS_SCRIPT_IDENTIFIER: $gemiusScriptIdentifier""".trimMargin()
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message)
        }
        val config = AudienceConfig.getSingleton()
        val hitCollectorUri: Uri? = Uri.parse(gemiusScriptUrl)
        if (hitCollectorUri == null) {
            config.setHitCollectorHost(null)
        } else {
            UriUtils.requireHttpsScheme(hitCollectorUri)
            config.setHitCollectorHost(hitCollectorUri.toString())
            Config.get().cookieHelperConfig.setHitDomain(hitCollectorUri.toString(), true)
        }
        Config.get().cookieHelperConfig.setHitDomain(gemiusScriptUrl, true)
        config.setScriptIdentifier(gemiusScriptIdentifier)
    }

    /**
     * Id of the last screen hit sent by loadWithParams, used to drop repeats; it is null at start
     * and after a forced load call.
     */
    private var lastScreenId: String? = null
    private var lastScreenName: String? = null

    override fun load(action: String, extraData: Map<String, String>?, forceReloaded: Boolean) {
        // The reset happens before the empty check, so a forced call with an empty action still
        // clears the remembered id while sending nothing.
        if (forceReloaded) {
            lastScreenId = null
        }
        if (!TextUtils.isEmpty(action)) {
            // For action "home" and extraData {"SCREEN_HIT": "x", "a": "1"}, the event carries
            // SCREEN_HIT=x and a=1.
            val params = mapOf("SCREEN_HIT" to action).toMutableMap()
            extraData?.let(params::putAll)
            AudienceEvent(application).apply {
                setEventType(BaseEvent.EventType.PARTIAL_PAGEVIEW)
                setExtraParameters(params)
            }
                .also {
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Sending user action event: $action, extra params: $params")
                    }
                }
                .sendEvent()
        }
    }

    override fun loadWithParams(
        screenName: String?,
        screenId: String?,
        extraData: Map<String, String>?,
        forceReloaded: Boolean
    ) {
        // A hit is skipped when the id matches the last one sent, unless the reload is forced. Two
        // null ids also count as a match.
        if (screenId == lastScreenId && !forceReloaded) {
            return
        }

        val params = mapOf("SCREEN_HIT" to screenName).toMutableMap()
        extraData?.let(params::putAll)
        AudienceEvent(application).apply {
            setEventType(BaseEvent.EventType.PARTIAL_PAGEVIEW)
            setExtraParameters(params)
        }
            .also {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Sending screen hit event: $screenName with screen id: $screenId, extra params: $params")
                }
            }
            .sendEvent()

        // The remembered id changes only after a hit is sent, so skipped calls leave it as it was.
        lastScreenId = screenId
        lastScreenName = screenName
    }
}
