/*
 * Shows the user's consent settings as a web page in a WebView, using a URL that ConsentViewModel
 * delivers as a Resource<String>. onCreate gets the view model and starts the load before any view
 * exists. onViewCreated then wires the retry button and observes the state, which switches between
 * the progress bar, the error panel and the loaded page. When the page opens a tcs: link, the deep
 * link handler saves the TC string and vendor list version through the view model and leaves the
 * screen. On first use it opens the main screen; otherwise it pops the back stack or goes back to
 * main.
 */
package consents.ui

import app.analytics.AudienceAnalytics
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BackPressHandler
import app.events.Navigator
import app.util.logScreenView
import app.viewmodel.ViewModelFactory
import article.ScreenHost
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.Resource
import consent.ConsentViewModel
import javax.inject.Inject
import pl.zalsavan.info.databinding.FConsentsBinding
import pl.zalsavan.wilno.R
import viewbinding.viewBinding as fragmentViewBinding

class ConsentsFragment : BaseFragment(), ScreenHost.ScreenHostListener, BackPressHandler {

    @Inject
    lateinit var factory: ViewModelFactory
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var gemiusAudienceAnalytics: AudienceAnalytics
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var viewModel: ConsentViewModel
    private val viewBinding by fragmentViewBinding(FConsentsBinding::bind)
    private val gemiusScreenId by GemiusScreenIdDelegate(this)

    /**
     * Falls back to false when there are no arguments or the key is absent. It decides where the
     * user is sent after consent is saved.
     */
    private val isFirstUse by lazy {
        arguments?.getBoolean(IS_FIRST_USE, false) ?: false
    }
    /**
     * Falls back to true when unset. The same value is passed to every loadConsents call,
     * including retries from the error panel.
     */
    private val shouldShowRevokeButton by lazy {
        arguments?.getBoolean(SHOULD_SHOW_REVOKE_BUTTON, true) ?: true
    }

    override val webView: WebView get() = viewBinding.consetsWebView
    override val rootView: ConstraintLayout get() = viewBinding.errorRoot.root
    override val progressView: View get() = viewBinding.pbProgress

    /**
     * Returns true only when the WebView had history to step back through; returning false leaves
     * the back press unhandled here.
     */
    override fun onBackPressed(): Boolean {
        if (viewBinding.consetsWebView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(viewModelStore, factory).get(ConsentViewModel::class.java)
        // The load starts here, before the view exists; its result is picked up once onViewCreated
        // starts observing consentsState.
        viewModel.loadConsents(shouldShowRevokeButton)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.f_consents, container, false)

    override fun onStart() {
        super.onStart()
        gemiusAudienceAnalytics.loadWithParams("Moje zgody", gemiusScreenId)
        logScreenView(firebaseAnalytics, "Moje zgody")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.errorRoot.retryButton.setOnClickListener { viewModel.loadConsents(shouldShowRevokeButton) }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which
        // matters because the observer touches viewBinding.
        viewModel.consentsState.observe(viewLifecycleOwner, consentsState)
    }

    private val consentsState = Observer<Resource<String>> { consentsResource ->
        when (consentsResource.status) {
            Resource.Status.LOADING -> {
                viewBinding.errorRoot.root.isVisible = false
                viewBinding.pbProgress.isVisible = true
            }
            Resource.Status.SUCCESS -> {
                viewBinding.errorRoot.root.isVisible = false
                viewBinding.pbProgress.isVisible = false

                // DOM storage is switched on before loadUrl, so the page has it from its first
                // load.
                viewBinding.consetsWebView.settings.domStorageEnabled = true
                // A SUCCESS with null data hides the progress bar but leaves the WebView as it
                // was.
                consentsResource.data?.let { viewBinding.consetsWebView.loadUrl(it) }
            }
            Resource.Status.ERROR -> {
                viewBinding.pbProgress.isVisible = false
                viewBinding.errorRoot.root.isVisible = true
            }
            else -> Unit
        }
    }

    // Handles "tcs" links that carry the TC string (as host) and the vendor list version.
    override val deepLinkHandler: ((uri: Uri) -> Boolean)
        get() = { uri ->
            var handled = false
            when (uri.scheme) {
                "tcs" -> {
                    val tcString = uri.host
                    val vlVer = try {
                        uri.getQueryParameter("vlver")?.toLong()
                    } catch (e: Exception) {
                        null
                    }
                    if (tcString != null && vlVer != null) {
                        viewModel.saveTcStringAndVersion(tcString, vlVer)
                        if (isFirstUse) {
                            navigator.openMain()
                        } else {
                            // With back stack entries the fragment pops itself; with none there is
                            // nothing to return to, so the navigator goes back to main.
                            val backStackCount = parentFragmentManager.backStackEntryCount
                            if (backStackCount > 0) {
                                parentFragmentManager.popBackStack()
                            } else {
                                navigator.backToMain()
                            }
                        }
                    }
                    // Any tcs link counts as handled, even when the host or vlver is missing and
                    // nothing was saved.
                    handled = true
                }
            }

            handled
        }

    override val listener: ScreenHost.ScreenHostListener
        get() = this

    fun setRootVisible(visible: Boolean) {
        // Toggles the error panel directly, outside the consentsState observer.
        viewBinding.errorRoot.root.isVisible = visible
    }

    companion object {
        const val IS_FIRST_USE = "IS_FIRST_USE"
        const val SHOULD_SHOW_REVOKE_BUTTON = "SHOULD_SHOW_REVOKE_BUTTON"
    }
}
