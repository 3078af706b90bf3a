/*
 * Supplies a preferences store's migrations from a Context; every call returns an empty list.
 */
package app.datastore

import android.content.Context
import prefstore.PreferenceValues
import storecore.StoreMigration

object ContextUnitLambda : (Context) -> List<StoreMigration<PreferenceValues>> {
    override fun invoke(context: Context): List<StoreMigration<PreferenceValues>> = emptyList()
}
