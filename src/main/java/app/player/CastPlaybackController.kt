package app.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import app.cast.RemotePlayer
import app.consent.ConsentProvider
import app.drm.DrmSupportVerifier
import app.events.CastListener
import app.media.LoadOptions
import app.media.MediaDescription
import app.media.MediaRequest
import app.media.MultiQualityMedia
import app.media.PlayableMedia
import app.media.PlaybackSnapshot
import app.media.QualityComparator
import app.media.VideoSource
import app.playback.PlaybackListener
import app.quality.QualityOption

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage

import e6.e0_2
import e6.f0_2
import e6.i_2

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

import q8.t0_2
import q8.u_2

/**
 * Chooses how one loaded request is played, locally or on a Cast receiver, and moves playback
 * between them as Cast sessions come and go. Only one player is active at a time; the local player
 * is rebuilt on every load and the remote player is created once and reused.
 */
class CastPlaybackController(
    context: Context,
    private val sessionHolder: PlayerParams,
    drmSupportVerifier: DrmSupportVerifier,
    private val consentProvider: ConsentProvider? = null,
) : n4.c_2, com.google.android.exoplayer2.source.ads.b_2.b_3 {

    companion object {
        val TAG = "PLAYER_" + "PlaybackControl"
    }

    interface PlayerListener : w_2.c_2

    private val appContext = context
    private val dependencies = PlayerDependencies(params = sessionHolder)
    private val drmSupport = DrmSupportVerifier()
    private val adViewManager = AdViewHost(context.applicationContext)

    private var loadOptions = LoadOptions.DEFAULT
    private val mediaState = MutableStateFlow<MediaRequest?>(null)
    private val adState = MutableStateFlow<MediaRequest?>(null)
    private val sourceState = MutableStateFlow<MediaRequest?>(null)

    init {
        MutableStateFlow(false)
    }

    /**
     * While the local player reports true from h(), the ad request is emitted; otherwise the media
     * request wins and the source request is the fallback. The check reads exoPlayer when a value
     * changes, so it follows whichever player is current at that moment.
     */
    private val combinedState: Flow<MediaRequest?> =
        combine(adState, mediaState, sourceState) { ad, media, source ->
            if (exoPlayer?.h() == true) ad else media ?: source
        }

    private val eventListeners = mutableSetOf<Any>()
    var normalParameters: v_2 = v_2.r
    val adParameters: v_2 = v_2.r

    val audioAttributes = com.google.android.exoplayer2.audio.a_2(
        3,
        0,
        1,
        1,
        0
    )

    init {
        i_2("PLAYER_" + "EventLogger")
    }

    private val playerListeners = ArrayList<PlayerListener>()
    private val analyticsListeners = ArrayList<j4.b_2>()

    private val playerEventListener = PlayerEventListener(this)
    private val analyticsEventListener = AnalyticsEventListener(this)

    var playerListener: PlaybackListener? = null

    var adEventListener: AdEvent.AdEventListener? = null

    private var adsLoader: o4.b_2? = null
    private var castPlayback: RemotePlayer? = null
    var activePlayer: w_2? = null
        private set
    private var currentItem: PlayableMedia? = null
    private var exoPlayer: k_2? = null
    var castListener: CastListener? = null
    private var loadRequest: MediaRequest? = null
    private var scope: CoroutineScope? = null
    var lastPlaybackState: PlaybackState? = null

    /**
     * The order matters here. The old view is detached from the player first, then the shared ad
     * frame is taken out of its old parent, because a view can have only one parent. Only then is
     * the frame added to the new view's ad container, filling it (-1 is MATCH_PARENT). Setting
     * null just detaches.
     */
    var playerView: DefaultPlayerView? = null
        set(value) {
            field?.setPlayer(null)

            adViewManager.adFrame.apply {
                val parent = parent as ViewGroup?
                parent?.removeView(this)
            }

            value?.apply {
                setPlayer(activePlayer)
                val adContainer = adViewGroup
                adContainer.addView(adViewManager.adFrame, FrameLayout.LayoutParams(-1, -1))
            }
            field = value
        }

    /**
     * The ads loader is built lazily on the first request and then reused until releaseAdsLoader
     * clears it. Later calls return the same instance, even if adEventListener has changed since.
     */
    override fun a(config: q_2.a_2): o4.b_2? {
        if (adsLoader == null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Preparing ads loader")
            }

            val consent = consentProvider?.getConsent()
            val length = consent?.length

            val imaSdkFactory = ImaSdkFactory.getInstance()
            val settings = imaSdkFactory.createImaSdkSettings().apply {
                setDebugMode(false)
                setAutoPlayAdBreaks(true)
                setLanguage("pl")
            }

            val app = appContext.applicationContext

            val adOptions =
                o4.c_2.a_2(
                    10000L,
                    -1,
                    15000,
                    true,
                    true,
                    -1,
                    adEventListener,
                    settings
                )

            adsLoader = o4.b_2(
                app,
                adOptions,
                o4.b_2.a_2()
            )
        }

        return adsLoader
    }

    override fun b() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "cast session available")
        }

        // When a Cast session appears, playback moves to the remote player. switchPlayer ignores a
        // null castPlayback, so nothing changes if no remote player was created.
        switchPlayer(castPlayback)

        for (listener in playerListeners) {

        }
    }

    override fun c() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "cast session unavailable")
        }

        // When the Cast session ends, playback returns to the local player. If it was already
        // released, exoPlayer is null and the call does nothing.
        switchPlayer(exoPlayer)

        for (listener in playerListeners) {

        }
    }

    /**
     * The position is in whole seconds, truncated, so 12 999 ms gives 12. When there is no local
     * player, the snapshot is 0 and false.
     */
    fun getPlaybackSnapshot(): PlaybackSnapshot {
        return PlaybackSnapshot(
            ((exoPlayer?.currentPosition ?: 0L) / 1000).toInt(),
            exoPlayer?.n() ?: false
        )
    }

    fun isCastUnsupported(): Boolean {
        return sessionHolder.trackSelector.a().N.contains(3).not()
    }

    /**
     * Everything from the last load is cleared and the local player is released before the new
     * request is checked. If this throws, the controller is left with no player and with the new
     * request stored. A null src throws NullPointerException at the sources check. Formats are
     * tried in a fixed order: HLS, then DASH, then MP4, then Smooth Streaming. For HLS, DASH and
     * Smooth Streaming the first matching source is used.
     */
    @Throws(ControllerException::class, UnsupportedDrmException::class)
    fun loadMedia(src: MediaRequest?, info: LoadOptions) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Loading media")
        }

        mediaState.value = null
        this.adState.value = null
        this.sourceState.value = null

        releasePlayer(true)

        loadOptions = info
        loadRequest = src

        if (src!!.sources.isEmpty()) {
            throw EmptySourcesException()
        }

        val hls = drmSupport.filterSources(src, "application/x-mpegurl")
        val mss = drmSupport.filterSources(src, "application/vnd.ms-ss")
        val dash = drmSupport.filterSources(src, "application/dash+xml")
        val mp4 = drmSupport.filterSources(src, "video/mp4")

        val h1: PlayableMedia

        if (hls.isNotEmpty()) {
            val g = hls[0]
            h1 = PlayableMedia(g, src.id, src.adTagUrl, src.subtitlesUrl)
        } else if (dash.isNotEmpty()) {
            val g = dash[0]
            h1 = PlayableMedia(g, src.id, src.adTagUrl, src.subtitlesUrl)
        } else if (mp4.isNotEmpty()) {
            // For MP4, the source with the highest bitrate is played. If bitrates tie, the
            // earliest one is kept, because the comparison is strict. All MP4 sources are still
            // offered as quality options, sorted by QualityComparator.
            var maxQuality: VideoSource = mp4[0]

            for (item in mp4) {
                if (item.bitrate > maxQuality.bitrate) {
                    maxQuality = item
                }
            }

            val sources = mp4.map { source ->
                QualityOption().apply {
                    url = source.url
                    bitrate = source.bitrate
                }
            }

            h1 = MultiQualityMedia(
                maxQuality,
                sources.sortedWith(QualityComparator()),
                src.id,
                src.adTagUrl,
                src.subtitlesUrl
            )
        } else if (mss.isNotEmpty()) {
            val g = mss[0]
            h1 = PlayableMedia(g, src.id, src.adTagUrl, src.subtitlesUrl)
        } else {
            throw UnsupportedMediaException()
        }

        val adUrl = h1.adTagUrl

        // With no ad tag, the ads loader is released so that no ads from the previous item carry
        // over.
        if (adUrl.isNullOrEmpty()) {
            releaseAdsLoader()
        }

        setupPlayer(h1)
    }

    /**
     * Converts the chosen source into a local media item. Source MIME names are mapped to the ones
     * the player expects, and any other name is passed through unchanged.
     */
    fun buildMediaItem(item: PlayableMedia): q_2 {

        val clippingBuilder = q_2.b_2.a_2()
        val drmBuilder = q_2.d_2.a_2()

        val source = item.source
        val url = source.url
        var handler: Uri? = null
        val type = when (source.mimeType) {
            "application/vnd.ms-ss" -> "application/vnd.ms-sstr+xml"
            "application/x-mpegurl" -> "application/x-mpegURL"
            "application/dash+xml" -> "application/dash+xml"
            "video/mp4" -> "application/mp4"
            else -> source.mimeType
        }
        var adsConfig: q_2.a_2? = null
        val adTag = item.adTagUrl

        if (adTag != null) {
            var uri = Uri.parse(adTag)

            // Consent is added to the ad tag only when it is present and non-empty, as gdpr=1 plus
            // gdpr_consent. If there is no consent, the tag is used unchanged.
            if (consentProvider != null) {
                val consent = consentProvider.getConsent()

                val builder = uri.buildUpon()

                if (consent != null && consent.isNotEmpty()) {
                    builder.appendQueryParameter("gdpr", "1")
                    builder.appendQueryParameter("gdpr_consent", consent)
                }

                uri = builder.build()
            }

            val config = q_2.a_2.a_3()
            config.a = uri
            adsConfig = q_2.a_2(config)
        }

        val sub = item.subtitlesUrl
        var subtitles: u_2<*> = t0_2.s

        if (sub != null) {
            val uri = Uri.parse(sub)

            val subsConfig = q_2.j_2.a_2()
            subsConfig.a = uri
            subsConfig.b = "application/ttml+xml"
            subsConfig.c = "Polski"
            subsConfig.d = 1
            subsConfig.e = 0
            subsConfig.f = "EXTERNAL_SUBS"

            subtitles = u_2.j(
                listOf(
                    q_2.j_2(subsConfig)
                )
            )

        }

        // The DRM builder is left empty here, so drm is always null in this method.
        f0_2.e(drmBuilder.b == null || drmBuilder.a != null)

        val drm = if (drmBuilder.a != null) {
            q_2.d_2(
                drmBuilder
            )
        } else {
            null
        }

        var playbackProperties: q_2.g_2? = null

        // A null source URL gives an item with no playback properties, so it carries no ads or
        // subtitles either.
        if (url != null) {
            handler = Uri.parse(url)

            playbackProperties = q_2.g_2(
                handler,
                type,
                drm,
                adsConfig,
                Collections.emptyList(),
                null,
                subtitles,
                null
            )
        }

        // The -9223372036854775807 values are Long.MIN_VALUE + 1, and -3.4028235E38 is
        // -Float.MAX_VALUE. They leave each live setting unset.
        return q_2(
            "",
            q_2.c_2(clippingBuilder),
            playbackProperties,
            q_2.e_2(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -3.4028235E38f,
                -3.4028235E38f
            ),
            com.google.android.exoplayer2.r_2.U,
            q_2.h_2.r
        )
    }

    /**
     * The item is stored before the player is released. releasePlayer does not clear currentItem,
     * so switchPlayer can still load it onto whichever player becomes active.
     */
    fun setupPlayer(mediaItem: PlayableMedia) {
        currentItem = mediaItem

        releasePlayer(true)

        val builder = j_2.b_2(dependencies.context)
        // Each builder field may only be set before builder.t becomes true. Setting t last closes
        // the builder, so every assignment has to come before that.
        f0_2.e(!builder.t)
        builder.g = i4.j_2(dependencies.bandwidthMeter, 0)
        f0_2.e(!builder.t)
        builder.f = i4.g_2(dependencies.loadControl, 0)
        f0_2.e(!builder.t)
        builder.e = i4.g_2(dependencies.trackSelector, 1)

        val params = dependencies.params
        val mediaSourceFactory = com.google.android.exoplayer2.source.d_2(
            params.dataSourceFactory,
            p4.f_2()
        )
        mediaSourceFactory.d = adViewManager
        mediaSourceFactory.c = this
        val drmProvider = com.google.android.exoplayer2.drm.a_2()
        drmProvider.d = params.httpConfig
        mediaSourceFactory.f(drmProvider)

        f0_2.e(!builder.t)
        builder.d = i4.h_2(mediaSourceFactory, 1)
        f0_2.e(!builder.t)
        builder.o = 10000L
        f0_2.e(!builder.t)
        builder.n = 10000L
        f0_2.e(!builder.t)
        builder.t = true

        val player = k_2(builder)

        for (listener in playerListeners) {
            player.H(listener)
        }

        val analytics = player.r

        for (listener in analyticsListeners) {
            analytics.k0(listener)
        }

        player.E0()

        // Audio attributes are applied only if the player has not been released (f0). The
        // listeners are notified only when the attributes actually change.
        if (!player.f0) {
            val my = player.Z
            val x = audioAttributes

            if (!e0_2.a(my, x)) {
                player.Z = x

                player.v0(1, 3, x)

                val stream = e0_2.A(x.q)

                player.B.b(stream)

                player.l.c(20, a9.b_2(x, 6))
            }

            val driver = player.A
            val y = x

            driver.c(y)

            val p = player.h
            p.e(y)

            val v1 = player.n()
            val t1 = driver.e(player.c(), v1)

            player.B0(t1, if (v1 && t1 != 1) 2 else 1, v1)

            player.l.b()
        }

        player.H(playerEventListener)

        analytics.k0(analyticsEventListener)

        exoPlayer = player

        // The remote player is created once. If CastContext fails, for example when Play services
        // are not available, castPlayback stays null and only local playback is used.
        if (castPlayback == null) {
            var context: CastContext? = null

            context = try {
                CastContext.getSharedInstance(appContext)
            } catch (e: Exception) {
                null
            }

            castPlayback = if (context != null) {
                val ret = RemotePlayer(context)
                ret.E(true)
                ret
            } else {
                null
            }
        }

        scope?.cancel()

        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        val cast = castPlayback

        cast?.sessionAvailabilityListener = this

        // The remote player is chosen only if a Cast session already has a media client; otherwise
        // local playback is used.
        switchPlayer(
            if (cast == null)
                exoPlayer
            else if (cast.remoteMediaClient == null) exoPlayer
            else cast
        )
    }

    /**
     * The ads loader is detached from its player, then its per-item state is released and emptied.
     * It is safe to call when there is no loader.
     */
    fun releaseAdsLoader() {
        if (adsLoader != null) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Releasing AdsLoader")
            }

            val l = adsLoader!!.l

            if (l != null) {
                l.w(adsLoader!!.d)
                adsLoader!!.l = null
                adsLoader!!.g()
            }

            adsLoader!!.j = null
            adsLoader!!.f.values.forEach { it.release() }
            adsLoader!!.f.clear()
            adsLoader!!.e.values.forEach { it.release() }
            adsLoader!!.e.clear()
        }

        adsLoader = null
    }

    /**
     * The flag only picks which callback runs: replaced for true, released for false. Both are
     * given the snapshot taken before the player is released.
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
                exoPlayer?.G()
                exoPlayer?.b()
            }

            val player = exoPlayer!!

            player.s0()
        }

        // activePlayer is cleared only if it was the local player. A remote activePlayer stays
        // set, so switchPlayer(castPlayback) returns early.
        if (activePlayer === exoPlayer) {
            activePlayer = null
        }

        exoPlayer = null
    }

    /**
     * If a player and a current item exist, the item is set on the same player again. Otherwise
     * the last request is loaded again with default options.
     */
    fun reloadMedia() {
        val player = exoPlayer

        if (player != null) {
            val item = currentItem?.let { buildMediaItem(it) }

            if (item != null) {
                player.y(listOf(item), false)
                player.a()
                return
            }
        }

        loadRequest?.also {
            loadMedia(it, LoadOptions.DEFAULT)
        }
    }

    /**
     * Switching to null, or to the player that is already active, does nothing. The position comes
     * from the load options unless the previous player gives one to resume from.
     */
    fun switchPlayer(player: w_2?) {
        if (activePlayer == player || player == null) {
            return
        }

        if (player == exoPlayer) {
            playerView?.setPlayer(exoPlayer)
        } else {
            playerView?.setPlayer(castPlayback)
        }

        val options = loadOptions
        var lastPlaybackPosition = options.playbackPosition
        val previousPlayer = activePlayer
        val cast = castPlayback

        if (player === cast) {
            // we switched to remote player
            if (previousPlayer != null) {
                // State 4 means playback has ended. In that case the player's position is not
                // carried over.
                if (previousPlayer.c() != 4) {
                    // if playback didn't end, get position for resuming new play
                    lastPlaybackPosition = previousPlayer.getCurrentPosition()
                    previousPlayer.n()
                    previousPlayer.O()
                }

                // stop previous player
                previousPlayer.stop()
                previousPlayer.o()
            }

            // Any negative position becomes -1. A time-unset value is also sent as -1, so the
            // receiver picks its default start.
            if (lastPlaybackPosition < 0L) {
                lastPlaybackPosition = -1L
            }

            val current = currentItem

            if (current != null) {

                // media item needs to be repackaged as Cast media info
                val request = loadRequest

                val config = request?.metadata ?: MediaDescription("", null, null, false)
                val drm = request?.tokenizerUrl
                val live = request?.timeshiftEnabled

                val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                    putString(
                        MediaMetadata.KEY_SUBTITLE,
                        config.subtitle ?: ""
                    )
                    putString(MediaMetadata.KEY_TITLE, config.title)

                    val cover = config.imageUrl

                    if (!TextUtils.isEmpty(cover)) {
                        addImage(WebImage(Uri.parse(cover)))
                    }
                }

                val mediaSource = current.source
                val mimeType = mediaSource.mimeType
                val url = mediaSource.url

                Log.d("stream url ", url)

                val customData = JSONObject()

                if (!drm.isNullOrEmpty()) {
                    customData.put("tokenizerUrl", drm)
                }

                if (live != null) {
                    customData.put("timeshiftEnabled", live)
                }

                val mediaBuilder = MediaInfo.Builder(url)
                    .setContentType(mimeType)
                    .setMetadata(metadata)

                if (config.live) {
                    mediaBuilder.setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                } else {
                    mediaBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                }

                if (mediaSource.fragmentedMp4 == true) {
                    mediaBuilder.setHlsVideoSegmentFormat("fmp4")
                }

                // now subtitles
                val subtitlesUrl = current.subtitlesUrl

                if (subtitlesUrl != null && subtitlesUrl.isNotEmpty()) {
                    val mediaTracks = ArrayList<MediaTrack>()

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

                if (client != null) {
                    val seekPosition = if (lastPlaybackPosition != -9223372036854775807L) {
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
            var playImmediately = options.playImmediately
            val resumeWindow: Int

            // Coming back from Cast, the position, play-when-ready and window are taken from the
            // remote player. Otherwise a saved lastPlaybackState is used once and then cleared.
            if (previousPlayer != null && previousPlayer === cast) {
                val castPlayer = previousPlayer as RemotePlayer

                if (castPlayer.playbackState != 4) {
                    lastPlaybackPosition = castPlayer.getCurrentPosition()
                    playImmediately = castPlayer.n()
                    resumeWindow = castPlayer.O()
                } else {
                    resumeWindow = -1
                }
            } else {
                val state = lastPlaybackState

                if (state != null) {
                    resumeWindow = state.windowIndex
                    if (resumeWindow != -1) {
                        lastPlaybackPosition = state.position
                    }
                    lastPlaybackState = null
                    playImmediately = state.playWhenReady
                } else {
                    resumeWindow = -1
                }
            }

            if (previousPlayer != null) {
                previousPlayer.stop()
                previousPlayer.o()
            }

            val current = currentItem

            if (current != null) {
                // local player is comfortable with media item representation
                val mi = buildMediaItem(current)
                val eo = player as j_2

                eo.E(playImmediately)

                eo.m(mi)

                val loader = adsLoader

                // The ads loader is attached here. Both the caller and the player must be on the
                // main looper, or the assertions throw.
                if (loader != null) {
                    f0_2.e(Looper.myLooper() == Looper.getMainLooper())

                    f0_2.e(
                        player.V() == Looper.getMainLooper()
                    )

                    loader.j = player
                    loader.i = true
                }

                if (resumeWindow != -1) {
                    eo.k(
                        resumeWindow,
                        lastPlaybackPosition
                    )
                } else {
                    eo.f(lastPlaybackPosition)
                }

                eo.a()
            }
        }

        activePlayer = player
    }

    fun updateTrackParameters() {
        exoPlayer?.apply {
            if (h()) {
                // We're playing an ad.
                if (e() != adParameters) {
                    x0(adParameters)
                }
            } else {
                // We're not playing an ad.
                if (e() != normalParameters) {
                    x0(normalParameters)
                }
            }
        }
    }
}
