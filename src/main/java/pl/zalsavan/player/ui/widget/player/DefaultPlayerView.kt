/*
 * A PlayerView that finds its custom layers' child views when it is built and wraps them in the
 * bindings for controls, settings and error layers. A required child that is missing makes
 * construction throw a NullPointerException naming that view's resource. After the bindings are
 * built, the constructor creates the layer objects, styles the buffering spinner and wires the
 * click listeners that open and close the settings layer and jump the player to its default
 * position. The subtitle helper is tied to attachment: its captioning listener is added when the
 * view is attached to a window and removed when it is detached.
 */
package pl.zalsavan.player.ui.widget.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import common.CommonUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import controls.ScreenOptions
import databinding.ControlsBinding
import databinding.ErrorBinding
import wf.SettingsBinding
import app.widget.ErrorLayer
import helpers.PlayerAccessibilityDelegate
import helpers.SubtitleHelper
import app.layout.ScreenBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import pl.zalsavan.wilno.R
import app.ui2.ViewIds
import settings.SettingsView
import app.playerui.TimeStyle

/**
 * Only the two-argument constructor exists, so the view can be created from layout XML, not from
 * code with a Context alone.
 */
class DefaultPlayerView : PlayerView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Property initializers run after the PlayerView constructor, so findViewById searches the
     * hierarchy that constructor built; this view is not nullable and is used without checks in
     * setLoading.
     */
    private val progressBar: ProgressBar = findViewById(ViewIds.exo_buffering)
    /**
     * Nullable because the layout may lack it, but castingView dereferences it with !! and throws
     * if it is absent.
     */
    private val chromecastMessage: TextView? = findViewById(ViewIds.tvChromecastMessage)

    /** Shown while a Cast device plays. */
    val castingView: View get() = chromecastMessage!!

    /**
     * Built from the superclass's subtitleView and used by the attach and detach callbacks below.
     */
    private val subtitleHelper: SubtitleHelper
    val mainControlsLayer: ScreenOptions
    val settingsLayer: SettingsView
    /**
     * Kept only as a reference; this class never reads it after construction.
     */
    private val playbackLayer: ScreenBinding
    val errorLayer: ErrorLayer

    /**
     * The default-style attribute lets a theme supply the view's attributes.
     */
    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs, R.attr.tvp_player_default_playerview_style)

    /**
     * Kotlin runs this block after the property initializers above, so progressBar is already set
     * when it is styled below.
     */
    init {
        // Main controls layer, included in the controls root
        val controlsRoot = findViewById<View>(ViewIds.default_controls_layer_root)
        // Each lookup below follows one pattern: search the parent, cast to the expected type, and
        // throw with the resource name if the result is null.
        val controlsView = CommonUtils.findChildViewById(controlsRoot, ViewIds.tvp_player_layer_controls_default)
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsRoot.resources.getResourceName(ViewIds.tvp_player_layer_controls_default))

        // The result is discarded; the lookup only checks that the layout has this view, so a
        // layout without it fails construction.
        CommonUtils.findChildViewById(controlsView, ViewIds.bottom_seek_guideline) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.bottom_seek_guideline))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_duration) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_duration))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_ffwd) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_ffwd))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_pause) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_pause))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_play) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_play))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_position) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_position))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_progress) as DefaultTimeBar?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_progress))
        CommonUtils.findChildViewById(controlsView, ViewIds.exo_rew) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.exo_rew))
        // Views kept in vals are either passed into ControlsBinding or given a click listener
        // further down.
        val liveLabelContainer = CommonUtils.findChildViewById(controlsView, ViewIds.live_label_container) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.live_label_container))
        val playPauseContainer = CommonUtils.findChildViewById(controlsView, ViewIds.play_pause_container) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.play_pause_container))
        val playerMenuContainer = CommonUtils.findChildViewById(controlsView, ViewIds.player_menu_container) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.player_menu_container))
        val playerNext = CommonUtils.findChildViewById(controlsView, ViewIds.player_next) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.player_next))
        val playerOptions = CommonUtils.findChildViewById(controlsView, ViewIds.player_options) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.player_options))
        val playerPrev = CommonUtils.findChildViewById(controlsView, ViewIds.player_prev) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.player_prev))
        val playerSubs = CommonUtils.findChildViewById(controlsView, ViewIds.player_subs) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.player_subs))
        val seekGroup = CommonUtils.findChildViewById(controlsView, ViewIds.seek_group) as Group?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.seek_group))
        CommonUtils.findChildViewById(controlsView, ViewIds.time_divider) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.time_divider))
        val timeTextContainer = CommonUtils.findChildViewById(controlsView, ViewIds.time_text_container) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.time_text_container))
        val fullscreenButton = CommonUtils.findChildViewById(controlsView, ViewIds.tvp_player_fullscreen_view) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsView.resources.getResourceName(ViewIds.tvp_player_fullscreen_view))
        // Casting the controls view to ConstraintLayout throws ClassCastException if the layout's
        // root for this layer is another type.
        val controlsBinding = ControlsBinding(controlsView as ConstraintLayout, liveLabelContainer,
                playPauseContainer, playerMenuContainer, playerNext, playerOptions,
                playerPrev, playerSubs, seekGroup, timeTextContainer, fullscreenButton)

        // Settings layer, included in the controls root
        val settingsView = CommonUtils.findChildViewById(controlsRoot, ViewIds.tvp_player_layer_controls_settings)
                ?: throw NullPointerException("Missing required view with ID: " +
                        controlsRoot.resources.getResourceName(ViewIds.tvp_player_layer_controls_settings))

        // Again only checked to exist, not kept.
        CommonUtils.findChildViewById(settingsView, ViewIds.divider)
                ?: throw NullPointerException("Missing required view with ID: " +
                        settingsView.resources.getResourceName(ViewIds.divider))
        val menuBack = CommonUtils.findChildViewById(settingsView, ViewIds.menu_back) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        settingsView.resources.getResourceName(ViewIds.menu_back))
        val menuClose = CommonUtils.findChildViewById(settingsView, ViewIds.menu_close) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        settingsView.resources.getResourceName(ViewIds.menu_close))
        val menuList = CommonUtils.findChildViewById(settingsView, ViewIds.menu_list) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        settingsView.resources.getResourceName(ViewIds.menu_list))
        val menuTitle = CommonUtils.findChildViewById(settingsView, ViewIds.menu_title) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        settingsView.resources.getResourceName(ViewIds.menu_title))
        CommonUtils.findChildViewById(settingsView, ViewIds.top_barier) as Barrier?
                ?: throw NullPointerException("Missing required view with ID: " +
                        settingsView.resources.getResourceName(ViewIds.top_barier))
        // menuBack is bound here, but only menuClose gets a listener in this class.
        val settingsBinding = SettingsBinding(settingsView as ConstraintLayout, menuBack, menuClose,
                menuList, menuTitle)

        // Error layer
        val errorRoot = findViewById<View>(ViewIds.error_root)
        // The error layer is found from this view's own hierarchy, not from the controls root used
        // above.
        val refreshButton = CommonUtils.findChildViewById(errorRoot, ViewIds.btn_refresh) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.btn_refresh))
        val errorCode = CommonUtils.findChildViewById(errorRoot, ViewIds.error_code) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_code))
        CommonUtils.findChildViewById(errorRoot, ViewIds.error_default_text) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_default_text))
        CommonUtils.findChildViewById(errorRoot, ViewIds.error_end_guideline) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_end_guideline))
        val errorIcon = CommonUtils.findChildViewById(errorRoot, ViewIds.error_icon) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_icon))
        val errorMessage = CommonUtils.findChildViewById(errorRoot, ViewIds.error_message) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_message))
        val errorRefreshMessage = CommonUtils.findChildViewById(errorRoot, ViewIds.error_refresh_message) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_refresh_message))
        // The error root must be a ConstraintLayout; the cast throws otherwise.
        val errorRootLayout = errorRoot as ConstraintLayout
        CommonUtils.findChildViewById(errorRoot, ViewIds.error_start_guideline) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: " +
                        errorRoot.resources.getResourceName(ViewIds.error_start_guideline))
        val errorBinding = ErrorBinding(errorRootLayout, refreshButton, errorCode, errorIcon,
                errorMessage, errorRefreshMessage, errorRootLayout)

        // The val properties must all be assigned in this block, since Kotlin requires each to be
        // set once before construction ends.
        subtitleHelper = SubtitleHelper(subtitleView)
        mainControlsLayer = ScreenOptions(controlsBinding)
        settingsLayer = SettingsView(settingsBinding)
        // Takes this view and both layers, so it must come after mainControlsLayer and
        // settingsLayer are assigned.
        playbackLayer = ScreenBinding(this, mainControlsLayer, settingsLayer)
        errorLayer = ErrorLayer(errorBinding)

        // Safe call: with no player set, a click on the live label does nothing.
        val liveClickListener = View.OnClickListener { player?.seekToDefaultPosition() }
        // The settings layer is shown and hidden only by visibility; its state is not reset here.
        val settingsClickListener = View.OnClickListener { settingsView.visibility = View.VISIBLE }
        val closeMenuClickListener = View.OnClickListener { settingsView.visibility = View.GONE }

        progressBar.background = AppCompatResources
                .getDrawable(context, R.drawable.tvp_player_circular_btn_background)

        // Replaces the spinner with a white circular drawable whose stroke width comes from a
        // dimension resource.
        progressBar.indeterminateDrawable = CircularProgressDrawable(context).apply {
            setColorSchemeColors(Color.WHITE)
            strokeWidth = context.resources.getDimension(R.dimen.tvp_player_progress_width)
        }

        // Replaces the accessibility handling for this whole view with the helper's delegate.
        ViewCompat.setAccessibilityDelegate(this, PlayerAccessibilityDelegate(this))

        // Options opens the settings layer, and the close button hides it.
        playerOptions.setOnClickListener(settingsClickListener)
        liveLabelContainer.setOnClickListener(liveClickListener)
        menuClose.setOnClickListener(closeMenuClickListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d("SubtitleViewHelper", "onAttachToWindow")
        // Safe call: when the helper has no captioning manager, no listener is registered, though
        // refresh still runs.
        subtitleHelper.captioningManager?.addCaptioningChangeListener(subtitleHelper.captioningChangeListener)
        // Refreshes at once, so captioning changes made while the view was detached are applied.
        subtitleHelper.refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.d("SubtitleViewHelper", "onDetachFromWindow")
        // Removes the same listener object added on attach, so no callback stays registered once
        // the view is off screen.
        subtitleHelper.captioningManager?.removeCaptioningChangeListener(subtitleHelper.captioningChangeListener)
    }

    /**
     * Hiding is unconditional, but showing needs no player or a player in Player.STATE_IDLE. A
     * loading request in any other state leaves visibility unchanged.
     */
    fun setLoading(loading: Boolean) {
        if(loading){
            // Reading the player once into a local val lets the null check smart-cast; the
            // property itself is a getter and could change between reads.
            val player = player
            if(player == null || player.playbackState == Player.STATE_IDLE)
                progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    fun setTimeLineStyle(
            timelineStyle: TimeStyle
    ) {
        // Passes the style straight to the main controls layer; the settings and error layers are
        // left unchanged.
        mainControlsLayer.applyTimeStyle(timelineStyle)
    }

}
