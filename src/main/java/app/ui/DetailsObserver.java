/*
 * Routes LiveData emissions to one of several fragments, chosen by the integer kind given at
 * construction. Each kind casts both the fragment and the emitted value to the types that branch
 * expects, so a mismatched pair fails with a ClassCastException on the first emission. Kind 0
 * renders gallery details into a view pager, 1 feeds a paged list to a live-transmission adapter,
 * and 2 drives a player's loading and error layers and its sources. Kinds 3 and 4 keep a trailing
 * load-state row in step in two listing adapters, and any other value navigates from the splash
 * screen.
 */
package app.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.viewpager.widget.ViewPager;

import app.category.CategoryFragment;
import app.util.Resource;
import app.data.state.ListingState;
import app.events.Navigator;
import app.events.VideoPlaybackViewModel;
import app.feed.listing.MediaListAdapter;
import app.livetv.LiveTransmissionFragment;
import app.livetv.PlayerFragment;
import logging.Logger;
import app.video2.LiveTransmissionViewModel;
import app.ui.home.ArticleListAdapter;
import app.widget.ErrorLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import pl.zalsavan.info.data.pojo.GalleryDetails;
import pl.zalsavan.info.data.pojo.GalleryImage;
import pl.zalsavan.info.data.pojo.MediaElement;
import pl.zalsavan.info.data.pojo.video.Video;
import pl.zalsavan.info.data.pojo.video.VideoKt;
import pl.zalsavan.wilno.R;

import media.Sources;

import splash.SplashFragment;
import splash.SplashViewModel;

public final class DetailsObserver implements Observer<Object> {

    /**
     * Selects the branch in onChanged, and with it the concrete fragment type and emitted value
     * type that branch casts to.
     */
    public final int kind;

    public final Fragment fragment;

