/*
 * Binds the f_settings_push layout: a LinearLayout root holding a SwitchMaterial with id switchAll
 * and a MaterialToolbar with id toolbar. Both inflate overloads inflate the layout through
 * inflateLayout and pass the view to bind. Bind casts the root and looks up each child, throwing
 * at once if either is missing.
 */
package pl.zalsavan.info.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import pl.zalsavan.wilno.R
import viewbinding.inflateLayout
import viewbinding.requireChild

class FSettingsPushBinding private constructor(
    @JvmField val root: LinearLayout,
    @JvmField val switchAll: SwitchMaterial,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * Passes no parent, so the returned view is unattached and the caller places it.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater): FSettingsPushBinding = inflate(inflater, null, false)
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FSettingsPushBinding =
            bind(inflater.inflateLayout(R.layout.f_settings_push, parent, attachToParent))
        /**
         * The cast throws a ClassCastException if the root is not a LinearLayout.
         */
        @JvmStatic fun bind(view: View): FSettingsPushBinding =
            FSettingsPushBinding(view as LinearLayout, view.requireChild(R.id.switchAll), view.requireChild(R.id.toolbar))
    }
}
