/*
 * Acts as one LiveData observer for several screens and picks the branch by the integer type given
 * at construction. Type 0 is for ArticleFragment, 1 for ConsentsFragment, 2 and 3 for the two
 * CategoryFragment classes, and any other value for VideoPlayerFragment. Each branch casts both
 * the fragment and the emitted value to the types it expects, so a type that does not match the
 * fragment fails with ClassCastException. The branches turn a status into view visibility calls
 * and, on success, into loading a URL or starting playback.
 */
package article

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util.Resource
import app.data.state.ListingState
import app.data.state.ListingStatus
import category.CategoryFragment
import consents.ui.ConsentsFragment
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.data.pojo.video.Video
import pl.zalsavan.info.data.pojo.video.toSources
import pl.zalsavan.wilno.R
import ui.video.VideoPlayerFragment

class FragmentObserver(private val fragment: Fragment, private val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val articleFragment = fragment as ArticleFragment
                val resource = value as Resource<MediaElement>?
                when (resource!!.status) {
                    Resource.Status.LOADING -> {
                        // Each status activates the fragment's matching loading, content or error
                        // state.
                        articleFragment.loadingState.activate()
                    }
                    Resource.Status.SUCCESS -> {
                        articleFragment.contentState.activate()
                        // No page loads when the element has no web_url, even though the content
                        // state is already active.
                        resource.data?.web_url?.let { articleFragment.loadUrl(it) }
                    }
                    Resource.Status.ERROR -> {
                        articleFragment.errorState.activate()
                        // Only a 404 leaves the screen, with a toast. Other errors keep the error
                        // state up, where the retry button can re-request the article.
                        if (resource.errorCode != null && resource.errorCode == 404) {
                            Toast.makeText(articleFragment.requireActivity(), R.string.no_content_available, Toast.LENGTH_LONG).show()
                            articleFragment.navigator.backToMain()
                        }
                    }
                    else -> {}
                }
            }
            1 -> {
                val consentsFragment = fragment as ConsentsFragment
                val resource = value as Resource<String>?
                when (resource?.status) {
                    Resource.Status.SUCCESS -> {
                        consentsFragment.progressView.visibility = View.GONE
                        val data = resource.data
                        // A success without a URL is handled like an error: the root is shown
                        // instead of loading a page.
                        if (data == null) {
                            consentsFragment.setRootVisible(true)
                        } else {
                            consentsFragment.webView.loadUrl(data)
                        }
                    }
                    Resource.Status.ERROR -> {
                        // Progress is hidden on both success and error; only LOADING shows it, and
                        // LOADING also hides the root.
                        consentsFragment.progressView.visibility = View.GONE
                        consentsFragment.setRootVisible(true)
                    }
                    Resource.Status.LOADING -> {
                        consentsFragment.progressView.visibility = View.VISIBLE
                        consentsFragment.setRootVisible(false)
                    }
                    else -> {}
                }
            }
            2 -> {
                val categoryFragment = fragment as CategoryFragment
                val listingState = value as ListingState?
                when (listingState?.status) {
                    ListingStatus.FAILED -> {
                        @Suppress("DEPRECATION")
                        val info = (categoryFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        val connected = info != null && info.isConnectedOrConnecting
                        // Offline, a failure leaves the views as they were. Only a failure while
                        // connected hides the loading view and the list and shows the header.
                        if (connected) {
                            categoryFragment.setLoadingVisible(false)
                            categoryFragment.setRecyclerVisible(false)
                            categoryFragment.setHeaderVisible(true)
                        }
                    }
                    ListingStatus.LOADING -> {
                        categoryFragment.setRecyclerVisible(false)
                        categoryFragment.setHeaderVisible(false)
                        categoryFragment.setLoadingVisible(true)
                    }
                    ListingStatus.SUCCESS -> {
                        categoryFragment.setHeaderVisible(false)
                        categoryFragment.setLoadingVisible(false)
                        categoryFragment.setRecyclerVisible(true)
                    }
                    else -> {}
                }
            }
            3 -> {
                // Same flow as type 2, but for the other CategoryFragment class, whose setters are
                // named for a list and an error view instead of a recycler and a header.
                val categoryFragment = fragment as app.category.CategoryFragment
                val listingState = value as ListingState?
                when (listingState?.status) {
                    ListingStatus.FAILED -> {
                        @Suppress("DEPRECATION")
                        val info = (categoryFragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        val connected = info != null && info.isConnectedOrConnecting
                        if (connected) {
                            categoryFragment.setLoadingVisible(false)
                            categoryFragment.setListVisible(false)
                            categoryFragment.setErrorVisible(true)
                        }
                    }
                    ListingStatus.LOADING -> {
                        categoryFragment.setListVisible(false)
                        categoryFragment.setErrorVisible(false)
                        categoryFragment.setLoadingVisible(true)
                    }
                    ListingStatus.SUCCESS -> {
                        categoryFragment.setErrorVisible(false)
                        categoryFragment.setLoadingVisible(false)
                        categoryFragment.setListVisible(true)
                    }
                    else -> {}
                }
            }
            else -> {
                val playerFragment = fragment as VideoPlayerFragment
                val videoResource = value as Resource<Video>?
                when (videoResource!!.status) {
                    Resource.Status.SUCCESS -> {
                        playerFragment.viewBinding.playerView.setLoading(false)
                        playerFragment.viewBinding.playerView.errorLayer.hide()
                        val video = videoResource.data
                        // Both cases show the no-content message with a back action, each with its
                        // own code: a success with no video, and a video whose sources come out
                        // empty.
                        if (video == null) {
                            playerFragment.viewBinding.playerView.errorLayer.show(
                                playerFragment.getString(R.string.no_content),
                                1000002,
                                { playerFragment.requireActivity().onBackPressed() }
                            )
                        } else {
                            val videoSource = video.toSources()
                            if (!videoSource.sources.isEmpty()) {
                                // The view is tracked before playback starts, and only when there
                                // is something to play.
                                playerFragment.playerViewModel.trackVideoView(video)
                                playerFragment.playSources(videoSource)
                            } else {
                                playerFragment.viewBinding.playerView.errorLayer.show(
                                    playerFragment.getString(R.string.no_content),
                                    1000003,
                                    { playerFragment.requireActivity().onBackPressed() }
                                )
                            }
                        }
                    }
                    Resource.Status.LOADING -> {
                        // Loading also hides any error layer left from an earlier failure.
                        playerFragment.viewBinding.playerView.setLoading(true)
                        playerFragment.viewBinding.playerView.errorLayer.hide()
                    }
                    Resource.Status.ERROR -> {
                        playerFragment.viewBinding.playerView.setLoading(false)
                        // A load error offers a reload through playerFragment.reload rather than
                        // going back.
                        playerFragment.viewBinding.playerView.errorLayer.show(
                            playerFragment.getString(R.string.check_connection),
                            1000001,
                            { playerFragment.reload() }
                        )
                    }
                    else -> {}
                }
            }
        }
    }

}
