/*
 * Singleton object whose string form copies Kotlin's Unit text.
 */
package app.util.functional

object ArticleListener {
    override fun toString(): String = "kotlin.Unit"
}
