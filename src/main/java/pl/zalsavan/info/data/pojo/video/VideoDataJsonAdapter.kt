/*
 * Converts between JSON objects and VideoData using six keys. fromJson gathers each value into a
 * local and tracks in a bit mask whether isGeoBlocked was seen. It then picks a constructor: the
 * primary one when every value is known, or else Kotlin's synthetic default-argument constructor,
 * looked up by reflection and cached, so the declared default applies. toJson writes all six keys
 * in a fixed order.
 */
package pl.zalsavan.info.data.pojo.video

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class VideoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoData>() {

    /**
     * Positions here are the numbers matched in fromJson's when, so any reordering of keys must be
     * mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ads_enabled",
        "subtitles",
        "duration",
        "live",
        "formats",
        "isGeoBlocked"
    )

    /**
     * This one adapter serves adsEnabled, isLive and isGeoBlocked.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "adsEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitles")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "duration")

    /**
     * The parameterized List type makes Moshi read each element as a VideoFormat.
     */
    private val nullableListOfVideoFormatAdapter: JsonAdapter<List<VideoFormat>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoFormat::class.java), emptySet(), "formats")

    @Volatile
    private var constructorRef: Constructor<VideoData>? = null

    override fun fromJson(reader: JsonReader): VideoData {
        reader.beginObject()
        var adsEnabled: Boolean? = null
        var subtitles: String? = null
        var duration: Long? = null
        var isLive: Boolean? = null
        var formats: List<VideoFormat>? = null
        var isGeoBlocked: Boolean? = null
        // Bit 5 is cleared once isGeoBlocked was read; a set bit makes the default constructor use its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adsEnabled = nullableBooleanAdapter.fromJson(reader)
                1 -> subtitles = nullableStringAdapter.fromJson(reader)
                2 -> duration = nullableLongAdapter.fromJson(reader)
                3 -> isLive = nullableBooleanAdapter.fromJson(reader)
                4 -> formats = nullableListOfVideoFormatAdapter.fromJson(reader)
                5 -> {
                    isGeoBlocked = nullableBooleanAdapter.fromJson(reader)
                    // The mask is set even when the JSON value is null, so an explicit null stays
                    // null instead of being replaced by the default false.
                    mask = -33
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Here every parameter has a value taken from the JSON, so the primary constructor
        // suffices and no reflection is needed.
        if (mask == -33) {
            return VideoData(
                adsEnabled = adsEnabled,
                subtitles = subtitles,
                duration = duration,
                isLive = isLive,
                formats = formats,
                isGeoBlocked = isGeoBlocked
            )
        }
        // The parameter list is the six properties followed by the Int mask and the marker type
        // that Kotlin appends to default-argument constructors; it must match VideoData's property
        // types in order.
        val constructorRef = constructorRef ?: VideoData::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            String::class.java,
            Long::class.javaObjectType,
            Boolean::class.javaObjectType,
            List::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // With the mask still -1, bit 5 is set and isGeoBlocked becomes false; for example,
        // {"live":true} yields isLive true and isGeoBlocked false. The trailing null fills the
        // marker parameter.
        return constructorRef.newInstance(
            adsEnabled,
            subtitles,
            duration,
            isLive,
            formats,
            isGeoBlocked,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoData?) {
        if (value == null) {
            // Null input throws here; callers that must handle nulls wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ads_enabled")
        nullableBooleanAdapter.toJson(writer, value.adsEnabled)
        writer.name("subtitles")
        nullableStringAdapter.toJson(writer, value.subtitles)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value.duration)
        writer.name("live")
        nullableBooleanAdapter.toJson(writer, value.isLive)
        writer.name("formats")
        nullableListOfVideoFormatAdapter.toJson(writer, value.formats)
        writer.name("isGeoBlocked")
        nullableBooleanAdapter.toJson(writer, value.isGeoBlocked)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoData)"

}
