/*
 * Keeps a TextView and a RadioButton together as final fields, both set once in the constructor.
 */
package app.cast.remote;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TrackItemViewHolder {
    public final TextView textView;
    public final RadioButton radioButton;

    public TrackItemViewHolder(TextView textView, RadioButton radioButton) {
        this.textView = textView;
        this.radioButton = radioButton;
    }
}
