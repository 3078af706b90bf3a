package app.events

import android.net.Uri
import pl.zalsavan.info.data.pojo.MediaElement
import pl.zalsavan.info.utils.AppLinkHandler

/**
 * Screen navigation for the fragments. FragmentComponent takes the instance from the activity
 * component, so it is per activity.
 */
interface Navigator {
    fun openWebArticle(url: String)

    fun openInCustomTab(uri: Uri)

    /**
     * Opens the articles of a category at the given article.
     */
    fun openCategoryArticles(categoryId: Long, articleId: Long)

    fun openNotificationSettings()

    fun backToMain()

    fun openSplash()

    fun openPushSettings()

    fun openMain()

    fun openAppLink(link: AppLinkHandler.DeepLink)

    fun openVideo(videoId: Long)

    fun openSettings()

    /**
     * Opens the consents screen; the flags tell whether this is the first use, whether the revoke
     * button shows and whether the screen goes on the back stack.
     */
    fun openConsents(isFirstUse: Boolean, showRevokeButton: Boolean, updateConsents: Boolean)

    fun onShare(element: MediaElement)

    /**
     * An overload for a plain URL when there is no MediaElement to share.
     */
    fun onShare(url: String)

    fun onVideoSelected(item: MediaElement)
}
