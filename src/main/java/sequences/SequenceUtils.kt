/*
 * Static helper that converts a sequence into a list in one iterator pass.
 */
package sequences

open class SequenceUtils : SequenceBase() {
    companion object {
        /**
         * Returns a list containing all elements of the original sequence.
         */
        @JvmStatic
        fun <T> toList(sequence: Sequence<T>): List<T> {
            val iterator = sequence.iterator()
            // Empty and single-element inputs return the immutable emptyList or listOf results;
            // longer inputs return a mutable ArrayList.
            if (!iterator.hasNext()) {
                return emptyList()
            }
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return listOf(first)
            }
            val list = ArrayList<T>()
            list.add(first)
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            return list
        }
    }
}
