/*
 * Displays torrent download rows and native ad rows in a RecyclerView, with selection support,
 * swipe actions and pause/resume controls. Submitted lists are diffed through diffCallback;
 * getItemViewType routes each position to an ad or torrent layout, onCreateViewHolder inflates it,
 * and onBindViewHolder fills it from the item, the selection tracker and the currently opened
 * item. The selection library reaches items through KeyProvider, ItemLookup and ItemDetails, which
 * call back into getItemKey, getItemPosition and the holder's bound key. Rows show selection
 * highlighting only after setSelectionTracker has been called, and ad rows show content only after
 * setNativeAd supplies an ad.
 */
package org.vallelia.downloader.ui.main.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.atomic.AtomicReference;

import org.vallelia.downloader.R;
import org.vallelia.downloader.ads.nativetemplates.NativeTemplateStyle;
import org.vallelia.downloader.ads.nativetemplates.TemplateView;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListAdBinding;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListBinding;
import org.vallelia.downloader.ui.Selectable;
import org.vallelia.downloader.ui.customviews.recyclerview.ViewBinderHelper;
import org.vallelia.downloader.ui.main.TorrentListItem;

public class TorrentsDownAdapter extends ListAdapter<TorrentListItem, RecyclerView.ViewHolder> implements Selectable<TorrentListItem> {

    private SelectionTracker<TorrentListItem> selectionTracker;
    /**
     * Item last passed to markAsOpen; onBindViewHolder compares its torrentId with each bound
     * row's torrentId.
     */
    private AtomicReference<TorrentListItem> currOpenTorrent = new AtomicReference<>();
    private ClickListener listener;
    /**
     * True only while onBindViewHolder runs, so markAsOpen can skip notifyItemChanged calls made
     * from inside a bind.
     */
    private boolean onBind = false;
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private NativeAd mNativeAd;
    private Context mContext;
    private boolean isLoadAd;
    /**
     * View type for ad rows; it differs from the 0 that the base getItemViewType returns for every
     * other row.
     */
    private int AD_VIEW = -1;

    /**
     * A pair with equal identity but unequal content makes ListAdapter rebind that row in place
     * instead of removing and re-inserting it.
     */
    public static final DiffUtil.ItemCallback<TorrentListItem> diffCallback = new DiffUtil.ItemCallback<TorrentListItem>() {
        @Override
        public boolean areContentsTheSame(TorrentListItem oldItem, TorrentListItem newItem) {
            return oldItem.equalsContent(newItem);
        }

        @Override
        public boolean areItemsTheSame(TorrentListItem oldItem, TorrentListItem newItem) {
            return oldItem.equals(newItem);
        }
    };

    public static final class KeyProvider extends ItemKeyProvider<TorrentListItem> {

        private Selectable<TorrentListItem> selectable;

        public KeyProvider(Selectable<TorrentListItem> selectable) {
            // The mapped scope: keys must resolve for any position, not only for rows currently
            // on screen.
            super(SCOPE_MAPPED);
            this.selectable = selectable;
        }

        @Nullable
        @Override
        public TorrentListItem getKey(int position) {
            return selectable.getItemKey(position);
        }

        @Override
        public int getPosition(@NonNull TorrentListItem key) {
            return selectable.getItemPosition(key);
        }
    }

    /**
     * Maps a touch point to selection details; it returns null for empty space and for ad rows,
     * because ADViewHolder is not a ViewHolder, so ads can never be selected.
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
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof ViewHolder) {
                    return ((ViewHolder) holder).getItemDetails();
                }
            }
            return null;
        }
    }

    /**
     * Snapshot of a row's key and position handed to the selection library when a touch lands on a
     * torrent row.
     */
    public static final class ItemDetails extends ItemDetailsLookup.ItemDetails<TorrentListItem> {

        private TorrentListItem selectionKey;
        private int adapterPosition;

        ItemDetails(TorrentListItem selectionKey, int adapterPosition) {
            this.selectionKey = selectionKey;
            this.adapterPosition = adapterPosition;
        }

        @Override
        public int getPosition() {
            return adapterPosition;
        }

        @Nullable
        @Override
        public TorrentListItem getSelectionKey() {
            return selectionKey;
        }
    }

    /**
     * Contract for holders that can report their selection key and adapter position.
     */
    static interface ViewHolderWithDetails {

        ItemDetails getItemDetails();
    }

    /**
     * Callbacks for the five row actions; each holder click handler checks the listener for null
     * before calling it.
     */
    public interface ClickListener {

        void onItemClicked(TorrentListItem item);

        void onItemPauseClicked(TorrentListItem item);

        void onItemIconClicked(TorrentListItem item);

        void onItemClearClicked(TorrentListItem model);

