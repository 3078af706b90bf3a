/*
 * Dispatches LiveData updates to one screen, chosen by the kind number given at construction. Kind
 * 0 passes network status to MainActivity, and 1 toggles the live-transmission retry, progress and
 * refresh views for a ListingState. Kinds 2 and 3 hand a PagedList to the category or live
 * adapter, 4 drives the video player from a Resource, and any other value fills the video details
 * views. Target and event are both cast without checks, so the kind must match the object and the
 * LiveData it was registered with, or a ClassCastException follows.
 */
package app.events;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import databinding.FLiveTransmissionBinding;
import app.util.Resource;
import app.data.state.ListingState;
import app.util.DateFormats;
import app.livetv.LiveTransmissionFragment;
import media.Sources;
import app.network.NetworkEvent;
import androidx.paging.PagedList;
import kotlin.jvm.internal.Intrinsics;
import app.widget.ErrorLayer;

import java.util.Date;

import pl.zalsavan.info.data.pojo.video.Video;
import pl.zalsavan.info.data.pojo.video.VideoKt;
import pl.zalsavan.info.ui.MainActivity;
import pl.zalsavan.wilno.R;

import ui.details.BaseVideoDetailsFragment;
import ui.video.VideoDetailsFragment;
import ui.video.VideoPlayerFragment;

final public class ResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ResultObserver(final Object target, final int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onChanged(final Object event) {
        // Example: new ResultObserver(fragment, 3) sends every change to
        // LiveTransmissionFragment's adapter, because kind is final and never changes after
        // construction.
        switch (kind) {
            case 0 -> ((MainActivity) target).updateNetworkStatus(((NetworkEvent) event).getStatus());
            case 1 -> {
                final LiveTransmissionFragment fragment = (LiveTransmissionFragment) target;
                final ListingState state = (ListingState) event;
                final FLiveTransmissionBinding binding = fragment.getViewBinding();
                switch (state.status) {
                    case LOADING -> {
                        binding.includeRetry.errorMessage.setVisibility(View.GONE);
                        // If the swipe refresher is already spinning, the central progress bar is
                        // not shown, so a pull-to-refresh shows only one loading indicator.
                        if (!binding.swipeRefresher.isRefreshing()) {
                            binding.includeRetry.progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    case SUCCESS -> {
                        binding.includeRetry.errorMessage.setVisibility(View.GONE);
                        binding.includeRetry.progressBar.setVisibility(View.GONE);
                        binding.swipeRefresher.setRefreshing(false);
                    }
                    // FAILED differs from SUCCESS only in showing the error message; both hide the
                    // progress bar and stop the refresh spinner.
                    case FAILED -> {
                        binding.includeRetry.errorMessage.setVisibility(View.VISIBLE);
                        binding.includeRetry.progressBar.setVisibility(View.GONE);
                        binding.swipeRefresher.setRefreshing(false);
                    }
                    default -> {}
                }
            }
            case 2 -> ((app.category.CategoryFragment) target).getItemsAdapter().submitList((PagedList) event);
            case 3 -> ((LiveTransmissionFragment) target).getAdapter().submitList((PagedList) event);
            case 4 -> {
                final VideoPlayerFragment fragment = (VideoPlayerFragment) target;
                final Resource resource = (Resource) event;
                switch (resource.status) {
                    // Success first clears the loading state and any earlier error, then decides
                    // whether there is anything to play.
                    case SUCCESS -> {
                        fragment.getViewBinding().playerView.setLoading(false);
                        fragment.getViewBinding().playerView.getErrorLayer().hide();
                        final Video video = (Video) resource.data;
                        // A success that carries no video is treated as empty content, and the
                        // error layer's action goes back through onBackPressed.
                        if (video == null) {
                            final ErrorLayer errorLayer = fragment.getViewBinding().playerView.getErrorLayer();
                            final String message = fragment.getString(R.string.no_content);
                            errorLayer.show(message, 1000002, v -> fragment.requireActivity().onBackPressed());
                        } else {
                            final Sources sources = VideoKt.toSources(video);
                            // A video whose converted Sources list is empty is handled the same
                            // way as a missing video.
                            if (sources.getSources().isEmpty()) {
                                final ErrorLayer errorLayer = fragment.getViewBinding().playerView.getErrorLayer();
                                final String message = fragment.getString(R.string.no_content);
                                errorLayer.show(message, 1000003, v -> fragment.requireActivity().onBackPressed());
                            } else {
                                final VideoPlaybackViewModel playerViewModel = fragment.playerViewModel;
                                // If playerViewModel was never set, an uninitialized-property
                                // exception is thrown before the view is tracked or playback
                                // starts.
                                if (playerViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("playerViewModel");
                                    throw null;
                                }
                                // The view is tracked before playSources is called, and only when
                                // there is at least one source.
                                playerViewModel.trackVideoView(video);
                                fragment.playSources(sources);
                            }
                        }
                    }
                    case LOADING -> {
                        fragment.getViewBinding().playerView.setLoading(true);
                        fragment.getViewBinding().playerView.getErrorLayer().hide();
                    }
                    // On ERROR the layer shows the check_connection text, and its action calls
                    // reload instead of leaving the screen.
                    case ERROR -> {
                        fragment.getViewBinding().playerView.setLoading(false);
                        final ErrorLayer errorLayer = fragment.getViewBinding().playerView.getErrorLayer();
                        final String message = fragment.getString(R.string.check_connection);
                        errorLayer.show(message, 1000001, v -> fragment.reload());
                    }
                    default -> {}
                }
            }
            // Any kind other than 0 to 4 lands here, and the target must then be a
            // VideoDetailsFragment.
            default -> {
                final BaseVideoDetailsFragment fragment = (VideoDetailsFragment) target;
                final Resource resource = (Resource) event;
                final Video video = (Video) resource.data;
                // A null video leaves the title, lead and date views unchanged.
                if (video != null) {
                    fragment.getBinding().titleView.setText(video.getVideoDetail().getTitle());
                    fragment.getBinding().leadView.setText(video.getVideoDetail().getLead());
                    final TextView dateView = fragment.getBinding().dateView;
                    final long releaseDate = video.getVideoDetail().getReleaseDate();
                    // new Date reads releaseDate as epoch milliseconds, and the result is rendered
                    // with the shared displayFormat.
                    final String date = DateFormats.displayFormat.format(new Date(releaseDate));
                    dateView.setText(date);
                }
            }
        }
    }
}
