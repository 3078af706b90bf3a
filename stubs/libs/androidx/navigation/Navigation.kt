// Stand-in for androidx.navigation (not served here): the app has no navigation graph, so a NavController only keeps
// the directions it is asked to navigate to.
package androidx.navigation

import android.os.Bundle

interface NavDirections {
    val actionId: Int
    val arguments: Bundle
}

class NavController {
    /** Every navigate call, in order. */
    val navigated = mutableListOf<NavDirections>()

    fun navigate(directions: NavDirections) {
        navigated.add(directions)
    }
}