        void onItemDeleteClicked(TorrentListItem model);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderWithDetails {

        private boolean isSelected;
        /**
         * The two animations are created once per holder and reused across binds, so
         * setPauseButtonState can tell whether the visible drawable changed.
         */
        private AnimatedVectorDrawableCompat playToPauseAnim;
        private AnimatedVectorDrawableCompat pauseToPlayAnim;
        private AnimatedVectorDrawableCompat currAnim;
        private ItemTorrentDownloadListBinding binding;
        private TorrentListItem selectionKey;

        ViewHolder(ItemTorrentDownloadListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            Utils.colorizeProgressBar(itemView.getContext(), binding.progress);
            this.playToPauseAnim = AnimatedVectorDrawableCompat.create(itemView.getContext(), R.drawable.play_to_pause);
            this.pauseToPlayAnim = AnimatedVectorDrawableCompat.create(itemView.getContext(), R.drawable.pause_to_play);
        }

        /**
         * isSelected must already be set by onBindViewHolder before this runs, because the
         * background and the click behaviour both read it.
         */
        void bind(final TorrentListItem item, boolean isOpened, final ClickListener listener, ViewBinderHelper binderHelper) {
            final Context context = itemView.getContext();
            this.selectionKey = item;
            // Index 0 of the resulting array is selectableColor and index 1 is defaultRectRipple,
            // matching the getDrawable calls below.
            final TypedArray styledAttributes = context.obtainStyledAttributes(
                    new TypedValue().data, new int[]{
                            R.attr.selectableColor,
                            R.attr.defaultRectRipple
                    });
            Drawable drawable;
            if(isSelected) {
                drawable = styledAttributes.getDrawable(0);
            } else {
                drawable = styledAttributes.getDrawable(1);
            }
            if(drawable != null) {
                Utils.setBackground(itemView, drawable);
            }
            // The TypedArray must be recycled after its drawables are read, and it is not used
            // again afterwards.
            styledAttributes.recycle();
            // A tap first closes an open swipe layout; while the row is selected, taps are ignored
            // so the selection library handles them; only otherwise is the listener told the item
            // was clicked.
            binding.linear.setOnClickListener(v -> {
                if (binding.swipeLayout.isOpened()) {
                    binding.swipeLayout.close(true);
                } else if (isSelected) {
                    return;
                } else if (listener != null) {
                    listener.onItemClicked(item);
                }
            });
            setPauseButtonState(item.stateCode == TorrentStateCode.PAUSED);
            binding.pause.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemPauseClicked(item);
                }
            });
            binding.layoutClear.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClearClicked(item);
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
            // Metadata download has no measurable progress, so the bar spins; any other state
            // shows item.progress.
            if (item.stateCode == TorrentStateCode.DOWNLOADING_METADATA) {
                binding.progress.setIndeterminate(true);
            } else {
                binding.progress.setIndeterminate(false);
                binding.progress.setProgress(item.progress);
            }
            String status;
            switch (item.stateCode) {
                case DOWNLOADING:
                    status = context.getString(R.string.download_in);
                    break;
                case SEEDING:
                    status = context.getString(R.string.doing_seeds_in);
                    break;
                case PAUSED:
                    status = context.getString(R.string.suspended);
                    break;
                case STOPPED:
                    status = context.getString(R.string.torrent_status_stopped);
                    break;
                case FINISHED:
                    status = context.getString(R.string.torrent_status_finished);
                    break;
                case CHECKING:
                    status = context.getString(R.string.torrent_status_checking);
                    break;
                case DOWNLOADING_METADATA:
                    status = context.getString(R.string.torrent_status_downloading_metadata);
                    break;
                // States outside the seven listed leave the status text empty.
                default:
                    status = "";
            }
            binding.status.setText(status);

            String sizeTotal = Formatter.formatFileSize(context, item.totalBytes);
            // At 100 percent the received side reuses the total string, so a finished torrent
            // reads, for example, "1.2 MB/1.2 MB" even if receivedBytes differs.
            String sizeNow = item.progress == 100 ? sizeTotal : Formatter.formatFileSize(context, item.receivedBytes);
            binding.downloadCounter.setText(String.format("%s/%s", sizeNow, sizeTotal));
            String downloadSpeed = Formatter.formatFileSize(context, item.downloadSpeed);
            binding.tvSpeed.setText(downloadSpeed);

