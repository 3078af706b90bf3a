/*
 * Builds an Android Bundle from key/value pairs by choosing, for each value, the typed put method
 * that matches its runtime type. Arrays of objects are routed again by element type, and
 * unsupported values raise IllegalArgumentException.
 */
package os

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

object BundleUtils {
    // Picks the Bundle put method that matches each value's runtime type.
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
        // Sized to the pair count; a repeated key overwrites the earlier entry, because Bundle
        // behaves as a map.
        val bundle = Bundle(pairs.size)
        for ((key, value) in pairs) {
            // Branch order matters: Bundle is itself Parcelable, and String is both CharSequence
            // and Serializable. The narrower branch must come first, so a String is stored with
            // putCharSequence.
            when (value) {
                // A null value still keeps the key, stored with a null value.
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Byte -> bundle.putByte(key, value)
                is Char -> bundle.putChar(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Short -> bundle.putShort(key, value)
                is Bundle -> bundle.putBundle(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is Array<*> -> {
                    // A value that matched Array<*> always has a component type, which is why the
                    // non-null assertion below holds.
                    val componentType = value.javaClass.componentType
                    when {
                        // Element type decides the method. Array<String> reaches putStringArray
                        // because it is tested before CharSequence, and Array<StringBuilder> falls
                        // to putCharSequenceArray. Array<Int> has Integer elements, which are
                        // Serializable, so it is stored whole with putSerializable.
                        Parcelable::class.java.isAssignableFrom(componentType!!) ->
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        String::class.java.isAssignableFrom(componentType) ->
                            bundle.putStringArray(key, value as Array<String>)
                        CharSequence::class.java.isAssignableFrom(componentType) ->
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        Serializable::class.java.isAssignableFrom(componentType) ->
                            bundle.putSerializable(key, value as Serializable)
                        else -> {
                            // Array<Any> lands here, because Object elements match none of the
                            // checks; the exception names the element type and the key.
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $valueType for key \"$key\"",
                            )
                        }
                    }
                }
                is Serializable -> bundle.putSerializable(key, value)
                is IBinder -> bundle.putBinder(key, value)
                is Size -> bundle.putSize(key, value)
                is SizeF -> bundle.putSizeF(key, value)
                else -> {
                    val valueType = value.javaClass.canonicalName
                    // Any other value type aborts the whole call, and the partly filled bundle is
                    // never returned.
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
        return bundle
    }
}
