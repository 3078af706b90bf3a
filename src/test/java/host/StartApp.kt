package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.StubApiServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.info.ui.MainActivity

/**
 * The start command (README): starts the stand-in API server, launches App and MainActivity under Robolectric, runs
 * the main looper until the first screen has its content (at most 10 s), prints the texts of the visible views and
 * writes target/screen.png.
 * Run it with `mvn test -Dtest=StartApp`; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // No AppRule here. The server is started by hand and stopped in finally, so the port is
        // freed even when a step throws.
        val server = StubApiServer.start(StubApiServer.DEFAULT_PORT)
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val root = activity.window.decorView
            val end = System.currentTimeMillis() + 10_000
            // Stops at the first content or after 10 s, whichever comes first. A timeout does not
            // fail; what is on screen then is still printed and drawn.
            while (!hasContent(root) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            // A last 100 ms lets layout that follows the detected content settle before printing
            // and drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            println("== ${activity.supportFragmentManager.fragments.joinToString { it.javaClass.simpleName }}")
            printTexts(root)
            // The root must be laid out, because createBitmap rejects a zero width or height. Real
            // pixels come only from the NATIVE graphics mode.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: target/screen.png")
        } finally {
            server.stop()
        }
    }

    /** The first screen has its content: a shown web page has a loaded URL, or a shown list has rows. */
    private fun hasContent(view: View): Boolean = view.isShown && when (view) {
        is android.webkit.WebView -> view.url != null
        is androidx.recyclerview.widget.RecyclerView -> view.childCount > 0
        is ViewGroup -> (0 until view.childCount).any { hasContent(view.getChildAt(it)) }
        else -> false
    }

    private fun printTexts(view: View) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        // A WebView is also a ViewGroup, so its children are walked too.
        if (view is android.webkit.WebView) println("[web page] ${view.url}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
