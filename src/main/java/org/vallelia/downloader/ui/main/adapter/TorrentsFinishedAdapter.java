/*
 * Lists finished torrents in a RecyclerView and places ad rows among them wherever an item's
 * torrentId is "ad_id". As a ListAdapter it diffs new lists with diffCallback, creates one of two
 * row layouts by view type, and binds each torrent row with its selection state, its swipe layout
 * and click callbacks to the ClickListener. For the selection library, KeyProvider maps positions
 * to items through this adapter's Selectable methods, and ItemLookup turns a touch into the
 * ItemDetails of the row under it. The adapter shares three pieces of state across calls: the open
 * item, the onBind flag that keeps markAsOpen from notifying during a bind, and the NativeAd given
 * by setNativeAd. setSelectionTracker must be called before rows can show their selection
 * background.
 */
package org.vallelia.downloader.ui.main.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.atomic.AtomicReference;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.nativetemplates.NativeTemplateStyle;
import org.vallelia.downloader.ads.nativetemplates.TemplateView;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListAdBinding;
import org.vallelia.downloader.databinding.ItemTorrentFinishedListBinding;
import org.vallelia.downloader.ui.Selectable;
import org.vallelia.downloader.ui.customviews.recyclerview.ViewBinderHelper;
import org.vallelia.downloader.ui.main.TorrentListItem;
import org.vallelia.downloader.ui.media.FileTypeUtils;
import org.vallelia.downloader.ui.media.FileUtils;

