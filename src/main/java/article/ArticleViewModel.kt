/*
 * Holds the article id and turns it into the article's loading state. Each new id, including a
 * re-emitted one, switches mediaElement to a fresh repository.getArticle source, and a null id
 * maps to NullLiveData.
 */
package article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.util.Resource
import app.data.ServiceHolder
import app.refresh.NullLiveData
import pl.zalsavan.info.data.pojo.MediaElement

class ArticleViewModel(private val repository: ServiceHolder) : ViewModel() {

    val articleId: MutableLiveData<Long> = MutableLiveData()

    val mediaElement: LiveData<Resource<MediaElement>> = articleId.switchMap { id ->
        if (id == null) NullLiveData<Resource<MediaElement>>()
        else repository.getArticle(id)
    }
}
