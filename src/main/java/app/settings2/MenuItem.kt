/*
 * A settings row whose equality and hash depend only on id, ignoring title and subtitle.
 */
package app.settings2

class MenuItem(val id: Long, val title: String) {
    var subtitle: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItem) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.xor(id.ushr(32)).toInt()
}
