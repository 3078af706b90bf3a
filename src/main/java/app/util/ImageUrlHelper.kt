package app.util

/** Fills the size placeholders of an image URL; a size of -1 or less leaves it to the server. */
object ImageUrlHelper {
    /**
     * A size of zero or less blanks its placeholder too. A null URL gives null.
     */
    @JvmStatic
    fun buildImageUrl(width: Int, height: Int, url: String?): String? = url
        ?.replace("{width}", if (width > 0) width.toString() else "")
        ?.replace("{height}", if (height > 0) height.toString() else "")
}
