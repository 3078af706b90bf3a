package app.datastore

import android.content.Context
import java.io.File

class DataStoreFileProducer(val context: Context,
    val holder: PreferenceDataStoreDelegate
) : () -> File {
    /**
     * Always resolved against the application context's filesDir. For example, name "settings"
     * yields "datastore/settings.preferences_pb".
     */
    override fun invoke(): File {
        val curApplicationContext = context.applicationContext
        return File(
            curApplicationContext.filesDir,
            "datastore/" + holder.name + ".preferences_pb"
        )
    }
}
