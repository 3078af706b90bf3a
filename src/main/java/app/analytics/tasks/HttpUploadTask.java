/*
 * Runnable that performs one HTTP request to a fixed URL and hands the outcome to the listener.
 * The connection is opened through zzcq with the label client-measurement. The status code,
 * headers and body are read and packed into a zzko, which goes to listener.zzl().zzb(). On
 * IOException the zzko carries the exception and no body. On other throwables it is reported and
 * the error is rethrown.
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcq;
import com.google.android.gms.measurement.internal.zzhl;
import com.google.android.gms.measurement.internal.zzkj;
import com.google.android.gms.measurement.internal.zzko;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class HttpUploadTask implements Runnable {
    public final zzhl callback;
    public final URL url;
    public final String userAgent;
    public final zzkj listener;

    public HttpUploadTask(zzkj listener, String userAgent, URL url, zzhl callback) {
        this.listener = listener;
        // An empty user agent, or a null URL or callback, is rejected here, before the task can be
        // scheduled.
        Preconditions.checkNotEmpty(userAgent);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(callback);
        this.url = url;
        this.callback = callback;
        this.userAgent = userAgent;
    }

    @Override
    public final void run() {
        zzkj listener = this.listener;
        listener.zzr();
        HttpURLConnection connection = null;
        // If a failure comes before they are read, responseCode stays 0 and headers stay null, and
        // those values go into the failure report.
        int responseCode = 0;
        Map<String, List<String>> headers = null;
        byte[] response;
        try {
            URLConnection urlConnection = zzcq.zza().zza(this.url, "client-measurement");
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException("Failed to obtain HTTP connection");
            }
            connection = (HttpURLConnection) urlConnection;
            connection.setDefaultUseCaches(false);
            // The connect limit is 60000 ms and the read limit is 61000 ms, so a stalled exchange
            // can hold the task for about two minutes.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx response is reported with its own code and
            // headers.
            connection.setInstanceFollowRedirects(false);
            connection.setDoInput(true);
            responseCode = connection.getResponseCode();
            headers = connection.getHeaderFields();
            response = zzkj.c(connection);
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            listener.zzl().zzb(new zzko(this, responseCode, e, null, headers));
            return;
        } catch (Throwable throwable) {
            // Report whatever was received before passing the error on
            if (connection != null) {
                connection.disconnect();
            }
            listener.zzl().zzb(new zzko(this, responseCode, null, null, headers));
            throw throwable;
        }

        connection.disconnect();
        listener.zzl().zzb(new zzko(this, responseCode, null, response, headers));
    }
}
