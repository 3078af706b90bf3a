/*
 * Handles two click actions on the gallery details screen, chosen by the action code: 0 re-emits
 * the current gallery id through the view model, and any other code navigates back.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final GalleryDetailsFragment fragment;

    public final int action;

    public FragmentClickListener(GalleryDetailsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                GalleryDetailsFragment detailsFragment = this.fragment;
                GalleryDetailsViewModel viewModel = detailsFragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Setting the LiveData to its own current value still dispatches to observers, so
                // anything derived from the id runs again without the id changing.
                viewModel.getGalleryIdLiveData().setValue(viewModel.getGalleryIdLiveData().getValue());
                break;
            }
            default: {
                GalleryDetailsFragment detailsFragment = this.fragment;
                FragmentActivity activity = detailsFragment.getActivity();
                // A detached fragment has no activity, so the click is ignored then.
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
        }

    }
}
