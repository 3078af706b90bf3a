/*
 * Shows the push notification settings screen, whose one master switch is kept in step with the
 * system notification setting through PushSettingsViewModel. onCreate builds the view model from
 * the injected factory, so injection has to happen before that point. Each onStart reads whether
 * notifications are enabled and writes the result to notificationsEnabled, which the view observes
 * to set the switch. When the user toggles the switch, the change goes to
 * onNotificationAllChecked. Values coming back from the view model are written to the switch while
 * its listener is detached. Every start also reports a screen view to audience analytics and
 * Firebase.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import app.analytics.AudienceAnalytics
import viewbinding.FragmentViewBindings
import app.events.Navigator
import app.pushsettings.PushSettingsViewModel
import app.util.AppUtils
import app.viewmodel.ViewModelFactory
import pl.zalsavan.core.analytics.gemius.ui.GemiusScreenIdDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import pl.zalsavan.info.databinding.FSettingsPushBinding
import pl.zalsavan.wilno.R

class PushSettingsFragment : BaseSettingsFragment() {
    /**
     * Set by injection before onCreate; because the field is lateinit, reading it earlier throws.
     */
    @set:Inject
    lateinit var factory: ViewModelFactory

    @set:Inject
    lateinit var navigator: Navigator

    @set:Inject
    lateinit var audienceAnalytics: AudienceAnalytics

    @set:Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var viewModel: PushSettingsViewModel
    private val viewBinding by FragmentViewBindings.viewBinding(this, FSettingsPushBinding::bind)
    private val gemiusScreenIdentifier by GemiusScreenIdDelegate(this)
    /**
     * Kept in a field so that onSettingChecked can detach and reattach this same instance.
     */
    private val notificationSwitchListener = CompoundButton.OnCheckedChangeListener { _, isNotificationEnabled ->
        viewModel.onNotificationAllChecked(isNotificationEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's own ViewModelStore, so it is not shared with the activity.
        viewModel = ViewModelProvider(viewModelStore, factory)[PushSettingsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_settings_push, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Read again on every start, so a change made in the system settings while the screen was
        // hidden shows when the user returns.
        viewModel.notificationsEnabled.value = viewModel.notificationManagerCompat.areNotificationsEnabled()
        audienceAnalytics.loadWithParams("Ustawienia push notyfikacji", gemiusScreenIdentifier)
        AppUtils.logScreenView(firebaseAnalytics, "Ustawienia push notyfikacji")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        viewBinding.switchAll.setOnCheckedChangeListener(notificationSwitchListener)
        // Tied to viewLifecycleOwner, so observation ends with the view; the current value is
        // delivered as soon as observation becomes active.
        viewModel.notificationsEnabled.observe(viewLifecycleOwner, ::onSettingChecked)
    }

    // The listener is detached while syncing the switch so the update is not sent back to the view model.
    private fun onSettingChecked(isNotificationAllChecked: Boolean) {
        viewBinding.switchAll.setOnCheckedChangeListener(null)
        viewBinding.switchAll.isChecked = isNotificationAllChecked
        viewBinding.switchAll.setOnCheckedChangeListener(notificationSwitchListener)
    }

    companion object
}
