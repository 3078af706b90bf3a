/*
 * Copies each update from one results source into the view model's mediator, and detaches that
 * source after its first ERROR or SUCCESS.
 */
package app.elections.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.util.Resource
import pl.zalsavan.info.data.pojo.elections.ElectionsResultsResponse

class ElectionsResultsObserver(
    private val viewModel: ElectionsViewModel,
    private val resultsSource: LiveData<Resource<ElectionsResultsResponse>>
) : Observer<Resource<ElectionsResultsResponse>> {
    override fun onChanged(resource: Resource<ElectionsResultsResponse>) {
        viewModel.electionsResults.value = resource
        when (resource.status) {
            // Statuses other than ERROR and SUCCESS keep the source attached, so further updates
            // still reach the mediator.
            Resource.Status.ERROR, Resource.Status.SUCCESS -> viewModel.electionsResults.removeSource(
                resultsSource
            )
            else -> {}
        }
    }
}
