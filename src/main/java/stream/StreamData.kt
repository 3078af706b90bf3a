/*
 * Holds optional metadata for one stream: URL, duration, title, series and typology.
 */
package stream

class StreamData {

    var url: String? = null

    var duration: Long? = null

    var title: String? = null

    var series: String? = null

    var typology: String? = null

}
