/*
 * Abstract type joining j1_2 and i0_2, adding no members itself.
 */
package app.mainthread

import pb.i0_2
import pb.j1_2

abstract class MainDispatcher : j1_2(), i0_2
