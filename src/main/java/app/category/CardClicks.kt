package app.category

import android.net.Uri
import app.events.Navigator
import pl.zalsavan.info.data.pojo.CategoryHeader
import pl.zalsavan.info.data.pojo.CategoryTarget
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.utils.AppLinkHandler

/** A card click: a video opens the video screen, a gallery the gallery, anything else the article pager. */
fun Navigator.openMediaElement(categoryId: Long, item: MediaElement) = when (item.type) {
    "video" -> openVideo(item.id)
    "gallery" -> openAppLink(AppLinkHandler.GalleryDeepLink(item.id))
    else -> openCategoryArticles(categoryId, item.id)
}

/** A header click: a webview target opens its page, any other target goes through the app links. */
fun Navigator.openHeaderTarget(header: CategoryHeader) {
    // A header without a target URL does nothing.
    val url = header.targetUrl ?: return
    // Any non-webview target is parsed as a Uri and opened in a custom tab.
    if (header.targetType == CategoryTarget.WEBVIEW) openWebArticle(url) else openInCustomTab(Uri.parse(url))
}
