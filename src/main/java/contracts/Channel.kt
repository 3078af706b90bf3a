/*
 * Marker interface combining a Source of R with a Kotlin function returning R.
 */
package contracts

import kotlin.Function as Producer

interface Channel<R>: Source<R>, Producer<R>
