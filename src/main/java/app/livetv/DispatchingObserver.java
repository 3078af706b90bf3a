/*
 * Routes LiveData updates to one of several view updates, chosen by the integer kind fixed at
 * construction. Kinds 0 to 2 treat the owner as a CategoryFragment and keep the optional rows of
 * its ArticleListAdapter in step. Kind 0 handles the trailing load-state row and kinds 1 and 2 the
 * leading category header, each comparing presence before and after the change to send the
 * narrowest insert, remove or change notice. Any other kind treats the owner as a
 * LiveVideoDetailsFragment and shows the title of the current EPG entry. The casts require that
 * the kind match the owner and value types.
 */
package app.livetv;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import epg.ChannelItem;
import app.ui.home.ArticleListAdapter;
import app.livevideo.LiveVideoDetailsFragment;
import app.util.Resource;
import app.data.state.ListingState;
import app.util.AppUtils;

import java.util.List;
import java.util.Objects;

import pl.zalsavan.info.data.pojo.CategoryHeader;
import pl.zalsavan.info.data.pojo.EpgItem;

public final class DispatchingObserver implements Observer {
    /**
     * Picks the branch in onChanged; any value other than 0, 1 or 2 falls through to the
     * live-video title update.
     */
    public final int kind;
    /**
     * Cast to a concrete fragment type per kind, so it must be the type that kind expects.
     */
    public final BaseFragment owner;

    public DispatchingObserver(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch(this.kind) {
            case 0: {
                app.category.CategoryFragment fragment = (app.category.CategoryFragment) owner;
                ListingState state = (ListingState) value;
                ArticleListAdapter adapter = fragment.getItemsAdapter();
                // The old state and row presence are read before the new state is assigned, so the
                // transition between them can be detected.
                ListingState previous = adapter.loadState;
                boolean hadStateRow = adapter.hasLoadState();
                adapter.loadState = state;
                boolean hasStateRow = adapter.hasLoadState();
                // When presence toggles, a single row is inserted or removed so the rest of the
                // list is not rebound.
                if (hadStateRow != hasStateRow) {
                    // The state row comes after all list items.
                    if (hadStateRow) {
                        // The count no longer includes the state row, so getItemCount() is the
                        // position it held; e.g. 10 items plus the row gave 11, and the removal is
                        // at 10.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        // The row is now counted, so its position is the last index.
                        adapter.notifyItemInserted(adapter.getItemCount() - 1);
                    }
                } else if (hasStateRow && !Objects.equals(previous, state)) {
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                return;
            }
            case 1: {
                app.category.CategoryFragment fragment = (app.category.CategoryFragment) owner;
                CategoryHeader header = (CategoryHeader) value;
                ArticleListAdapter adapter = fragment.getItemsAdapter();
                // The header is read before it is replaced so the adapter can be told exactly what
                // changed at position 0.
                CategoryHeader previous = adapter.getCategoryHeader();
                boolean hadHeader = previous != null;
                adapter.setCategoryHeader(header);
                boolean hasHeader = header != null;
                // The header sits at position 0, so adding or removing it shifts every item below
                // by one.
                if (hadHeader != hasHeader) {
                    if (hadHeader) {
                        adapter.notifyItemRemoved(0);
                    } else {
                        adapter.notifyItemInserted(0);
                    }
                } else if (hasHeader && !Objects.equals(previous, header)) {
                    adapter.notifyItemChanged(0);
                }
                return;
            }
            // Same header update as kind 1, for a second source of CategoryHeader values.
            case 2: {
                app.category.CategoryFragment fragment = (app.category.CategoryFragment) owner;
                CategoryHeader header = (CategoryHeader) value;
                ArticleListAdapter adapter = fragment.getItemsAdapter();
                CategoryHeader previous = adapter.getCategoryHeader();
                boolean hadHeader = previous != null;
                adapter.setCategoryHeader(header);
                boolean hasHeader = header != null;
                if (hadHeader != hasHeader) {
                    if (hadHeader) {
                        adapter.notifyItemRemoved(0);
                    } else {
                        adapter.notifyItemInserted(0);
                    }
                } else if (hasHeader && !Objects.equals(previous, header)) {
                    adapter.notifyItemChanged(0);
                }
                return;
            }
            default: {
                LiveVideoDetailsFragment fragment = (LiveVideoDetailsFragment) owner;
                Resource resource = (Resource) value;
                // Stays null when the resource carries no data, which leads to an empty title.
                ChannelItem item = null;
                List data = (List) resource.data;
                if (data != null) {
                    item = AppUtils.findCurrentItem(data);
                }
                TextView titleView = fragment.getViewBinding().tvVideoTitle;
                EpgItem epgItem;
                String title;
                // A missing item, EPG entry or title falls back to an empty string, so the view is
                // cleared instead of keeping a stale title.
                if (item == null || (epgItem = item.getItem()) == null || (title = epgItem.getTitle()) == null) {
                    title = "";
                }
                titleView.setText(title);
            }
        }
    }
}