            // This second call with the same state keeps currAnim unchanged, so the animation is
            // not started again.
            setPauseButtonState(item.stateCode == TorrentStateCode.PAUSED);
            if (item.stateCode == TorrentStateCode.PAUSED) {
                binding.imageView.setImageResource(R.drawable.icon_file_gray);
            } else {
                binding.imageView.setImageResource(R.drawable.icon_file);
            }
        }

        private void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public ItemDetails getItemDetails() {
            // getBindingAdapterPosition can return RecyclerView.NO_POSITION when the holder is not
            // bound to a current position.
            return new ItemDetails(selectionKey, getBindingAdapterPosition());
        }

        /**
         * Starts the animation only when the chosen drawable differs from the previous one: a
         * paused row rebound as paused keeps pauseToPlayAnim and does not replay it, while
         * switching to downloading swaps in playToPauseAnim and starts it.
         */
        void setPauseButtonState(boolean showPlay) {
            binding.pause.setActivated(!showPlay);
            AnimatedVectorDrawableCompat prevAnim = currAnim;
            currAnim = showPlay ? pauseToPlayAnim : playToPauseAnim;
            binding.pause.setImageDrawable(currAnim);
            if (currAnim != prevAnim) {
                currAnim.start();
            }
        }
    }

    public static class ADViewHolder extends RecyclerView.ViewHolder{
        private ItemTorrentDownloadListAdBinding binding;

        ADViewHolder(ItemTorrentDownloadListAdBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(final TorrentListItem item, boolean isOpened, final ClickListener listener, ViewBinderHelper binderHelper) {

        }
    }

    public TorrentsDownAdapter(Context context,ClickListener listener) {
        super(diffCallback);
        this.listener = listener;
        mContext = context;
    }

    public void setSelectionTracker(SelectionTracker<TorrentListItem> tracker) {
        this.selectionTracker = tracker;
    }

    public void setNativeAd(NativeAd nativeAd){
        mNativeAd = nativeAd;
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose torrentId equals "ad_id" is rendered as an ad instead of a torrent.
        if(getItem(position).torrentId.equals("ad_id")){
            return AD_VIEW;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Ad rows get the ad layout and an ADViewHolder; every other view type gets the torrent
        // layout.
        if (viewType == AD_VIEW) {
            ItemTorrentDownloadListAdBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_torrent_download_list_ad, parent, false);
            return new ADViewHolder(binding);
        }
        ItemTorrentDownloadListBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_torrent_download_list, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderParent, int position) {
        if (holderParent instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holderParent;
            onBind = true;
            TorrentListItem item = getItem(position);
            // Without a tracker, setSelected is not called and the holder keeps its previous
            // isSelected value, false for a fresh holder.
            if (selectionTracker != null) {
                holder.setSelected(selectionTracker.isSelected(item));
            }
            TorrentListItem openedItem = currOpenTorrent.get();
            boolean isOpened = openedItem != null && item.torrentId.equals(openedItem.torrentId);
            // The swipe layout is registered with the helper under the torrent id before the row
            // content is bound.
            binderHelper.bind(holder.binding.swipeLayout, item.torrentId);
            holder.bind(item, isOpened, listener, binderHelper);
            onBind = false;
        } else if(holderParent instanceof ADViewHolder ){
            onBind = true;
            // With no ad supplied yet the ad row is left as inflated; a later setNativeAd takes
            // effect only when that row is bound again.
            if(mNativeAd != null) {
                isLoadAd = true;
                ADViewHolder holder = (ADViewHolder)holderParent;
                // Show the ad.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = holder.binding.template;
                template.setStyles(styles);
                template.setNativeAd(mNativeAd);
            }
            onBind = false;
        }
    }

    /**
     * Returns null for positions outside the current list, as the selection library expects for
     * keys it cannot resolve.
     */
    @Nullable
    public TorrentListItem getItemKey(int position) {
        if (position >= 0 && position < getCurrentList().size()) {
            return getItem(position);
        } else {
            return null;
        }
    }

    /**
     * Uses List.indexOf, so the match relies on TorrentListItem.equals and yields -1 when the key
     * is not in the current list.
     */
    public int getItemPosition(@NonNull TorrentListItem key) {
        return getCurrentList().indexOf(key);
    }

    /**
     * Swaps the opened item and refreshes both affected rows: if the old item sits at index 2 and
     * the new one at index 5, rows 2 and 5 are rebound. Items missing from the list, with index
     * -1, are skipped.
     */
    public void markAsOpen(TorrentListItem item) {
        TorrentListItem oldOpenedModel = currOpenTorrent.getAndSet(item);
        // The new value is already stored at this point; inside a bind, only the refresh is
        // skipped, because RecyclerView rejects change notifications issued during a bind.
        if (onBind) {
            return;
        }
        int oldPos = getItemPosition(oldOpenedModel);
        if (oldPos >= 0) {
            notifyItemChanged(oldPos);
        }
        if (item != null) {
            int newPos = getItemPosition(item);
            if (newPos >= 0) {
                notifyItemChanged(newPos);
            }
        }
    }

    /**
     * Returns the last item passed to markAsOpen, which may be null or an item no longer in the
     * list.
     */
    public TorrentListItem getOpenedItem() {
        return currOpenTorrent.get();
    }
}
