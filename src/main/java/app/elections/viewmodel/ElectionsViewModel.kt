/*
 * Exposes election results through a mediator that first mirrors an initial load and also watches
 * network connectivity. When the latest stored result is an error and the connection reports
 * CONNECTED, it starts a fresh load. That load is fed through ElectionsResultsObserver, which
 * detaches it once it finishes.
 */
package app.elections.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.util.Resource
import app.data.ElectionsLoader
import app.network.ConnectionStatus
import app.network.NetworkConnectionLiveData
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse

class ElectionsViewModel(
    private val electionsRepository: ElectionsLoader,
    networkConnectionLiveData: NetworkConnectionLiveData
) : ViewModel()
{
    val electionsResults = MediatorLiveData<Resource<ElectionsResultsResponse>>()

    init {
        val resultsSource = electionsRepository.load()
        // This first source is never removed here, so any later emission from it still overwrites
        // the current value.
        electionsResults.addSource(
            resultsSource
        ) { results -> electionsResults.value = results }
        electionsResults.addSource(
            networkConnectionLiveData
        ) { state ->
            val results = electionsResults.value
            // Reload once the connection is back after a failed load
            if (results?.status == Resource.Status.ERROR && state?.status == ConnectionStatus.CONNECTED) {
                val newResultsSource = electionsRepository.load()
                // Each CONNECTED update seen while the stored status is still ERROR starts a
                // separate load with its own observer.
                electionsResults.addSource(newResultsSource, ElectionsResultsObserver(this, newResultsSource))
            }
        }
    }
}
