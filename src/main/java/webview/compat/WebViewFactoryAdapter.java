/*
 * Adapts one untyped delegate object to several unrelated interfaces. Each interface method casts
 * the delegate to the type it expects, so an instance works only for the methods that match the
 * object it was built with; any other call throws ClassCastException. The two WebView methods
 * forward to a boundary factory and convert its result through BoundaryReflectionUtil. The
 * remaining methods copy streams to files, wrap resources, pad bitmaps, replay queued lifecycle
 * actions, route log calls, reject null provided values and list crash report files.
 */
package webview.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;

import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import conversion.ResourceConverter;
import drawable.WrappedDrawableResource;
import encoding.DataEncoder;
import encoding.EncodingOptions;
import lifecycle.DelegateAction;
import pool.SharedArrayPool;
import provider.ValueProvider;
import resource.LoadedResource;
import supportlib.BoundaryReflectionUtil;

/**
 * Wraps a single delegate object; each implemented interface casts it to the type it needs.
 */
public final class WebViewFactoryAdapter implements
        WebViewProviderFactory,
        DataEncoder,
        ResourceConverter,
        zza,
        OnDelegateCreatedListener,
        ValueProvider,
        zzv {
    /**
     * Set once in a constructor. Its runtime type decides which interface methods can run without
     * a ClassCastException.
     */
    public final Object delegate;

    /** Wraps the delegate in an adapter for our consumers.
     *  @param delegate the wrapped object
     */
    public WebViewFactoryAdapter(Object delegate) {
        this.delegate = delegate;
    }

    public WebViewFactoryAdapter() {
        delegate = new SparseArray<>();
    }

    /**
     * A Resources delegate is the one transform casts to.
     */
    public WebViewFactoryAdapter(Resources delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean writeToFile(Object data, File file, EncodingOptions options) {
        InputStream is = (InputStream) data;
        SharedArrayPool arrayPool = (SharedArrayPool) delegate;
        boolean success = false;
        OutputStream os = null;
        // Borrows a 64 KiB buffer from the pool. The finally block returns it to the pool whether
        // the copy succeeds or fails.
        byte[] buffer =
                arrayPool.obtain(65536, byte[].class);
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream. Each write uses only the bytes actually read, so a
            // short final read of 100 bytes writes 100 bytes, not 65536.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            // Reached only after every byte is written and the stream is closed, so an IOException
            // at any point leaves the result false.
            success = true;
        } catch (IOException e) {
            // Failures are logged only when the StreamEncoder tag allows DEBUG; callers learn of
            // them through the false return. The input stream is never closed by this method.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            arrayPool.release(buffer);
        }
        return success;
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) delegate)
                .getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory returns an untyped object, which castToInterface converts into the boundary
        // interface type for callers.
        return BoundaryReflectionUtil.castToInterface(WebViewProviderBoundaryInterface.class,
            ((WebViewProviderFactoryBoundaryInterface)delegate)
            .createWebView(webView));
    }

    @Override
    public LoadedResource transform(LoadedResource resource, EncodingOptions options) {
        Resources res = (Resources) delegate;
        // A null resource passes through as null instead of being wrapped.
        return resource == null ? null : new WrappedDrawableResource(res, resource);
    }

    @Override
    public void zza(Bitmap bitmap) {
        Logger logger = com.google.android.gms.cast.framework.media.internal.zzv.v;
        com.google.android.gms.cast.framework.media.internal.zzv v = (com.google.android.gms.cast.framework.media.internal.zzv) delegate;
        Bitmap padded = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            float measuredWidth = width;
            // The target height is width*9/16, rounded by adding 0.5 before truncating. A
            // 1600-wide bitmap gets 900; a 100-wide one gets 56.25+0.5, truncated to 56.
            int measuredHeight = (int) ((measuredWidth * 9.0f / 16.0f) + 0.5f);
            int height = bitmap.getHeight();
            // Centers the source vertically. For 1600x600, top is (900-600)/2=150, so the image
            // fills rows 150 to 750 with blank bands above and below. For 1600x1200, top is -150,
            // and 150 rows at the top and bottom fall outside the canvas.
            float top = (measuredHeight - height) / 2.0f;
            RectF rectF = new RectF(0.0f, top, measuredWidth, height + top);
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null, so ARGB_8888 is used in that case.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            padded = Bitmap.createBitmap(width, measuredHeight, config);
            new Canvas(padded).drawBitmap(bitmap, null, rectF, null);
        }
        // A null input bitmap is passed on as null.
        v.c(padded, 0);
    }

    @Override
    public void onDelegateCreated(LifecycleDelegate d) {
        // Stores the created delegate in a, then runs each DelegateAction queued in c in list
        // order.
        DeferredLifecycleHelper h = (DeferredLifecycleHelper) delegate;
        h.a = d;
        for (DelegateAction action : h.c) {
            LifecycleDelegate current = h.a;
            action.run();
        }
        // Emptying c after the loop keeps the same actions from running again; b is cleared as
        // well.
        h.c.clear();
        h.b = null;
    }

    @Override
    public void zza(zzs zzs, String method, List args, boolean justStarted, boolean completed) {
        zzfy log;
        // Picks the log target from zzj() of the zzgt delegate by the zzs ordinal. Ordinals 1 and
        // 4 split further, on justStarted first and then on completed. Ordinal 2 and any ordinal
        // above 4 take the default.
        switch (zzs.ordinal()) {
            case 0:
                log = ((zzgt) delegate).zzj().zzc();
                break;
            case 1:
                if (justStarted) {
                    log = ((zzgt) delegate).zzj().zzm();
                } else if (!completed) {
                    log = ((zzgt) delegate).zzj().zzh();
                } else {
                    log = ((zzgt) delegate).zzj().zzg();
                }
                break;
            case 3:
                log = ((zzgt) delegate).zzj().zzp();
                break;
            case 4:
                if (justStarted) {
                    log = ((zzgt) delegate).zzj().zzw();
                } else if (!completed) {
                    log = ((zzgt) delegate).zzj().zzv();
                } else {
                    log = ((zzgt) delegate).zzj().zzu();
                }
                break;
            default:
                log = ((zzgt) delegate).zzj().zzn();
                break;
        }
        // Forwards up to three arguments. A list with zero, or with four or more, arguments logs
        // only the method string and drops the arguments.
        int size = args.size();
        if (size == 1) {
            log.zza(method, args.get(0));
        } else if (size == 2) {
            log.zza(method, args.get(0), args.get(1));
        } else if (size != 3) {
            log.zza(method);
        } else {
            log.zza(method, args.get(0), args.get(1), args.get(2));
        }
    }

    @Override
    public final Object provide() {
        com.google.android.play.core.appupdate.f_2 result =
                (com.google.android.play.core.appupdate.f_2) ((ValueProvider) delegate).provide();
        // A null from the wrapped provider is rejected with a NullPointerException rather than
        // returned.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public File[] listCrashReportFiles() {
        Context context = (Context) delegate;
        // getDir creates the directory if it does not exist. Mode 0 is Context.MODE_PRIVATE.
        File files = context.getDir("ACRA-approved", 0);
        File[] files2 = files.listFiles();
        // listFiles returns null when the path cannot be listed as a directory. An empty array is
        // returned instead, so callers need no null check.
        if (files2 == null) {
            return new File[0];
        }
        Arrays.sort(files2, new org.acra.file.a_2());
        return files2;
    }
}
