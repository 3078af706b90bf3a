/*
 * Lazily builds the process-wide WebViewProviderFactory. The nested holder's static initializer
 * runs on first access to PROVIDER and reflectively loads the WebView package's glue factory
 * through loadProviderFactory. It then wraps that factory in a WebViewFactoryAdapter. When the
 * glue class is absent it falls back to MissingWebViewProviderFactory; other reflective failures
 * surface as RuntimeException during class initialization.
 */
package webview.compat;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import supportlib.BoundaryReflectionUtil;

/**
 * Utility loading the Support Library WebViewFactory.
 */
public final class WebViewFactoryLoader {

    /**
     * The JVM runs this static block once, under its class-initialization lock, so PROVIDER is
     * computed on first use without explicit locking.
     */
    public static final class ProviderHolder {
        public static final WebViewProviderFactory PROVIDER;

        static {
            WebViewProviderFactory provider;
            try {
                InvocationHandler invocationHandler = loadProviderFactory();
                WebViewProviderFactoryBoundaryInterface delegate =
                        BoundaryReflectionUtil.castToInterface(WebViewProviderFactoryBoundaryInterface.class,
                                invocationHandler);
                provider = new WebViewFactoryAdapter(delegate);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // An exception thrown here aborts class initialization, so later uses of
                // ProviderHolder fail with NoClassDefFoundError.
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                // The WebView has no support library glue; use the fallback provider
                provider = new MissingWebViewProviderFactory();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            PROVIDER = provider;
        }
    }

    /**
     * Use reflection to load the support library glue's WebView provider factory.
     * This will be run as part of ProviderHolder's initialization.
     */
    public static InvocationHandler loadProviderFactory()
            throws IllegalAccessException, InvocationTargetException,
                   ClassNotFoundException, NoSuchMethodException {
        ClassLoader chromiumAwareClassLoader;
        // From API 28, a helper supplies the WebView class loader. Earlier releases call the
        // non-public static WebView.getFactory through reflection and use the class loader of the
        // object it returns.
        if (Build.VERSION.SDK_INT >= 28) {
            chromiumAwareClassLoader = WebViewClassLoaderHelper.getWebViewClassLoader();
        } else {
            Object ifaceFactory;
            try {
                Method m = WebView.class.getDeclaredMethod("getFactory");
                m.setAccessible(true);
                ifaceFactory = m.invoke(null);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            chromiumAwareClassLoader = ifaceFactory.getClass().getClassLoader();
        }

        // initialize=false loads the class without running its static initializers. A
        // ClassNotFoundException thrown here is what leads ProviderHolder to the fallback
        // provider.
        Class<?> factoryClass = Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                false, chromiumAwareClassLoader);
        // Invokes the static, no-argument createWebViewProviderFactory (receiver null) and casts
        // its result to InvocationHandler.
        return (InvocationHandler) factoryClass
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null);
    }
}
