/*
 * Runs one of many deferred tasks on a stored target, choosing the task by an integer type fixed
 * at construction; run casts the target to the class that case expects, so a mismatched pair fails
 * with ClassCastException only when run executes. Many cases forward a single call, while the
 * longer ones load emoji font metadata, apply lifecycle events, persist a string queue, show a
 * toast on a looper thread and clear old crash reports after an app upgrade.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.m0_2;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.nio.MappedByteBuffer;

import org.acra.ACRA;

import config.CoreConfiguration;
import drag.DragHelper;
import emojimeta.MetadataListReader;
import fonts.FontInfo;
import logging.Logger2;
import main.MainActivity;
import notice.DebuggerWarningToast;
import playback.LoaderCallback;
import prefs.SharedPreferencesQueue;
import app.refresh.RefreshingLiveData;
import reports.ReportDeleter;
import startup.StartupProcessor;
import typeface.TypefaceCompat;
import typeface.TypefaceUtil;

public final class TaskRunnable implements Runnable {
    public final Object target;
    /**
     * Values without a case, such as 11 or anything above 17, run the default refresh.
     */
    public final int type;


    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Reads h under the lock d and stops at once if it is null. Otherwise it fetches font info,
     * builds a Typeface and a memory-mapped buffer, parses them into a MetadataRepo and passes the
     * repo to h.b; any failure, including a non-zero result code, is caught and passed to h.a
     * instead. loader.b() runs after either outcome.
     */
    private void loadEmojiFonts() {
        androidx.emoji2.text.g_2.b_2 loader = (androidx.emoji2.text.g_2.b_2) target;
        synchronized (loader.d) {
            if (loader.h == null) {
                return;
            }
        }

        try {
            FontInfo fontInfo = loader.d();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            // A non-zero code becomes an exception so it takes the same failure path as other
            // errors and reaches h.a through the catch below.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo metadataRepo;
            try {
                // Each beginSection has its endSection in a finally, so trace sections stay
                // balanced even when building the typeface or parsing throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontInfo[] fontInfos = new FontInfo[]{fontInfo};
                Typeface typeface = TypefaceCompat.impl.createFromFontInfo(loader.a, fontInfos, 0);
                MappedByteBuffer buffer = TypefaceUtil.mmap(loader.a, fontInfo.uri);
                // Both the typeface and the mapped buffer are required; if either is null the
                // failure path is taken.
                if (buffer != null && typeface != null) {
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        metadataRepo = new MetadataRepo(typeface, MetadataListReader.read(buffer));
                    } finally {
                        Trace.endSection();
                    }
                } else {
                    throw new RuntimeException("Unable to open file.");
                }
            } finally {
                Trace.endSection();
            }
            // h is re-read under the lock instead of reusing the first check, and the repo is
            // passed only if h is non-null at this point.
            synchronized (loader.d) {
                androidx.emoji2.text.d_2.i_2 callback = loader.h;
                if (callback != null) {
                    callback.b(metadataRepo);
                }
            }
            loader.b();

        } catch (Throwable t) {
            synchronized (loader.d) {
                androidx.emoji2.text.d_2.i_2 callback = loader.h;
                if (callback != null) {
                    callback.a(t);
                }
            }
            loader.b();
        }
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) target;
                componentActivity.invalidateMenu();
                break;
            case 1:
                ComponentActivity.PendingRunnable manager = (ComponentActivity.PendingRunnable) target;
                // The stored runnable runs at most once: it is cleared after it returns, so a
                // later run of this task does nothing.
                if (manager.runnable != null) {
                    manager.runnable.run();
                    manager.runnable = null;
                }
                break;
            case 2:
                Toolbar toolbar = (Toolbar) target;
                toolbar.n();
                break;
            case 3:
                loadEmojiFonts();
                break;
            case 4:
                m0_2 lifecycleOwner = (m0_2) target;
                // ON_PAUSE is sent when p is 0, and q records it; ON_STOP follows only when o is 0
                // and q is set. For example p=0, o=0 sends both events and sets r, while p=1, o=0
                // with q false sends neither.
                if (lifecycleOwner.p == 0) {
                    lifecycleOwner.q = true;
                    lifecycleOwner.t.f(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.o == 0 && lifecycleOwner.q) {
                    lifecycleOwner.t.f(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.r = true;
                }
                break;
            case 5:
                DefaultDrmSessionManager.c_2 sessionReference = (DefaultDrmSessionManager.c_2) target;
                // q makes this one-shot: the first run calls p.b with o when p is set, removes
                // this reference from the outer manager's n and sets q, so later runs do nothing.
                if (!sessionReference.q) {
                    if (sessionReference.p != null) {
                        sessionReference.p.b(sessionReference.o);
                    }

                    sessionReference.this$0.n.remove(sessionReference);
                    sessionReference.q = true;
                }
                break;
            case 6:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.handleDeferredUpdate();
                break;
            case 7:
                DashMediaSource dashMediaSource = (DashMediaSource) target;
                dashMediaSource.z();
                break;
            case 8:
                LoaderCallback porter = (LoaderCallback) target;
                porter.onLoaderUpdate();
                break;
            case 9:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) target;
                defaultTimeBar.f(false);
                break;
            case 10:
                com.google.android.exoplayer2.ui.b_2 uiComponent = (com.google.android.exoplayer2.ui.b_2) target;
                uiComponent.j();
                break;
            case 12:
                View view = (View) target;
                view.requestFocus();
                view.post(new com.google.android.material.internal.n_2(0, view, false));
                break;
            case 13:
                SideSheetBehavior.b_2 tracker = (SideSheetBehavior.b_2) target;
                // b is cleared first; then, if the drag helper is still settling, tracker.a is
                // called again with its stored a, otherwise when the behavior's h equals 2 the
                // behavior's t receives that same value.
                tracker.b = false;
                SideSheetBehavior behavior = tracker.this$0;
                DragHelper viewDragHelper = behavior.i;
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    tracker.a(tracker.a);
                } else {
                    if (behavior.h == 2) {
                        behavior.t(tracker.a);
                    }
                }
                break;
            case 14:
                com.google.android.material.textfield.d_2 textFieldDelegate = (com.google.android.material.textfield.d_2) target;
                textFieldDelegate.t(true);
                break;
            case 15:
                SharedPreferencesQueue queue = (SharedPreferencesQueue) target;
                // The queue's monitor is held across the whole join and write. Each item is
                // followed by the separator, so items "x" and "y" with "," are stored as "x,y,",
                // and commit writes synchronously before the lock is released.
                synchronized (queue.queue) {
                    SharedPreferences.Editor editor = queue.sharedPreferences.edit();
                    String queueName = queue.queueName;
                    StringBuilder builder = new StringBuilder();
                    for (String item : queue.queue) {
                        builder.append(item);
                        builder.append(queue.itemSeparator);
                    }

                    editor.putString(queueName, builder.toString()).commit();
                    break;

                }
            case 16:
                DebuggerWarningToast toastSender = (DebuggerWarningToast) target;

                // Looper.prepare gives this thread the message queue that Toast needs, and throws
                // if the thread already has a looper; Looper.loop then blocks processing messages,
                // so break is reached only after that looper quits.
                Looper.prepare();

                Context context = toastSender.context;
                try {
                    Toast.makeText(context, "Warning: Acra may behave differently with a debugger attached", Toast.LENGTH_LONG).show();
                } catch (RuntimeException e) {
                    String tag = ACRA.LOG_TAG;
                    Log.w(tag, "Could not send crash Toast", e);
                }

                Looper.loop();
                break;
            case 17:
                StartupProcessor appStartInitializer = (StartupProcessor) target;
                CoreConfiguration coreConfiguration = appStartInitializer.config;
                // Old reports are cleared only when the installed versionCode exceeds the stored
                // one. For example a stored 3 and a current 4 deletes reports and stores 4; the
                // next start sees 4 > 4 as false and keeps reports.
                if (coreConfiguration.deleteOldReportsOnStart) {
                    Context context1 = appStartInitializer.context;
                    if (context1 == null) {
                        throw new IllegalStateException("Cannot call ACRA.getACRASharedPreferences() before ACRA.init().");
                    }
                    SharedPreferences preferences;

                    String prefName = coreConfiguration.sharedPreferencesName;
                    // A non-empty configured name opens that preferences file in private mode 0;
                    // otherwise the default shared preferences are used.
                    if (!"".equals(prefName)) {
                        preferences = context1.getSharedPreferences(prefName, 0);
                    } else {
                        preferences = PreferenceManager.getDefaultSharedPreferences(context1);
                    }

                    // A missing entry reads as 0, so the first start with this option on clears
                    // reports whenever the versionCode is positive.
                    long lastVersionNr = preferences.getInt("acra.lastVersionNr", 0);

                    PackageManager pm = context1.getPackageManager();
                    PackageInfo packageInfo = null;

                    // If the package info cannot be read, currentVersionNr stays 0 and cannot
                    // exceed a stored value of 0 or more, so nothing is deleted.
                    if (pm != null) {
                        try {
                            packageInfo = pm.getPackageInfo(context1.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            String tag = ACRA.LOG_TAG;
                            Log.w(tag, "Failed to find PackageInfo for current App : " + context1.getPackageName());
                        } catch (Exception ignored) {

                        }
                    }
                    int currentVersionNr = 0;
                    if (packageInfo != null) {
                        currentVersionNr = packageInfo.versionCode;
                    }
                    if (currentVersionNr > lastVersionNr) {
                        ReportDeleter cleaner = appStartInitializer.reportDeleter;
                        // deleteReports runs once with true and once with false before the new
                        // versionCode is saved with apply, which writes asynchronously.
                        cleaner.deleteReports(true);
                        cleaner.deleteReports(false);
                        preferences.edit().putInt("acra.lastVersionNr", currentVersionNr).apply();
                    }
                }
                break;
            default:
                RefreshingLiveData refreshingLiveData = (RefreshingLiveData) target;
                Logger2.log.debug("Performing Update");
                refreshingLiveData.update();
                refreshingLiveData.scheduleUpdate();
                break;
        }
    }
}
