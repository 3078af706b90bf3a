/*
 * Plays one chosen media source on either a local ExoPlayer or a Cast receiver, and moves playback
 * between them as Cast sessions start and end. loadMedia clears the track states and releases the
 * old local player. It then picks one source by type priority and passes it to setupPlayer.
 * setupPlayer builds a new ExoPlayer with IMA ads and DRM, creates the CastPlayer once if a
 * CastContext can be had, and hands over to switchPlayer. switchPlayer carries position and play
 * state from the previous player to the new one, turning the item into Cast MediaInfo for the
 * receiver or a MediaItem for the local player. The methods share currentItem, loadRequest,
 * loadOptions, exoPlayer, castPlayback, activePlayer and adsLoader, and the attached playerView
 * follows activePlayer.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import app.consent.ConsentProvider
import app.drm.DrmSupportVerifier
import app.media.LoadOptions
import app.media.MultiQualityMedia
import app.media.PlayableMedia
import app.media.QualityComparator
import app.playback.PlaybackListener
import app.quality.QualityOption
import content.PrepareReason
import audio.AudioTrack
import listener.PlaybackListener as TracksListener
import media.MediaInfo as MediaDescription
import media.PlaybackProgress as PlaybackSnapshot
import media.Source as VideoSource
import media.Sources as MediaRequest
import subtitles.Subtitle
import video.VideoFormat

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import org.json.JSONObject

import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.PlaybackState
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import com.google.common.collect.ImmutableList

/**
 * As AdsLoader.Provider this object supplies the IMA loader to the media source factory built in
 * setupPlayer, and as SessionAvailabilityListener it gets Cast session changes once setupPlayer
 * has registered it on the CastPlayer.
 */
