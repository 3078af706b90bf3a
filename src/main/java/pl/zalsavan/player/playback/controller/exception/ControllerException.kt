/*
 * Common base for the playback controller's failure types, so callers can catch them as one kind.
 */
package pl.zalsavan.player.playback.controller.exception

abstract class ControllerException(message: String) : Exception(message)
