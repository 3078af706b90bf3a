package app.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.k0_2;
import androidx.viewpager.widget.ViewPager;

import app.category.CategoryFragment;
import app.util.Resource;
import app.data.state.ListingState;
import app.events.PlayerEventListener;
import app.events.VideoAnalyticsProvider;
import app.feed.MediaListFragment;
import app.feed.listing.MediaListAdapter;
import app.livetv.LiveTransmissionFragment;
import app.livetv.PlayerFragment;
import app.logging.Logger2;
import app.paging.PagedList;
import app.paging.PagedListAdapter;
import app.paging.PagedListDiffer;
import app.player.VideoSources;
import app.settings.PushSettingsFragment;
import app.splash.SplashFragment;
import app.transition.DefaultTransition;
import app.transition.Transitions;
import app.ui.home.ArticleListAdapter;
import app.widget.ErrorLayer;

import com.google.android.material.datepicker.q_2;
import com.google.android.material.switchmaterial.SwitchMaterial;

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

import splash.SplashViewModel;

/**
 * One observer class serves several fragments; kind selects both the fragment type that fragment
 * is cast to and the data type expected, so a mismatched pair throws ClassCastException.
 */
public final class DetailsObserver implements k0_2 {

    public final int kind;

    public final Fragment fragment;

    public DetailsObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void b(Object data) {
        switch (this.kind) {
            case 0: {
                GalleryDetailsFragment galleryFragment = (GalleryDetailsFragment) this.fragment;
                Resource resource = (Resource) data;
                GalleryDetailsFragment.Companion companion = GalleryDetailsFragment.companion;
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                Resource.Status status = resource != null ? resource.status : null;
                // A null resource or status is only logged; the screen keeps its previous state.
                if (status == null) {
                    Logger2.instance.log("Gallery Details null");
                } else {
                    switch (status) {
                        case SUCCESS:
                            Logger2.instance.log("Gallery Details SUCCESS");
                            galleryFragment.showLoading(false);
                            Intrinsics.checkNotNull(resource);
                            galleryFragment.showError(false);
                            GalleryDetails galleryDetails = (GalleryDetails) resource.data;
                            if (galleryDetails != null) {
                                String lead = galleryDetails.getLead();
                                TextView descriptionView = galleryFragment.getBinding().tvDescription;
                                Intrinsics.checkNotNullExpressionValue(descriptionView, "tvDescription");
                                boolean isEmpty;
                                // Null and "" count alike as empty; the description view is hidden
                                // and not left blank.
                                if (lead == null || lead.length() == 0) {
                                    isEmpty = true;
                                } else {
                                    isEmpty = false;
                                }

                                int visibility;
                                if (isEmpty ^ true) {
                                    visibility = View.VISIBLE;
                                } else {
                                    visibility = View.GONE;
                                }

                                descriptionView.setVisibility(visibility);
                                TextView txtDesc = galleryFragment.getBinding().tvDescription;
                                txtDesc.setText(lead);

                                String title = galleryDetails.getTitle();
                                TextView titleView = galleryFragment.getBinding().tvTitle;
                                Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");

                                if (title == null || title.length() == 0) {
                                    isEmpty = true;
                                } else {
                                    isEmpty = false;
                                }

                                if (isEmpty ^ true) {
                                    visibility = View.VISIBLE;
                                } else {
                                    visibility = View.GONE;
                                }

                                titleView.setVisibility(visibility);
                                TextView txtTitle = galleryFragment.getBinding().tvTitle;
                                txtTitle.setText(title);

                                lead = galleryDetails.getLead();
                                boolean leadEmpty = true;
                                if (lead != null && lead.length() != 0) {
                                    leadEmpty = false;
                                }

                                // The lead container is shown when either lead or title has text;
                                // it is never hidden here, so an earlier VISIBLE stays.
                                if (leadEmpty) {
                                    String currentTitle = galleryDetails.getTitle();
                                    if (currentTitle != null && currentTitle.length() != 0) {
                                        galleryFragment.getBinding().leadContainer.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    galleryFragment.getBinding().leadContainer.setVisibility(View.VISIBLE);
                                }

                                List<GalleryImage> images = galleryDetails.getImages();
                                ViewPager viewPager = galleryFragment.getBinding().viewPager;
                                ViewPager.i_2 pageChangeListener = galleryFragment.pageChangeListener;
                                // Detach the page listener while the pages are replaced
                                ArrayList pageChangeListeners = viewPager.h0;
                                // The page listener comes off before the adapter and position
                                // change, so the jump below does not fire page-change callbacks;
                                // it is re-added last.
                                if (pageChangeListeners != null) {
                                    pageChangeListeners.remove(pageChangeListener);
                                }
                                GalleryAdapter adapter = galleryFragment.adapter;
                                // Null images leave the previous pages in place; an empty list
                                // clears them.
                                if (images != null) {
                                    adapter.getClass();
                                    ArrayList list = adapter.images;
                                    list.clear();
                                    list.addAll(0, (Collection) images);
                                    // The DataSetObserver is read under the adapter's lock because
                                    // registration may change it from another thread.
                                    synchronized (adapter) {
                                        DataSetObserver observer = adapter.b;
                                        if (observer != null) {
                                            observer.onChanged();
                                        }
                                    }
                                    adapter.a.notifyChanged();
                                    galleryFragment.updateGallery();
                                }
                                // Uses <= and not <, so initialPosition equal to the size still
                                // jumps; a negative value also passes this check.
                                if (galleryFragment.initialPosition <= adapter.images.size()) {
                                    int initPos = galleryFragment.initialPosition;
                                    viewPager.I = false;
                                    // Jumps without smooth scrolling so the gallery opens directly
                                    // at the requested image.
                                    viewPager.v(initPos, 0, false, false);
                                }

                                viewPager.b(pageChangeListener);
                            }
                            return;
                        case LOADING:
                            Logger2.instance.log("Gallery Details LOADING");
                            Intrinsics.checkNotNull(resource);
                            galleryFragment.showError(false);
                            galleryFragment.showLoading(true);
                            return;
                        case ERROR:
                            Logger2.instance.log("Gallery Details ERROR");
                            galleryFragment.showLoading(false);
                            Intrinsics.checkNotNull(resource);
                            galleryFragment.showError(true);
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
                LiveTransmissionFragment.Companion companion = LiveTransmissionFragment.companion;
                Intrinsics.checkNotNullParameter(liveFragment, "this$0");
                PagedListAdapter adapter = liveFragment.adapter;
                if (adapter != null) {
                    // A null list is passed on as it stands; the adapter must be initialised
                    // before any emission, or this throws.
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
                PlayerFragment.Companion companion = PlayerFragment.companion;
                Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                // Unlike kind 0, a null resource here throws on toString before any status check.
                Logger2.instance.log("Live Stream details status: %s", resource.toString());
                switch (resource.status) {
                    case SUCCESS: {
                        playerFragment.getBinding().loadingView.setLoading(false);
                        playerFragment.getBinding().loadingView.getErrorLayer().hide();
                        Video video = (Video) resource.data;
                        ErrorLayer errorLayer;
                        String str;
                        int code;
                        // Two distinct codes mark "no video" (1000002) and "video with no sources"
                        // (1000003), both shown with the no-content message; 1000001 marks a
                        // connection error.
                        if (video == null) {
                            errorLayer = playerFragment.getBinding().loadingView.getErrorLayer();
                            str = playerFragment.getString(R.string.no_content);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                            code = 1000002;
                            errorLayer.show(str, code, new androidx.mediarouter.app.d_2(playerFragment, 5));
                        } else {
                            VideoSources sources = VideoKt.toSources(video);
                            if (sources.items.isEmpty()) {
                                errorLayer = playerFragment.getBinding().loadingView.getErrorLayer();
                                str = playerFragment.getString(R.string.no_content);
                                Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                                code = 1000003;
                                errorLayer.show(str, code, new q_2(playerFragment, 3));
                            } else {
                                // The view is tracked only when there are sources to play, and
                                // before they are handed to the player.
                                VideoAnalyticsProvider videoAnalyticsProvider = playerFragment.playerViewModel;
                                if (videoAnalyticsProvider != null) {
                                    videoAnalyticsProvider.trackVideoView(video);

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
                        playerFragment.getBinding().loadingView.setLoading(true);
                        playerFragment.getBinding().loadingView.getErrorLayer().hide();
                        break;
                    case ERROR: {
                        playerFragment.getBinding().loadingView.setLoading(false);
                        ErrorLayer errorLayer = playerFragment.getBinding().loadingView.getErrorLayer();
                        String str = playerFragment.getString(R.string.check_connection);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        errorLayer.show(str, 1000001, new com.google.android.material.search.b_2(playerFragment, 6));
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
                CategoryFragment.Companion companion = CategoryFragment.Companion;
                Intrinsics.checkNotNullParameter(categoryFragment, "this$0");
                // The load-state row sits after the list items, at index items.getItemCount().
                ArticleListAdapter itemsAdapter = categoryFragment.getItemsAdapter();
                ListingState oldState = itemsAdapter.loadState;
                boolean hadLoadState = itemsAdapter.hasLoadState();
                itemsAdapter.loadState = state;
                boolean hasLoadState = itemsAdapter.hasLoadState();
                // When the row appears or disappears only that slot is inserted or removed;
                // otherwise it is refreshed only if the state value changed, keeping the list from
                // redrawing on equal states.
                if (hadLoadState != hasLoadState) {
                    PagedListDiffer<MediaElement> items = itemsAdapter.items;
                    if (hadLoadState) {
                        itemsAdapter.notifyItemRemoved(items.getItemCount());
                        return;
                    } else {
                        itemsAdapter.notifyItemInserted(items.getItemCount());
                        return;
                    }
                } else if (hasLoadState && !Intrinsics.areEqual(oldState, state)) {
                    // getItemCount includes the load-state row, so count - 1 is that row.
                    itemsAdapter.notifyItemChanged(itemsAdapter.getItemCount() - 1);
                }
                return;
            }
            case 4: {
                MediaListFragment mediaListFragment = (MediaListFragment) this.fragment;
                ListingState state = (ListingState) data;
                MediaListFragment.Companion companion = MediaListFragment.Companion;
                Intrinsics.checkNotNullParameter(mediaListFragment, "this$0");
                // Same footer logic as kind 3, for the media list adapter.
                MediaListAdapter itemsAdapter = mediaListFragment.getItemsAdapter();
                ListingState oldState = itemsAdapter.footerState;
                boolean hadFooter = itemsAdapter.hasFooter();
                itemsAdapter.footerState = state;
                boolean hasFooter = itemsAdapter.hasFooter();
                if (hadFooter != hasFooter) {
                    PagedListDiffer<MediaElement> items = itemsAdapter.items;
                    if (hadFooter) {
                        itemsAdapter.notifyItemRemoved(items.getItemCount());
                        return;
                    } else {
                        itemsAdapter.notifyItemInserted(items.getItemCount());
                        return;
                    }
                } else if (hasFooter && !Intrinsics.areEqual(oldState, state)) {
                    itemsAdapter.notifyItemChanged(itemsAdapter.getItemCount() - 1);
                }
                return;
            }
            case 5: {
                PushSettingsFragment pushFragment = (PushSettingsFragment) this.fragment;
                Boolean enabled = (Boolean) data;
                PushSettingsFragment.Companion companion = PushSettingsFragment.companion;
                Intrinsics.checkNotNullParameter(pushFragment, "this$0");
                // Started before the switch and text change so both animate together.
                Transitions.beginDelayed(pushFragment.getViewBinding3().root, new DefaultTransition());
                // Null is treated as false, so only an explicit TRUE shows the on state.
                if (Intrinsics.areEqual(enabled, Boolean.TRUE)) {
                    SwitchMaterial notificationSwitch = pushFragment.getViewBinding3().notificationSwitch;

                    // The listener is removed while setting the checked state so this UI sync does
                    // not feed back into the setting as a user toggle; it is restored right after.
                    notificationSwitch.setOnCheckedChangeListener(null);
                    notificationSwitch.setChecked(true);
                    notificationSwitch.setOnCheckedChangeListener(pushFragment.notificationSwitchListener);
                    pushFragment.getViewBinding3().description.setText(pushFragment.getString(R.string.settings_push_notifications_on_description));
                } else {
                    SwitchMaterial notificationSwitch = pushFragment.getViewBinding3().notificationSwitch;

                    notificationSwitch.setOnCheckedChangeListener(null);
                    notificationSwitch.setChecked(false);
                    notificationSwitch.setOnCheckedChangeListener(pushFragment.notificationSwitchListener);
                    pushFragment.getViewBinding3().description.setText(pushFragment.getString(R.string.settings_push_notifications_off_description));
                }
                return;
            }
            default: {
                SplashFragment splashFragment = (SplashFragment) this.fragment;
                SplashViewModel.SplashResult result = (SplashViewModel.SplashResult) data;
                int index = SplashFragment.index;
                Intrinsics.checkNotNullParameter(splashFragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "it");
                // The two branches cover every value, so the final return is never reached;
                // navigator must be set before the result arrives or this throws.
                if (result.isVendorsValid) {
                    PlayerEventListener navigator = splashFragment.navigator;
                    if (navigator != null) {
                        navigator.onReplay();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        throw null;
                    }
                } else if (!result.isVendorsValid) {
                    PlayerEventListener navigator = splashFragment.navigator;
                    if (navigator != null) {
                        navigator.onStateChanged(false, false, false);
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
