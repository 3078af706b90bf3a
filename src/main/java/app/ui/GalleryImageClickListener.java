/*
 * Reports a click on one gallery page to the adapter's item listener, passing the image at that
 * page's position, or null when the position is outside the current image list.
 */
package app.ui;

import android.view.View;

import app.list.OnItemClickListener;

import java.util.ArrayList;

import pl.zalsavan.info.data.pojo.GalleryImage;

public final class GalleryImageClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;

    public final int position;

    public GalleryImageClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        OnItemClickListener<GalleryImage> clickListener = adapter.pageUpdateListener;
        if (clickListener != null) {
            ArrayList<GalleryImage> images = adapter.images;
            // The position is fixed when the listener is made, but the list is read at click time,
            // so a list replaced since then is bounds-checked here.
            clickListener.onItemClick(images.size() > position && position >= 0 ? images.get(position) : null);
        }
    }
}
