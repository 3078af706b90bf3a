/*
 * Orders Comparable values by their own compareTo; reversed() returns the shared
 * ReverseOrderComparator rather than a wrapper.
 */
package app.util.order

class NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator.instance
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    companion object {
        val instance = NaturalOrderComparator()
    }
}
