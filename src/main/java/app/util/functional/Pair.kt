package app.util.functional

import java.io.Serializable

class Pair<out A, out B>(
    val first: A, val second: B
) : Serializable {
    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"
    override fun equals(other: Any?): Boolean {
        // compare the values of each item
        if (this === other) return true
        // Type arguments go unchecked, so any Pair with equal members matches.
        if (other !is Pair<*, *>) return false

        return when {
            this.first != other.first -> false
            this.second != other.second -> false
            else -> true
        }
    }
    /**
     * A null member hashes as 0 through the nullable hashCode extension.
     */
    override fun hashCode(): Int  = first.hashCode() * 31 + second.hashCode()

}
