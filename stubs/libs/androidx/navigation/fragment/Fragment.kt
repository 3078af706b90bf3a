// Stand-in for androidx.navigation's fragment extension (not served here): every fragment shares one recording
// NavController.
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

private val navController = NavController()

fun Fragment.findNavController(): NavController = navController
