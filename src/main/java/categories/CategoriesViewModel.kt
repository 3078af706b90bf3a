/*
 * Holds the category list state and starts a load on creation and on each fetch call.
 */
package categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.data.CategoryLoader
import app.util.Resource
import pl.zalsavan.info.data.pojo.MediaCategory

/** The category list (GET categories) for the read tab's pager; the graph's menu model. */
class CategoriesViewModel(
    private val networkConnectionLiveData: LiveData<*>,
    private val categoryLoader: CategoryLoader
) : ViewModel() {

    val state = MediatorLiveData<Resource<List<MediaCategory>>>()

    init {
        fetch()
    }

    fun fetch() {
        val source = categoryLoader.load()
        // Copies each resource from the loader's LiveData into state. The source is detached once
        // it reports SUCCESS or ERROR, so later emissions from it are ignored.
        state.addSource(source) { resource ->
            state.value = resource
            if (resource.status != Resource.Status.LOADING) state.removeSource(source)
        }
    }
}
