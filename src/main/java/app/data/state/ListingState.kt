/*
 * Immutable status plus optional message. SUCCESS and LOADING are shared instances, and failed
 * builds a FAILED state through Factory. Equality compares status and message by value, so two
 * failed states with the same message are equal.
 */
package app.data.state

class ListingState(
    @JvmField val status: ListingStatus,
    val message: String?
) {

    companion object {
        @JvmField
        val SUCCESS = ListingState(ListingStatus.SUCCESS, null)
        @JvmField
        val LOADING = ListingState(ListingStatus.LOADING, null)

        /**
         * Delegates to Factory.failed, so Kotlin and Java callers build identical states.
         */
        fun failed(message: String?) = Factory.failed(message)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ListingState) return false

        if (status != other.status) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ListingState(status=$status, msg=$message)"
    }

    object Factory {
        @JvmStatic
        fun failed(message: String?) = ListingState(ListingStatus.FAILED, message)
    }

}