    public DetailsObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                GalleryDetailsFragment galleryFragment = (GalleryDetailsFragment) this.fragment;
                Resource resource = (Resource) data;
                // A null resource is treated like a null status and is only logged.
                Resource.Status status = resource != null ? resource.status : null;
                if (status == null) {
                    Logger.log("Gallery Details null");
                } else {
                    switch (status) {
                        case SUCCESS:
                            Logger.log("Gallery Details SUCCESS");
                            galleryFragment.setProgressVisible(false);
                            Intrinsics.checkNotNull(resource);
                            galleryFragment.setErrorVisible(false);
                            GalleryDetails galleryDetails = (GalleryDetails) resource.data;
                            // With no data, the SUCCESS state only hides progress and error;
                            // title, lead and pages keep whatever was shown before.
                            if (galleryDetails != null) {
                                String lead = galleryDetails.getLead();
                                TextView descriptionView = galleryFragment.getViewBinding().tvDescription;
                                Intrinsics.checkNotNullExpressionValue(descriptionView, "tvDescription");
                                boolean isEmpty;
                                // Empty and null leads both count as empty, so the description
                                // view is hidden rather than showing a blank line.
                                if (lead == null || lead.length() == 0) {
                                    isEmpty = true;
                                } else {
                                    isEmpty = false;
                                }

                                int visibility;
                                if (!isEmpty) {
                                    visibility = View.VISIBLE;
                                } else {
                                    visibility = View.GONE;
                                }

                                descriptionView.setVisibility(visibility);
                                TextView txtDesc = galleryFragment.getViewBinding().tvDescription;
                                txtDesc.setText(lead);

                                String title = galleryDetails.getTitle();
                                TextView titleView = galleryFragment.getViewBinding().tvTitle;
                                Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");

                                if (title == null || title.length() == 0) {
                                    isEmpty = true;
                                } else {
                                    isEmpty = false;
                                }

                                if (!isEmpty) {
                                    visibility = View.VISIBLE;
                                } else {
                                    visibility = View.GONE;
                                }

                                titleView.setVisibility(visibility);
                                TextView txtTitle = galleryFragment.getViewBinding().tvTitle;
                                txtTitle.setText(title);

                                lead = galleryDetails.getLead();
                                boolean leadEmpty = true;
                                if (lead != null && lead.length() != 0) {
                                    leadEmpty = false;
                                }

                                // The lead container is shown when either the lead or the title
                                // has text; this branch never hides it, so an earlier VISIBLE
                                // state stays when both are empty.
                                if (leadEmpty) {
                                    String currentTitle = galleryDetails.getTitle();
                                    if (currentTitle != null && currentTitle.length() != 0) {
                                        galleryFragment.getViewBinding().leadContainer.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    galleryFragment.getViewBinding().leadContainer.setVisibility(View.VISIBLE);
                                }

                                List<GalleryImage> images = galleryDetails.getImages();
                                ViewPager viewPager = galleryFragment.getViewBinding().galleryViewPager;
                                ViewPager.OnPageChangeListener pageChangeListener = galleryFragment.pageChangeListener;
                                // Detach the page listener while the pages are replaced
                                // The page listener comes off before the adapter and position
                                // change, so the jump below does not fire page-change callbacks;
                                // it is re-added last.
                                viewPager.removeOnPageChangeListener(pageChangeListener);
                                GalleryAdapter adapter = galleryFragment.pagerAdapter;
                                // A null image list leaves the adapter's existing pages and the
                                // page number as they were.
                                if (images != null) {
                                    ArrayList list = adapter.images;
                                    list.clear();
                                    // Clearing and then adding all replaces the pages while
                                    // keeping the adapter's own list instance.
                                    list.addAll(0, (Collection) images);
                                    adapter.notifyDataSetChanged();
                                    galleryFragment.updatePageNumber();
                                }
                                // Restores the saved position without animation; for example,
                                // saved position 4 with 6 images jumps to page 4, while a saved
                                // position of 7 with 6 images is skipped.
                                if (galleryFragment.currentItemPosition <= adapter.images.size()) {
                                    int initPos = galleryFragment.currentItemPosition;
                                    viewPager.setCurrentItem(initPos, false);
                                }

                                viewPager.addOnPageChangeListener(pageChangeListener);
                            }
                            return;
                        case LOADING:
                            Logger.log("Gallery Details LOADING");
                            // LOADING clears the error before showing progress, so both overlays
                            // are not shown at once.
                            Intrinsics.checkNotNull(resource);
                            galleryFragment.setErrorVisible(false);
                            galleryFragment.setProgressVisible(true);
                            return;
                        case ERROR:
                            Logger.log("Gallery Details ERROR");
                            galleryFragment.setProgressVisible(false);
                            Intrinsics.checkNotNull(resource);
                            galleryFragment.setErrorVisible(true);
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            case 1: {
                LiveTransmissionFragment liveFragment = (LiveTransmissionFragment) this.fragment;
                PagedList list = (PagedList) data;
                PagedListAdapter adapter = liveFragment.adapter;
                // The adapter must be initialized before the first emission; otherwise the Kotlin
                // uninitialized-property exception is thrown.
                if (adapter != null) {
                    adapter.submitList(list);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            case 2: {
                PlayerFragment playerFragment = (PlayerFragment) this.fragment;
                Resource resource = (Resource) data;
                // Unlike kind 0, this branch reads the resource directly, so it expects a non-null
                // emission.
                Logger.log(String.format("Live Stream details status: %s", resource.toString()));
                switch (resource.status) {
                    case SUCCESS: {
                        playerFragment.getViewBinding().playerView.setLoading(false);
                        playerFragment.getViewBinding().playerView.getErrorLayer().hide();
                        Video video = (Video) resource.data;
                        ErrorLayer errorLayer;
                        String message;
                        int code;
                        // A SUCCESS without a video shows the no-content message, and its action
                        // closes the screen through back navigation instead of reloading.
                        if (video == null) {
                            errorLayer = playerFragment.getViewBinding().playerView.getErrorLayer();
                            message = playerFragment.getString(R.string.no_content);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            // Separate codes are passed for a missing video and for a video with
                            // no sources, while the message text is the same.
                            code = 1000002;
                            errorLayer.show(message, code, v -> playerFragment.requireActivity().onBackPressed());
                        } else {
                            Sources sources = VideoKt.toSources(video);
                            // Converting the video to sources can yield an empty list, which is
                            // reported the same way as a missing video.
                            if (sources.getSources().isEmpty()) {
                                errorLayer = playerFragment.getViewBinding().playerView.getErrorLayer();
                                message = playerFragment.getString(R.string.no_content);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                code = 1000003;
                                errorLayer.show(message, code, v -> playerFragment.requireActivity().onBackPressed());
                            } else {
                                VideoPlaybackViewModel playerViewModel = playerFragment.playerViewModel;
                                if (playerViewModel != null) {
                                    // The view is tracked before the sources are set, and only
                                    // when there is something to play.
                                    playerViewModel.trackVideoView(video);

                                    playerFragment.setPlayerSources(sources);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("playerViewModel");
                                    throw null;
                                }
                            }
                        }
                        break;
                    }
                    case LOADING:
                        // The error layer is hidden while loading, so an earlier error does not
                        // stay over the loading state.
                        playerFragment.getViewBinding().playerView.setLoading(true);
                        playerFragment.getViewBinding().playerView.getErrorLayer().hide();
                        break;
                    case ERROR: {
                        playerFragment.getViewBinding().playerView.setLoading(false);
                        ErrorLayer errorLayer = playerFragment.getViewBinding().playerView.getErrorLayer();
                        String message = playerFragment.getString(R.string.check_connection);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        // Retry gets the LiveTransmissionViewModel from the parent fragment's
                        // ViewModelStore using this fragment's factory; ViewModelProvider returns
                        // the instance already held in that store, if any, so reload acts on the
                        // parent-scoped view model.
                        errorLayer.show(message, 1000001, v -> new ViewModelProvider(playerFragment.parentTransmissionsFragment.getViewModelStore(), playerFragment.factory).get(LiveTransmissionViewModel.class).reload());
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 3: {
                CategoryFragment categoryFragment = (CategoryFragment) this.fragment;
                ListingState state = (ListingState) data;
                // The load-state row sits after the header and list items, at the last index.
                ArticleListAdapter itemsAdapter = categoryFragment.getItemsAdapter();
                // The old state and its presence are captured before assignment, so the change can
                // be classed as an insert, a removal or an update.
                ListingState oldState = itemsAdapter.loadState;
                boolean hadLoadState = itemsAdapter.hasLoadState();
                // Assigning the new state changes what hasLoadState reports, so the assignment
                // must sit between the two checks.
                itemsAdapter.loadState = state;
                boolean hasLoadState = itemsAdapter.hasLoadState();
                if (hadLoadState != hasLoadState) {
                    if (hadLoadState) {
                        // The count has already dropped when the row disappears, so it equals the
                        // old last index; for example, 11 rows plus the state row gives 12 before
                        // and 11 after, and index 11 is removed.
                        itemsAdapter.notifyItemRemoved(itemsAdapter.getItemCount());
                        return;
                    } else {
                        // The count here already includes the new row, so its index is count minus
                        // one; for example, 11 rows become 12 and index 11 is inserted.
                        itemsAdapter.notifyItemInserted(itemsAdapter.getItemCount() - 1);
                        return;
                    }
                } else if (hasLoadState && !Intrinsics.areEqual(oldState, state)) {
                    itemsAdapter.notifyItemChanged(itemsAdapter.getItemCount() - 1);
                }
                return;
            }
            case 4: {
                // Same logic as kind 3, applied to a different CategoryFragment class and the
                // footer of its MediaListAdapter.
                category.CategoryFragment mediaListFragment = (category.CategoryFragment) this.fragment;
                ListingState state = (ListingState) data;
                MediaListAdapter itemsAdapter = mediaListFragment.getItemsAdapter();
                ListingState oldState = itemsAdapter.getFooterState();
                boolean hadFooter = itemsAdapter.getHasFooter();
                itemsAdapter.setFooterState(state);
                boolean hasFooter = itemsAdapter.getHasFooter();
                if (hadFooter != hasFooter) {
                    if (hadFooter) {
                        // As in kind 3, the count is read after the footer was dropped, so it
                        // names the removed footer's former index.
                        itemsAdapter.notifyItemRemoved(itemsAdapter.getItemCount());
                        return;
                    } else {
                        itemsAdapter.notifyItemInserted(itemsAdapter.getItemCount() - 1);
                        return;
                    }
                } else if (hasFooter && !Intrinsics.areEqual(oldState, state)) {
                    itemsAdapter.notifyItemChanged(itemsAdapter.getItemCount() - 1);
                }
                return;
            }
            default: {
                SplashFragment splashFragment = (SplashFragment) this.fragment;
                SplashViewModel.SplashResult result = (SplashViewModel.SplashResult) data;
                // Kotlin-style null check on the result: a null emission throws instead of
                // navigating.
                Intrinsics.checkNotNullParameter(result, "it");
                // A valid vendor result opens the main screen; any other result opens the consents
                // screen with the flag values shown.
                if (result.isVendorsValid()) {
                    Navigator navigator = splashFragment.navigator;
                    // The navigator must be set before the splash result arrives; otherwise the
                    // uninitialized-property exception is thrown.
                    if (navigator != null) {
                        navigator.openMain();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                } else if (!result.isVendorsValid()) {
                    Navigator navigator = splashFragment.navigator;
                    if (navigator != null) {
                        navigator.openConsents(true, false, false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                } else {
                    return;
                }
            }
        }

    }
}
