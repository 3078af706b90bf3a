package di.fragment;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Holds the fragment component of one fragment, built from its activity's component on first get(). */
public final class FragmentComponentHolder extends FragmentComponentManager {

    /**
     * The fragment needs a host activity whose component can build this one by the time get()
     * first runs.
     */
    public FragmentComponentHolder(Fragment fragment) {
        super(fragment);
    }

    public Object get() {
        return generatedComponent();
    }
}
