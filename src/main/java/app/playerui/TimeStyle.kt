package app.playerui

/** How the player's time line shows: a seekable video, or a live stream. */
enum class TimeStyle { VOD, LIVE }
