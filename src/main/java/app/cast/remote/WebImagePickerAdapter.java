/*
 * Extends zzc by forwarding its two image-selection overrides to the wrapped ImagePicker, choosing
 * the onPickImage overload by whether an int type or an ImageHints is given. zzg returns the
 * picker itself wrapped with ObjectWrapper.
 */
package app.cast.remote;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.zzc;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class WebImagePickerAdapter extends zzc {
    public final ImagePicker picker;

    public WebImagePickerAdapter(ImagePicker imagePicker) {
        super();
        picker = imagePicker;
    }

    @Override
    public final WebImage zze(MediaMetadata mediaMetadata, int type) {
        // The picker's result, including a null, is returned unchanged.
        return picker.onPickImage(mediaMetadata, type);
    }

    @Override
    public final WebImage zzf(MediaMetadata mediaMetadata, ImageHints imageHints) {
        return picker.onPickImage(mediaMetadata, imageHints);
    }

    @Override
    public final IObjectWrapper zzg() {
        return ObjectWrapper.wrap(picker);
    }
}
