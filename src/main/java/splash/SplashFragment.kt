/*
 * Shows an empty FrameLayout and, once the view exists, gets SplashViewModel from this fragment's
 * store through the injected factory. It then hands each result to a DetailsObserver. The factory
 * must be injected before onViewCreated, or reading the lateinit field throws.
 */
package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.events.Navigator
import app.ui.DetailsObserver
import app.viewmodel.ViewModelFactory
import javax.inject.Inject

/** Shown on later starts while the vendor list is checked; routes through the navigator. */
class SplashFragment : BaseFragment() {
    @Inject
    lateinit var factory: ViewModelFactory

    @JvmField
    @Inject
    var navigator: Navigator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment's store, so the view model survives view recreation, and a new
        // observer is given the last result again.
        val viewModel = ViewModelProvider(viewModelStore, factory)[SplashViewModel::class.java]
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not stack a second one.
        viewModel.resultLiveData.observe(viewLifecycleOwner, DetailsObserver(this, index))
    }

    companion object {
        /** DetailsObserver's kind for this screen (its default branch). */
        @JvmField
        val index = -1
    }
}
