/*
 * Four driver categories, which Moshi maps by their constant names.
 */
package pl.zalsavan.info.data.pojo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DriverType {
    DRIVER_EXTRA, DRIVER_URGENT, DRIVER_MOURNING, DRIVER_NORMAL,
}
