/*
 * Orders by b.compareTo(a), so sorting puts the largest first; reversed() returns the shared
 * NaturalOrderComparator.
 */
package app.util.order

class ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrderComparator.instance
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    companion object {
        val instance = ReverseOrderComparator()
    }
}
