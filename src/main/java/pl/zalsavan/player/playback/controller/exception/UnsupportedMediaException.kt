/*
 * Thrown when no source of a supported media type is found for playback.
 */
package pl.zalsavan.player.playback.controller.exception

class UnsupportedMediaException : ControllerException("Cannot find supprted Media type for given viewmodelSource")
