/*
 * Moshi adapter that maps a driver type string to DriverType for reading only; writing a
 * DriverType throws UnsupportedOperationException.
 */
package pl.zalsavan.info.data.networking.services.adapter

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import pl.zalsavan.info.data.pojo.DriverType

@Keep
class DriverTypeAdapter {

    private val DRIVER_EXTRA = "driver_extra"
    private val DRIVER_URGENT = "driver_urgent"
    private val DRIVER_MOURNING = "driver_mourning"
    private val DRIVER_NORMAL = "driver_normal"


    @FromJson
    fun fromString(value: String?): DriverType = when (value) {
        DRIVER_EXTRA -> DriverType.DRIVER_EXTRA
        DRIVER_URGENT -> DriverType.DRIVER_URGENT
        DRIVER_MOURNING -> DriverType.DRIVER_MOURNING
        DRIVER_NORMAL -> DriverType.DRIVER_NORMAL
        else -> DriverType.DRIVER_NORMAL
    }

    @ToJson
    fun toJson(jsonWriter: JsonWriter, type: DriverType) {
        throw UnsupportedOperationException("toJson serialization unsupported for DriverType")
    }
}