public class TorrentsFinishedAdapter extends ListAdapter<TorrentListItem, RecyclerView.ViewHolder>
        implements Selectable<TorrentListItem> {

    /**
     * Stays null until setSelectionTracker is called, and while it is null onBindViewHolder leaves
     * each holder's selection flag untouched.
     */
    private SelectionTracker<TorrentListItem> selectionTracker;
    /**
     * Holds the item marked open; onBindViewHolder matches it by torrentId, but markAsOpen finds
     * its row through indexOf, which uses equals.
     */
    private AtomicReference<TorrentListItem> currOpenTorrent = new AtomicReference<>();

    private ClickListener listener;

    /**
     * True only while onBindViewHolder runs, so markAsOpen can store the new item without sending
     * change notifications, which RecyclerView rejects in the middle of a bind.
     */
    private boolean onBind = false;

    private Context mContext;

    /**
     * Each torrent row's swipe layout is registered with this helper under the item's torrentId.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    /**
     * Each callback receives the item that was bound to the row when its listener was set.
     */
    public interface ClickListener {
        void onItemClicked(TorrentListItem item);

        void onItemIconClicked(TorrentListItem item);
        void onItemShareClicked(TorrentListItem item);
        void onItemDeleteClicked(TorrentListItem item);
    }

    /**
     * Whether two entries are the same row depends on TorrentListItem.equals, and whether a row
     * needs rebinding depends on equalsContent.
     */
    public static final DiffUtil.ItemCallback<TorrentListItem> diffCallback = new DiffUtil.ItemCallback<TorrentListItem>() {
        @Override
        public boolean areItemsTheSame(TorrentListItem oldItem, TorrentListItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(TorrentListItem oldItem, TorrentListItem newItem) {
            return oldItem.equalsContent(newItem);
        }
    };

    public TorrentsFinishedAdapter(Context context, @NonNull TorrentsFinishedAdapter.ClickListener listener) {
        super(diffCallback);
        this.listener = listener;
        this.mContext = context;
    }

    public void setSelectionTracker(SelectionTracker<TorrentListItem> selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    /**
     * Marks ad rows; -1 cannot clash with 0, which super.getItemViewType returns for every other
     * row.
     */
    private int AD_VIEW = -1;


    @Override
    public int getItemViewType(int position) {

        // The literal "ad_id" marks an ad slot; a null torrentId would throw here.
        if (getItem(position).torrentId.equals("ad_id")) {
            return AD_VIEW;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == AD_VIEW) {

            ItemTorrentDownloadListAdBinding itemTorrentDownloadListAdBinding =
                    DataBindingUtil.inflate(inflater, R.layout.item_torrent_download_list_ad, parent, false);

            return new TorrentsFinishedAdapter.ADViewHolder(itemTorrentDownloadListAdBinding);
        }

            // Every view type other than AD_VIEW gets the finished-torrent layout.
            ItemTorrentFinishedListBinding bindingFinished =
                    DataBindingUtil.inflate(inflater, R.layout.item_torrent_finished_list, parent, false);
            return new TorrentsFinishedAdapter.ViewHolder(bindingFinished);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class stands in for the view type chosen in onCreateViewHolder.
        if (holder instanceof TorrentsFinishedAdapter.ViewHolder) {
            TorrentsFinishedAdapter.ViewHolder h = (TorrentsFinishedAdapter.ViewHolder) holder;
            onBind = true;
            TorrentListItem item = getItem(position);
            if (selectionTracker != null) {
                boolean isSelected = selectionTracker.isSelected(item);
                h.setSelected(isSelected);
            }
            TorrentListItem openTorrentItem = currOpenTorrent.get();
            // Matching by torrentId keeps a row open when the list delivers a new copy of the same
            // torrent with changed content.
            boolean isOpen = openTorrentItem != null && item.torrentId.equals(openTorrentItem.torrentId);
            // The swipe layout is registered before h.bind, which sets the click listener that
            // checks whether that layout is opened.
            binderHelper.bind(h.binding.swipeLayout, item.torrentId);
            h.bind(item, isOpen, listener, binderHelper);
            onBind = false;
        } else if (holder instanceof TorrentsFinishedAdapter.ADViewHolder) {

            onBind = true;
            // With no ad loaded the row stays as inflated. setNativeAd does not notify, so ad
            // rows already bound keep their content until they are rebound.
            if (mNativeAd != null) {
                TorrentsFinishedAdapter.ADViewHolder h = (TorrentsFinishedAdapter.ADViewHolder) holder;

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = h.binding.template;
                template.setStyles(styles);
                template.setNativeAd(mNativeAd);
            }
            onBind = false;
        }
    }

    @Override
    public TorrentListItem getItemKey(int position) {
        // Positions outside the current list yield null instead of letting getItem throw.
        return position >= 0 && position < getCurrentList().size() ? getItem(position) : null;
    }

    @Override
    public int getItemPosition(TorrentListItem key) {
        // Returns -1 when the key is not in the current list, and KeyProvider passes that value on
        // unchanged.
        return getCurrentList().indexOf(key);
    }

    /**
     * Swaps in the new open item and refreshes the rows of both the old and the new item; for
     * example, with the old item at index 2 and the new one at index 5, rows 2 and 5 are rebound,
     * and null clears the open item.
     */
    public void markAsOpen(final TorrentListItem torrentItem) {
        TorrentListItem old = currOpenTorrent.getAndSet(torrentItem);
        // The row being bound reads currOpenTorrent itself, so only the stored value matters here.
        if (onBind) {
            // Update UI only in onBindViewHolder
            return;
        }

        int oldPosition = getItemPosition(old);
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        if (torrentItem != null) {
            int newPosition = getItemPosition(torrentItem);
            if (newPosition >= 0) {
                notifyItemChanged(newPosition);
            }
        }
    }

    /**
     * Null when no item has been marked open.
     */
    @Nullable
    public TorrentListItem getOpenedItem() {
        return currOpenTorrent.get();
    }


    /**
     * Row for one finished torrent; it remembers its item as selectionKey so that ItemLookup can
     * report it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderWithDetails {

        private ItemTorrentFinishedListBinding binding;

        /**
         * Set through setSelected before bind; when no tracker is set, it keeps whatever value the
         * recycled holder last had.
         */
        private boolean isSelected;
        private TorrentListItem selectionKey;

        ViewHolder(@NonNull ItemTorrentFinishedListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The progress bar is coloured once, when the holder is created, not on every bind.
            Utils.colorizeProgressBar(itemView.getContext(), binding.progress);
        }

        void bind(TorrentListItem item, boolean isOpen, ClickListener listener, ViewBinderHelper binderHelper) {
            Context context = itemView.getContext();
            selectionKey = item;
            // Index 0 of the result is selectableColor, used for selected rows, and index 1 is
            // defaultRectRipple, used otherwise; the TypedArray has to be recycled once both reads
            // are done.
            TypedArray typedArray = context.obtainStyledAttributes(new TypedValue().data,
                    new int[] { R.attr.selectableColor, R.attr.defaultRectRipple });
            Drawable drawable;
            if (isSelected) {
                drawable = typedArray.getDrawable(0);
            } else  {
                drawable = typedArray.getDrawable(1);
            }
            if (drawable != null) {
                Utils.setBackground(itemView, drawable);
            }
            typedArray.recycle();

            // A tap on the row body first closes an open swipe; otherwise a selected row does
            // nothing and an unselected row reports onItemClicked.
            binding.linear.setOnClickListener(v -> {
                if (binding.swipeLayout.isOpened()) {
                    binding.swipeLayout.close(true);
                } else if (isSelected) {
                } else {
                    if (listener != null) {
                        listener.onItemClicked(item);
                    }
                }
            });

            binding.layoutShare.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemShareClicked(item);
                }
            });

            binding.layoutDelete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemDeleteClicked(item);
                }
            });

            binding.imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemIconClicked(item);
                }
            });

            binding.name.setText(item.name);


            // The bar is fixed at 100 no matter what item.progress says.
            binding.progress.setProgress(100);

            // Size text: totalBytes by default; receivedBytes when there is no path and progress
            // is not exactly 100f (for example 80.5f); FileUtils.getSize of the path whenever a
            // path exists.
            String downloadedSize = Formatter.formatFileSize(context, item.totalBytes);
            if (TextUtils.isEmpty(item.pathName)) {

                if (item.progress != 100f) {
                    downloadedSize = Formatter.formatFileSize(context, item.receivedBytes);
                }
            } else {

                downloadedSize = FileUtils.getSize(item.pathName);
            }
            binding.downloadCounter.setText(downloadedSize);

            String path = item.pathName;

            // Drops a single trailing slash so the type is judged from the last name, so that
            // "/dl/Movie/" becomes "/dl/Movie".
            if (!TextUtils.isEmpty(path) && path.charAt(path.length() - 1) == '/') {
                path = path.substring(0, path.length() - 1);
            }
            // Icons are chosen in the order PICTURE, VIDEO, AUDIO, and any other result falls back
            // to icon_file.
            if (TextUtils.equals(FileTypeUtils.getFileType(context, path), "PICTURE")) {
                binding.imageView.setImageResource(R.drawable.icon_picture);
            } else if (TextUtils.equals(FileTypeUtils.getFileType(context, path), "VIDEO")) {
                binding.imageView.setImageResource(R.drawable.icon_video);
            } else if (TextUtils.equals(FileTypeUtils.getFileType(context, path), "AUDIO")) {
                binding.imageView.setImageResource(R.drawable.icon_audio);
            } else {
                binding.imageView.setImageResource(R.drawable.icon_file);
            }

        }

        private void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public ItemDetails getItemDetails() {
            // Uses the key from the last bind and the current adapter position, which is
            // RecyclerView.NO_POSITION (-1) while an update is pending.
            return new ItemDetails(selectionKey, getBindingAdapterPosition());
        }

    }

    /**
     * Holds the ad row's binding; the ad content is filled in by onBindViewHolder.
     */
    public static class ADViewHolder extends RecyclerView.ViewHolder {

        private ItemTorrentDownloadListAdBinding binding;

        ADViewHolder(@NonNull ItemTorrentDownloadListAdBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(TorrentListItem item, boolean isOpen, TorrentsDownAdapter.ClickListener listener,
                  ViewBinderHelper binderHelper) {
        }

    }

    /**
     * Lets ItemLookup get selection details from a holder without knowing its row layout.
     */
    interface ViewHolderWithDetails {
        ItemDetails getItemDetails();
    }

    /**
     * SCOPE_MAPPED lets the selection library ask for the key or position of any item, including
     * rows that are off screen, so both lookups go through the full current list.
     */
    public static final class KeyProvider extends ItemKeyProvider<TorrentListItem> {

        private Selectable<TorrentListItem> selectable;

        public KeyProvider(@NonNull Selectable<TorrentListItem> selectable) {
            super(SCOPE_MAPPED);
            this.selectable = selectable;
        }

        @Nullable
        @Override
        public TorrentListItem getKey(int position) {
            return selectable.getItemKey(position);
        }

        @Override
        public int  getPosition(@NonNull TorrentListItem key) {
            return selectable.getItemPosition(key);
        }
    }

    /**
     * Touches over ad rows or empty space give null, so they can never start or extend a
     * selection.
     */
    public static class ItemLookup extends ItemDetailsLookup<TorrentListItem> {
        private final RecyclerView recyclerView;

        public ItemLookup(@NonNull RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Nullable
        @Override
        public ItemDetailsLookup.ItemDetails<TorrentListItem> getItemDetails(@NonNull MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof TorrentsFinishedAdapter.ViewHolder) {
                    return ((TorrentsFinishedAdapter.ViewHolder) viewHolder).getItemDetails();
                }
            }
            return null;
        }
    }

    /**
     * A snapshot of one row's key and position, taken when getItemDetails is called.
     */
    public static final class ItemDetails extends ItemDetailsLookup.ItemDetails<TorrentListItem> {
        private TorrentListItem selectionKey;
        private int adapterPosition;

        ItemDetails(TorrentListItem selectionKey, int adapterPosition) {
            this.selectionKey = selectionKey;
            this.adapterPosition = adapterPosition;
        }

        @Override
        public TorrentListItem getSelectionKey() {
            return selectionKey;
        }

        @Override
        public int getPosition() {
            return adapterPosition;
        }
    }

    /**
     * One ad is shared by every ad row, and it stays null until setNativeAd is called.
     */
    private NativeAd mNativeAd;

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }
}
