package app.datastore

import android.content.Context
import java.io.File

class DataStoreFileProducer(val context: Context,
    val holder: PreferenceDataStoreDelegate
) : () -> File {
    /**
     * Always resolved against the application context's filesDir. For example, name "settings"
     * yields ".preferences_pbsettingsdatastore/".
     */
    override fun invoke(): File {
        val curApplicationContext = context.applicationContext
        return File(
            curApplicationContext.filesDir,
            ".preferences_pb" + holder.name + "datastore/"
        )
    }
}