class CastPlaybackController(
    context: Context,
    private val playerParams: PlayerParams,
    drmSupportVerifier: DrmSupportVerifier,
    private val consentProvider: ConsentProvider? = null,
) : SessionAvailabilityListener, AdsLoader.Provider {

    companion object {
        /**
         * The tag is 22 characters long, within the 23-character limit that Log.isLoggable
         * enforces on older Android versions; every debug log here is gated on it.
         */
        val TAG = "PLAYER_" + "PlaybackControl"

        /** Shows the ad frame only while an ad plays. */
        fun syncAdsView(controller: CastPlaybackController) {
            // Only the local player is checked, so the frame is GONE while no ExoPlayer exists or
            // while the Cast player is active.
            controller.adViewManager.adFrame.visibility =
                if (controller.exoPlayer?.isPlayingAd == true) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    /**
     * Listeners of this type in playerListeners are added to each new ExoPlayer in setupPlayer and
     * removed from it in releasePlayer.
     */
    interface PlayerListener : Player.Listener

    private val appContext = context
    /**
     * Supplies the context, bandwidth meter, load control, track selector and params that
     * setupPlayer needs for each new ExoPlayer.
     */
    private val dependencies = PlayerDependencies(params = playerParams)
    private val drmSupport = drmSupportVerifier
    /**
     * Its adFrame is the one ad view, moved between player views by the playerView setter and
     * given to the media source factory as the ad view provider.
     */
    private val adViewManager = AdViewHost(context.applicationContext)

    /**
     * Stored by loadMedia; switchPlayer starts from its playbackPosition and playImmediately,
     * unless the previous player or a saved state supplies newer values.
     */
    private var loadOptions = LoadOptions.DEFAULT
    /**
     * The three track flows are set back to null at the start of each loadMedia, so combinedState
     * emits null until new tracks are reported.
     */
    val videoFormatState = MutableStateFlow<VideoFormat?>(null)
    val audioTrackState = MutableStateFlow<AudioTrack?>(null)
    val subtitleState = MutableStateFlow<Subtitle?>(null)

    init {
        MutableStateFlow(false)
    }

    /**
     * While the local player plays an ad, the audio track is emitted; otherwise the video format
     * wins and the subtitle is the fallback. The check reads exoPlayer when a value
     * changes, so it follows whichever player is current at that moment.
     */
    val combinedState: Flow<Any?> =
        combine(audioTrackState, videoFormatState, subtitleState) { audioTrack, videoFormat, subtitle ->
            if (exoPlayer?.isPlayingAd == true) audioTrack else videoFormat ?: subtitle
        }

    private val eventListeners = mutableSetOf<Any>()
    /**
     * Applied by updateTrackParameters while no ad is playing; the playbackParameters property
     * reads and writes this field.
     */
    var normalParameters: PlaybackParameters = PlaybackParameters.DEFAULT
    /**
     * Stays DEFAULT, so ads play at normal speed whatever speed the user chose for content.
     */
    val adParameters: PlaybackParameters = PlaybackParameters.DEFAULT

    /** The speed the settings menu sets; applied by applyPlaybackParameters. */
    var playbackParameters: PlaybackParameters
        get() = normalParameters
        set(value) { normalParameters = value }

    /**
     * Passed to each new ExoPlayer with handleAudioFocus set to true.
     */
    val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .setUsage(C.USAGE_MEDIA)
        .build()

    init {
        EventLogger("PLAYER_" + "EventLogger")
    }

    /**
     * Listeners added here after setupPlayer has run are not attached to the current player, only
     * to the next one built.
     */
    val playerListeners = ArrayList<PlayerListener>()
    private val analyticsListeners = ArrayList<AnalyticsListener>()

    /**
     * These two internal listeners get this controller and are attached to each new ExoPlayer
     * after the caller's listeners.
     */
    private val playerEventListener = TrackChangeListener(this)
    private val analyticsEventListener = PlaybackEventListener(this)

    /**
     * Told through onPlayerReplaced or onPlayerReleased, with a snapshot of position and play
     * state, each time releasePlayer drops a local player.
     */
    var playerListener: PlaybackListener? = null

    /** The analytics side of playerListener, which PlaybackEventListener tells of playback events. */
    val analyticsListener: PlaybackListener? get() = playerListener

    /**
     * Read only when the IMA loader is first built, so a later change does not reach an existing
     * loader.
     */
    var adEventListener: AdEvent.AdEventListener? = null

    /**
     * Built lazily by getAdsLoader and kept across players; loadMedia drops it when the chosen
     * source has no ad tag.
     */
    private var adsLoader: ImaAdsLoader? = null
    /**
     * Created at most once by setupPlayer, and only when a shared CastContext is available; only
     * release() clears it.
     */
    private var castPlayback: CastPlayer? = null
    /**
     * The player now driving playback; switchPlayer sets it as its last step, so the code above
     * that step still sees the previous player.
     */
    var activePlayer: Player? = null
        private set
    /**
     * Set by setupPlayer; switchPlayer and reloadMedia rebuild the local or Cast item from it.
     */
    var currentItem: PlayableMedia? = null
        private set
    /**
     * Replaced by each setupPlayer and nulled by releasePlayer; it can be null while the Cast
     * player is still active.
     */
    var exoPlayer: ExoPlayer? = null
        private set
    var tracksListener: TracksListener? = null
    /**
     * Besides the reloadMedia fallback, it supplies the metadata, tokenizer URL and timeshift flag
     * for the Cast load.
     */
    private var loadRequest: MediaRequest? = null
    /**
     * Cancelled by releasePlayer and created again on the main dispatcher by each setupPlayer.
     */
    private var scope: CoroutineScope? = null
    /**
     * Read once by switchPlayer when it moves to the local player from anything other than the
     * Cast player, and then cleared.
     */
    var lastPlaybackState: PlaybackState? = null

    /**
     * The order matters here. The old view is detached from the player first, then the shared ad
     * frame is taken out of its old parent, because a view can have only one parent. Only then is
     * the frame added to the new view's ad container, filling it. Setting
     * null just detaches.
     */
    var playerView: DefaultPlayerView? = null
        set(value) {
            field?.setPlayer(null)

            adViewManager.adFrame.apply {
                // The frame has no parent on the first attach, so the nullable cast gives null and
                // nothing is removed.
                val parent = parent as ViewGroup?
                parent?.removeView(this)
            }

            value?.apply {
                // The new view shows whichever player is active, so a view attached during a Cast
                // session shows the CastPlayer.
                setPlayer(activePlayer)
                val adContainer = adViewGroup
                adContainer.addView(adViewManager.adFrame, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            field = value
        }

    /**
     * Returns the same loader for every ads configuration and ignores the configuration. It is
     * built on the first call, which comes when a MediaItem with an ad tag is prepared.
     */
    override fun getAdsLoader(config: MediaItem.AdsConfiguration): AdsLoader? {
        if (adsLoader == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Preparing ads loader")
            }

            val consent = consentProvider?.getConsent()
            val length = consent?.length

            // Ad breaks play automatically without the app starting each one.
            val imaSdkFactory = ImaSdkFactory.getInstance()
            val settings = imaSdkFactory.createImaSdkSettings().apply {
                setDebugMode(false)
                setAutoPlayAdBreaks(true)
                setLanguage("pl")
            }

            val app = appContext.applicationContext

            // Ads get 10 s to preload and media 15 s to load, and an ad scheduled before the start
            // position still plays when playback resumes mid-content.
            adsLoader = ImaAdsLoader.Builder(app)
                .setAdPreloadTimeoutMs(10000L)
                .setMediaLoadTimeoutMs(15000)
                .setFocusSkipButtonWhenAvailable(true)
                .setPlayAdBeforeStartPosition(true)
                .setAdEventListener(adEventListener)
                .setImaSdkSettings(settings)
                .build()
        }

        return adsLoader
    }

    override fun onCastSessionAvailable() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "cast session available")
        }

        // switchPlayer loads the current item on the receiver, starting from the local player's
        // position.
        switchPlayer(castPlayback)

        for (listener in playerListeners) {

        }
    }

    override fun onCastSessionUnavailable() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "cast session unavailable")
        }

        // After releasePlayer has run, exoPlayer is null and switchPlayer returns at once, so the
        // Cast player stays active.
        switchPlayer(exoPlayer)

        for (listener in playerListeners) {

        }
    }

    /**
     * The position is in whole seconds, truncated, so 12,345 ms gives 12. Without a local player
     * it gives 0 and false, even while the Cast player is playing.
     */
    fun getPlaybackSnapshot(): PlaybackSnapshot {
        return PlaybackSnapshot(
            ((exoPlayer?.currentPosition ?: 0L) / 1000).toInt(),
            exoPlayer?.playWhenReady ?: false
        )
    }

    fun isTextTrackEnabled(): Boolean {
        // Reads the shared track selector, not the disabledTrackTypes set that subtitlesOn uses.
        return playerParams.trackSelector.parameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT).not()
    }

    @Throws(ControllerException::class, UnsupportedDrmException::class)
    fun loadMedia(src: MediaRequest?, options: LoadOptions) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Loading media")
        }

        videoFormatState.value = null
        this.audioTrackState.value = null
        this.subtitleState.value = null

        releasePlayer(true)

        loadOptions = options
        loadRequest = src

        if (src!!.sources.isEmpty()) {
            throw EmptySourcesException()
        }

        // The four lists are filtered in one order but tried below in another: HLS first, then
        // DASH, then MP4, then Smooth Streaming.
        val hls = drmSupport.filterSources(src, "application/x-mpegurl")
        val mss = drmSupport.filterSources(src, "application/vnd.ms-ss")
        val dash = drmSupport.filterSources(src, "application/dash+xml")
        val mp4 = drmSupport.filterSources(src, "video/mp4")

        val playableMedia: PlayableMedia

        if (hls.isNotEmpty()) {
            // Only the first matching entry of the winning type is used.
            val source = hls[0]
            playableMedia = PlayableMedia(source, src.id, src.adTagUrl, src.subtitlesUrl)
        } else if (dash.isNotEmpty()) {
            val source = dash[0]
            playableMedia = PlayableMedia(source, src.id, src.adTagUrl, src.subtitlesUrl)
        } else if (mp4.isNotEmpty()) {
            // An entry replaces the current maximum only when its bitrate is strictly higher, so
            // with bitrates 800, 2000, 2000 the first 2000 entry wins.
            var maxQuality: VideoSource = mp4[0]

            for (item in mp4) {
                if (item.bitrate > maxQuality.bitrate) {
                    maxQuality = item
                }
            }

            // Every MP4 entry becomes a quality option, and the options are sorted by
            // QualityComparator, while playback starts from the highest bitrate.
            val sources = mp4.map { source ->
                QualityOption().apply {
                    url = source.url
                    bitrate = source.bitrate
                }
            }

            playableMedia = MultiQualityMedia(
                maxQuality,
                sources.sortedWith(QualityComparator()),
                src.id,
                src.adTagUrl,
                src.subtitlesUrl
            )
        } else if (mss.isNotEmpty()) {
            val source = mss[0]
            playableMedia = PlayableMedia(source, src.id, src.adTagUrl, src.subtitlesUrl)
        } else {
            // Thrown when none of the four types has a source.
            throw UnsupportedMediaException()
        }

        val adUrl = playableMedia.adTagUrl

        if (adUrl.isNullOrEmpty()) {
            // Without an ad tag the loader is released so it is not carried over; with a tag the
            // existing loader is reused.
            releaseAdsLoader()
        }

        setupPlayer(playableMedia)
    }

    fun buildMediaItem(item: PlayableMedia): MediaItem {

        val source = item.source
        val url = source.url
        var mediaUri: Uri? = null
        // Maps the request's MIME types onto the ones ExoPlayer's factory expects, so "video/mp4"
        // becomes "application/mp4". Unknown types pass through unchanged.
        val type = when (source.mimeType) {
            "application/vnd.ms-ss" -> "application/vnd.ms-sstr+xml"
            "application/x-mpegurl" -> "application/x-mpegURL"
            "application/dash+xml" -> "application/dash+xml"
            "video/mp4" -> "application/mp4"
            else -> source.mimeType
        }
        var adsConfig: MediaItem.AdsConfiguration? = null
        val adTag = item.adTagUrl

        if (adTag != null) {
            var uri = Uri.parse(adTag)

            if (consentProvider != null) {
                val consent = consentProvider.getConsent()

                val builder = uri.buildUpon()

                // A null or empty consent leaves the ad tag's query unchanged; otherwise gdpr=1
                // and the consent string are appended.
                if (consent != null && consent.isNotEmpty()) {
                    builder.appendQueryParameter("gdpr", "1")
                    builder.appendQueryParameter("gdpr_consent", consent)
                }

                uri = builder.build()
            }

            adsConfig = MediaItem.AdsConfiguration.Builder(uri).build()
        }

        val subtitlesUrl = item.subtitlesUrl
        var subtitles: List<MediaItem.SubtitleConfiguration> = ImmutableList.of()

        // A non-empty URL adds one TTML sidecar track flagged as the default text track; otherwise
        // the item has no subtitle configurations.
        if (!subtitlesUrl.isNullOrEmpty()) {
            val uri = Uri.parse(subtitlesUrl)

            val subsConfig = MediaItem.SubtitleConfiguration.Builder(uri)
            subsConfig.setMimeType("application/ttml+xml")
            subsConfig.setLanguage("Polski")
            subsConfig.setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            subsConfig.setRoleFlags(0)
            subsConfig.setLabel("EXTERNAL_SUBS")

            subtitles = ImmutableList.copyOf(
                listOf(
                    subsConfig.build()
                )
            )

        }

        mediaUri = Uri.parse(url)

        // Every item gets an empty media ID.
        return MediaItem.Builder()
            .setMediaId("")
            .setUri(mediaUri)
            .setMimeType(type)
            .setAdsConfiguration(adsConfig)
            .setSubtitleConfigurations(subtitles)
            .build()
    }

    /**
     * Also called directly by prepare and setSource, which skip source selection. When called from
     * loadMedia, the releasePlayer call below finds no player left.
     */
    fun setupPlayer(mediaItem: PlayableMedia) {
        currentItem = mediaItem

        releasePlayer(true)

        val builder = ExoPlayer.Builder(dependencies.context)
        builder.setBandwidthMeter(dependencies.bandwidthMeter)
        builder.setLoadControl(dependencies.loadControl)
        builder.setTrackSelector(dependencies.trackSelector)

        val params = dependencies.params
        val mediaSourceFactory = DefaultMediaSourceFactory(
            params.dataSourceFactory,
            DefaultExtractorsFactory()
        )
        // This controller gives the loader through getAdsLoader, and adViewManager gives the ad
        // views.
        mediaSourceFactory.setLocalAdInsertionComponents(this, adViewManager)
        val drmProvider = DefaultDrmSessionManagerProvider()
        // DRM license requests use the HTTP configuration from the params.
        drmProvider.setDrmHttpDataSourceFactory(params.httpConfig)
        mediaSourceFactory.setDrmSessionManagerProvider(drmProvider)

        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setSeekForwardIncrementMs(10000L)
        builder.setSeekBackIncrementMs(10000L)

        val player = builder.build()

        // Caller listeners are added before the internal track and analytics listeners.
        for (listener in playerListeners) {
            player.addListener(listener)
        }

        for (listener in analyticsListeners) {
            player.addAnalyticsListener(listener)
        }

        // Audio attributes with audio focus handling.
        player.setAudioAttributes(audioAttributes, true)

        player.addListener(playerEventListener)

        player.addAnalyticsListener(analyticsEventListener)

        exoPlayer = player

        // getSharedInstance throws when Cast cannot start; that is caught as null, and the
        // controller stays local until a later setupPlayer finds a context.
        if (castPlayback == null) {
            var context: CastContext? = null

            context = try {
                CastContext.getSharedInstance(appContext)
            } catch (e: Exception) {
                null
            }

            castPlayback = if (context != null) {
                val remotePlayer = CastPlayer(context)
                // The remote player starts playing as soon as media is loaded.
                remotePlayer.playWhenReady = true
                remotePlayer
            } else {
                null
            }
        }

        scope?.cancel()

        // SupervisorJob keeps one failing child coroutine from cancelling the others.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        val cast = castPlayback

        cast?.setSessionAvailabilityListener(this)

        // The Cast player takes over only when a session with a media client already exists. If
        // the Cast player is already active, switchPlayer returns without loading anything.
        switchPlayer(
            if (cast == null)
                exoPlayer
            else if (cast.remoteMediaClient == null) exoPlayer
            else cast
        )
    }

    /**
     * Safe to call with no loader; the field ends null either way.
     */
    fun releaseAdsLoader() {
        if (adsLoader != null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Releasing AdsLoader")
            }

            adsLoader!!.release()
        }

        adsLoader = null
    }

    /**
     * The flag only chooses the callback: true reports onPlayerReplaced, false onPlayerReleased.
     * The snapshot is taken before the release, while the position can still be read.
     */
    fun releasePlayer(playImmediately: Boolean) {
        scope?.cancel()

        scope = null

        if (exoPlayer != null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Releasing player")
            }

            if (playImmediately) {
                playerListener?.onPlayerReplaced(getPlaybackSnapshot())
            } else {
                playerListener?.onPlayerReleased(getPlaybackSnapshot())
            }

            for (listener in playerListeners) {
                exoPlayer?.removeListener(listener)
            }

            val player = exoPlayer!!

            player.release()
        }

        // activePlayer is cleared only when it was the local player, so an active Cast player
        // stays in place.
        if (activePlayer === exoPlayer) {
            activePlayer = null
        }

        exoPlayer = null
    }

    /**
     * Rebuilds the item on the existing player without resetting the position. Without a player or
     * item it reloads the whole request with DEFAULT options, which can throw as loadMedia does.
     */
    fun reloadMedia() {
        val player = exoPlayer

        if (player != null) {
            val item = currentItem?.let { buildMediaItem(it) }

            if (item != null) {
                player.setMediaItems(listOf(item), false)
                player.prepare()
                return
            }
        }

        loadRequest?.also {
            loadMedia(it, LoadOptions.DEFAULT)
        }
    }

    fun switchPlayer(player: Player?) {
        // Returns at once when nothing changes or no player is given, so activePlayer is never set
        // to null here.
        if (activePlayer == player || player == null) {
            return
        }

        if (player == exoPlayer) {
            playerView?.setPlayer(exoPlayer)
        } else {
            playerView?.setPlayer(castPlayback)
        }

        val options = loadOptions
        // Starts from the load options' position; a previous player that has not ended overrides
        // it.
        var lastPlaybackPosition = options.playbackPosition
        val previousPlayer = activePlayer
        val cast = castPlayback

        if (player === cast) {
            // we switched to remote player
            if (previousPlayer != null) {
                // When playback has ended, the player's position is not carried over.
                if (previousPlayer.playbackState != Player.STATE_ENDED) {
                    // if playback didn't end, get position for resuming new play
                    lastPlaybackPosition = previousPlayer.getCurrentPosition()
                    previousPlayer.playWhenReady
                    previousPlayer.currentMediaItemIndex
                }

                // stop previous player
                previousPlayer.stop()
                previousPlayer.clearMediaItems()
            }

            // Any negative position becomes -1 before it is sent to the receiver.
            if (lastPlaybackPosition < 0L) {
                lastPlaybackPosition = -1L
            }

            val current = currentItem

            if (current != null) {

                // media item needs to be repackaged as Cast media info
                val request = loadRequest

                // A request without metadata gives an empty title, no subtitle, no image and a
                // non-live stream.
                val description = request?.metadata ?: MediaDescription("", null, null, false)
                val tokenizerUrl = request?.tokenizerUrl
                val timeshiftEnabled = request?.timeshiftEnabled

                val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                    putString(
                        MediaMetadata.KEY_SUBTITLE,
                        description.subtitles ?: ""
                    )
                    putString(MediaMetadata.KEY_TITLE, description.title)

                    val cover = description.imageUrl

                    if (!TextUtils.isEmpty(cover)) {
                        addImage(WebImage(Uri.parse(cover)))
                    }
                }

                val mediaSource = current.source
                val mimeType = mediaSource.mimeType
                val url = mediaSource.url

                Log.d("stream url ", url)

                // Keys are added only when their values exist, so the object can stay empty.
                val customData = JSONObject()

                if (!tokenizerUrl.isNullOrEmpty()) {
                    customData.put("tokenizerUrl", tokenizerUrl)
                }

                if (timeshiftEnabled != null) {
                    customData.put("timeshiftEnabled", timeshiftEnabled)
                }

                // The Cast content ID is the stream URL, and the content type is the source's MIME
                // type unmapped, unlike buildMediaItem.
                val mediaBuilder = MediaInfo.Builder(url)
                    .setContentType(mimeType)
                    .setMetadata(metadata)

                if (description.isLive) {
                    mediaBuilder.setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                } else {
                    mediaBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                }

                // Compared with true because the flag is nullable; null or false keeps the default
                // segment format.
                if (mediaSource.fragmentedMp4 == true) {
                    mediaBuilder.setHlsVideoSegmentFormat("fmp4")
                }

                // now subtitles
                val subtitlesUrl = current.subtitlesUrl

                if (subtitlesUrl != null && subtitlesUrl.isNotEmpty()) {
                    val mediaTracks = ArrayList<MediaTrack>()

                    // One TTML text track with ID 1 points at the same subtitle URL that the local
                    // player uses.
                    mediaTracks.add(
                        MediaTrack.Builder(1L, MediaTrack.TYPE_TEXT)
                            .setContentType("application/ttml+xml")
                            .setContentId(subtitlesUrl)
                            .setLanguage("pl")
                            .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                            .build()
                    )

                    mediaBuilder.setMediaTracks(mediaTracks)
                }

                mediaBuilder.setCustomData(customData)

                val mediaInfo = mediaBuilder.build()

                val client = castPlayback?.remoteMediaClient

                // With no session client nothing is loaded, yet the Cast player still becomes
                // active below.
                if (client != null) {
                    val seekPosition = if (lastPlaybackPosition != C.TIME_UNSET) {
                        lastPlaybackPosition
                    } else {
                        -1L
                    }

                    val requestData = MediaLoadRequestData.Builder()
                        .setMediaInfo(mediaInfo)
                        .setQueueData(null)
                        .setCurrentTime(seekPosition)

                    client.load(
                        requestData.build()
                    )
                }
            }
        } else if (player === exoPlayer) {
            // Defaults to the load options; a non-ended Cast player or a saved state replaces it.
            var playImmediately = options.playImmediately
            val resumeWindow: Int

            if (previousPlayer != null && previousPlayer === cast) {
                val castPlayer = previousPlayer as CastPlayer

                // From a non-ended Cast player, both the position and the item index carry over;
                // for example 95,000 ms at index 0 leads to seekTo(0, 95000).
                if (castPlayer.playbackState != Player.STATE_ENDED) {
                    lastPlaybackPosition = castPlayer.getCurrentPosition()
                    playImmediately = castPlayer.playWhenReady
                    resumeWindow = castPlayer.currentMediaItemIndex
                } else {
                    resumeWindow = C.INDEX_UNSET
                }
            } else {
                // The saved state is used once and then cleared, and its position is used only
                // when it names a window.
                val state = lastPlaybackState

                if (state != null) {
                    resumeWindow = state.resumeStateWindow
                    if (resumeWindow != C.INDEX_UNSET) {
                        lastPlaybackPosition = state.resumeStatePosition
                    }
                    lastPlaybackState = null
                    playImmediately = state.playWhenReady
                } else {
                    resumeWindow = C.INDEX_UNSET
                }
            }

            if (previousPlayer != null) {
                previousPlayer.stop()
                previousPlayer.clearMediaItems()
            }

            val current = currentItem

            if (current != null) {
                // local player is comfortable with media item representation
                val mediaItem = buildMediaItem(current)
                // The cast holds because this branch runs only when player is exoPlayer.
                val localPlayer = player as ExoPlayer

                // playWhenReady is set before the item is added and prepared, so playback starts
                // once the player is ready.
                localPlayer.playWhenReady = playImmediately

                localPlayer.setMediaItem(mediaItem)

                val loader = adsLoader

                if (loader != null) {
                    // Binding the loader needs the main looper on both the calling thread and the
                    // player; checkState throws IllegalStateException otherwise.
                    Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())

                    Assertions.checkState(
                        player.applicationLooper == Looper.getMainLooper()
                    )

                    loader.setPlayer(player)
                }

                // Without a window the seek targets the current item at the carried position.
                if (resumeWindow != C.INDEX_UNSET) {
                    localPlayer.seekTo(
                        resumeWindow,
                        lastPlaybackPosition
                    )
                } else {
                    localPlayer.seekTo(lastPlaybackPosition)
                }

                localPlayer.prepare()
            }
        }

        activePlayer = player
    }

    fun updateTrackParameters() {
        // Only the local player is touched, and parameters are set only when they differ from the
        // current ones. This should be called again whenever the ad state or the chosen speed
        // changes.
        exoPlayer?.apply {
            if (isPlayingAd) {
                // We're playing an ad.
                if (playbackParameters != adParameters) {
                    setPlaybackParameters(adParameters)
                }
            } else {
                // We're not playing an ad.
                if (playbackParameters != normalParameters) {
                    setPlaybackParameters(normalParameters)
                }
            }
        }
    }
    /** The request loaded last. */
    val currentSource: MediaRequest? get() = loadRequest

    /** The player that plays now, local or remote. */
    val player: Player? get() = activePlayer

    /**
     * Null until setupPlayer finds a CastContext, and again after release().
     */
    val castPlayer: CastPlayer? get() = castPlayback

    /** Releases the remote player. */
    fun release() {
        // The local player and the IMA loader are released separately, through releasePlayer and
        // releaseAdsLoader.
        castPlayback?.release()
        castPlayback = null
    }

    /** The names the player fragments and their listeners use. */
    var savedPlaybackState: PlaybackState?
        get() = lastPlaybackState
        set(value) { lastPlaybackState = value }

    /**
     * The same flow objects as videoFormatState and audioTrackState, under other names.
     */
    val selectedVideoFormat get() = videoFormatState
    val selectedAudioTrack get() = audioTrackState

    /** Track types the settings menu or the subtitles button switched off. */
    val disabledTrackTypes = mutableSetOf<Int>()

    /**
     * Reads only the local set, independent of the track selector that isTextTrackEnabled checks.
     */
    fun subtitlesOn() = C.TRACK_TYPE_TEXT !in disabledTrackTypes

    /**
     * Goes through the playerView setter, so null detaches the current view.
     */
    fun attachView(view: DefaultPlayerView?) {
        playerView = view
    }

    fun applyPlaybackParameters() = updateTrackParameters()

    /** Plays the item again on a new player, resuming from savedPlaybackState. */
    fun prepare(item: PlayableMedia, reason: PrepareReason) = setupPlayer(item)

    /**
     * Plays the given item as it is, with no source selection.
     */
    fun setSource(item: PlayableMedia) = setupPlayer(item)

    /**
     * Null when no Cast session is current, which keeps the local player in use in setupPlayer and
     * skips the load in switchPlayer.
     */
    private val CastPlayer.remoteMediaClient
        get() = castContext.sessionManager.currentCastSession?.remoteMediaClient
}
