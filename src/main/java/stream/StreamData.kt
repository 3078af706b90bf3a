package stream

/**
 * Every field is nullable and starts as null until set.
 */
class StreamData {

    var url: String? = null

    var articleId: Long? = null

    var title: String? = null

    var imageUrl: String? = null

    var webUrl: String? = null

}
