/*
 * A fixed version, 1.9.23, packed into one Int code. Ordering, equality and hashing all use that
 * code.
 */
package app.util.functional

class Version : Comparable<Version> {
    companion object {
        val CURRENT = Version()
    }

    val major: Int = 1
    val minor: Int = 9
    val patch: Int = 23

    init {
        require(
            (major in 0..255) && (minor in 0..255) && (patch in 0..255),
            { "Version components are out of range: $major.$minor.$patch" }
        )
    }

    /**
     * Each component takes 8 bits, so 1.9.23 gives 65536 + 2304 + 23 = 67863.
     */
    private val code = (major shl 16) + (minor shl 8) + patch

    /**
     * Subtraction cannot overflow, because every code stays below 2^24.
     */
    override fun compareTo(other: Version): Int = code - other.code

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        val version = other as? Version ?: return false

        if (code != version.code) return false

        return true
    }

    override fun hashCode(): Int = code

    override fun toString(): String = "$major.$minor.$patch"
}
