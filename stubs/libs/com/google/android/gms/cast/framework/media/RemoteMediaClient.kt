// Stand-in for the Google Cast RemoteMediaClient (not served here): no Cast device, so none is ever handed out.
package com.google.android.gms.cast.framework.media

import com.google.android.gms.cast.MediaLoadRequestData

class RemoteMediaClient private constructor() {
    fun load(request: MediaLoadRequestData) {}
}
