/*
 * Distinct marker objects that CompletionState uses to tell registered, completed and cancelled
 * states apart.
 */
package app.concurrent.state

import androidx.appcompat.app.a0_2

object CompletionStates {

    val stateReg = a0_2("STATE_REG", 10)
    val stateCompleted = a0_2("STATE_COMPLETED", 10)
    val stateCancelled = a0_2("STATE_CANCELLED", 10)
}
