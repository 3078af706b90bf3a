/*
 * Thrown when a video has an empty list of sources and cannot be played.
 */
package pl.zalsavan.player.playback.controller.exception

class EmptySourcesException : ControllerException("Video can not be played, video sources are empty")
