/*
 * Lazily builds one PreferencesStore per delegate the first time it is read as a property on a
 * Context. The store wraps a SingleProcessStore built from a file check of the datastore file, a
 * MigrationRunner, the given corruption handler or else a NoOpHandler, and the shared scope.
 */
package app.datastore

import android.content.Context
import coroutines.TaskScope
import prefstore.PreferenceValues
import prefstore.PreferencesFileCheck
import prefstore.PreferencesStore
import storecore.CorruptionPolicy
import storecore.MigrationRunner
import storecore.SingleProcessStore
import storecore.StoreMigration
import storehandlers.FileReplacingHandler
import storehandlers.NoOpHandler
import kotlin.reflect.KProperty

class PreferenceDataStoreDelegate(
    val name: String,
    val consumer: FileReplacingHandler<PreferenceValues>?,
    val producerMigrations: (Context) -> List<StoreMigration<PreferenceValues>>,
    val scope: TaskScope) {

    /**
     * Volatile so that a store published inside the lock is seen by threads that read it without
     * locking.
     */
    @Volatile
    var store: PreferencesStore? = null
    val lock: Any = Any()

    fun getValue(thisRef: Any, property: KProperty<*>): PreferencesStore {
        // Precondition: thisRef must be a Context, otherwise the cast throws. Only the first
        // caller's application context is used.
        val context = thisRef as Context
        // Double-checked: a store already set is returned without locking. The second null check
        // inside the lock stops two racing callers from each building a store.
        return store ?: synchronized(lock) {
            if (store == null) {
                val applicationContext: Context = context.applicationContext
                val handler = consumer
                val migrations = producerMigrations(applicationContext)
                val fileProducer = DataStoreFileProducer(applicationContext, this)
                val fileCheck = PreferencesFileCheck(fileProducer)
                val corruptionPolicy: CorruptionPolicy<PreferenceValues> = handler ?: NoOpHandler()
                val initTasks = listOf(MigrationRunner(migrations, null))
                store = PreferencesStore(
                    SingleProcessStore(
                        fileCheck,
                        initTasks,
                        corruptionPolicy,
                        scope
                    )
                )
            }
            store!!
        }
    }
}
