/*
 * Shows a torrent's files as list rows and exposes each item as its own selection key. Lists are
 * diffed with item equality to match rows and with equalsContent to decide which to rebind. When a
 * selection tracker is set, binding first copies the row's selected state into the holder, because
 * bind picks the row background from that flag. Each row shows the name, a progress percent with
 * received and total sizes, and an icon chosen from the file type of the name, and a tap on the
 * row is passed to the click listener.
 */
package org.vallelia.downloader.ui.detailtorrent.pages.files;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.utils.Utils;
import org.vallelia.downloader.databinding.ItemDownloadFileBinding;
import org.vallelia.downloader.ui.Selectable;
import org.vallelia.downloader.ui.media.FileTypeUtils;

public class TorrentContentFilesNewAdapter
        extends ListAdapter<TorrentContentFileItem, TorrentContentFilesNewAdapter.ViewHolder>
        implements Selectable<TorrentContentFileItem> {

    /**
     * Row identity depends entirely on TorrentContentFileItem.equals, which is also what selection
     * and getItemPosition rely on.
     */
    private static final DiffUtil.ItemCallback<TorrentContentFileItem> diffCallback = new DiffUtil.ItemCallback<TorrentContentFileItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull TorrentContentFileItem oldItem, @NonNull TorrentContentFileItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull TorrentContentFileItem oldItem, @NonNull TorrentContentFileItem newItem) {
            return oldItem.equalsContent(newItem);
        }
    };
    private static final String TAG = "TorrentContentFilesNewAdapter";
    private ClickListener listener;
    /**
     * May stay null; then rows never show the selected background.
     */
    private SelectionTracker<TorrentContentFileItem> selectionTracker;

    public TorrentContentFilesNewAdapter(ClickListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    public void setSelectionTracker(SelectionTracker<TorrentContentFileItem> tracker) {
        this.selectionTracker = tracker;
    }

    /**
     * Positions outside the current list, such as -1, give null rather than throwing.
     */
    @Override
    public TorrentContentFileItem getItemKey(int position) {
        if (position >= 0 && position < getCurrentList().size()) {
            return getItem(position);
        } else {
            return null;
        }
    }

    /**
     * Linear scan using equals; returns -1 when the key is not in the current list.
     */
    @Override
    public int getItemPosition(TorrentContentFileItem key) {
        return getCurrentList().indexOf(key);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TorrentContentFileItem currentItem = getItem(position);

        // The flag must be set before bind, which reads it to choose the background.
        if (selectionTracker != null) {
            ViewHolder.updateSelected(holder, selectionTracker.isSelected(currentItem));
        }
        holder.bind(currentItem, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        ItemDownloadFileBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_download_file, parent, false);
        return new ViewHolder(binding);
    }

    /**
     * Pairs a row's key with its adapter position at the moment it is asked for, so the selection
     * library can map a touch to an item.
     */
    public static final class ItemDetails extends ItemDetailsLookup.ItemDetails<TorrentContentFileItem> {

        private TorrentContentFileItem selectionKey;
        private int adapterPosition;

        ItemDetails(TorrentContentFileItem selectionKey, int adapterPosition) {
            this.selectionKey = selectionKey;
            this.adapterPosition = adapterPosition;
        }


        @Override
        public int getPosition() {
            return adapterPosition;
        }

        @Nullable
        @Override
        public TorrentContentFileItem getSelectionKey() {
            return selectionKey;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderWithDetails{

        private ItemDownloadFileBinding binding;
        private TorrentContentFileItem selectionKey;
        /**
         * Written only through updateSelected before each bind and read only in bind; false until
         * a tracker sets it.
         */
        private boolean isSelected;

        private void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public ViewHolder(ItemDownloadFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Done once per holder at creation, not on every bind.
            Utils.colorizeProgressBar(itemView.getContext(), binding.progress);
        }

        void bind(TorrentContentFileItem item, ClickListener listener) {
            Context context = itemView.getContext();

            selectionKey = item;
            // Set selection color
            TypedValue typedValue = new TypedValue();
            // Index 0 is the selected color and index 1 the plain ripple, matching the order of
            // the attribute array.
            TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.selectableColor, R.attr.defaultRectRipple});
            Drawable selectableColor = isSelected ?
                    a.getDrawable(0) :
                    a.getDrawable(1);
            if (selectableColor != null) {
                Utils.setBackground(itemView, selectableColor);
            }

            // A TypedArray must be recycled after use; the drawables were already taken out.
            a.recycle();
            // Set on every bind so a recycled holder reports the item it now shows, not an earlier
            // one.
            binding.linear.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onItemClicked(item);
                }
            });

            binding.name.setText(item.name);
            // display progress bar
            if (item.name.equals("..")) {
                // The ".." row has no progress bar and no byte counts.
                binding.progress.setVisibility(View.GONE);
                binding.downloadCounter.setText("");
            } else {
                // Needed because a recycled holder may have last shown the ".." row with the bar
                // hidden.
                binding.progress.setVisibility(View.VISIBLE);
                int percent;
                long receivedBytes = item.receivedBytes;
                long length = item.size;
                // Equal sizes give 100 directly, which also covers a zero-length file where 0/0
                // would otherwise be computed.
                if (receivedBytes == length) {
                    percent = 100;

                } else {
                    // Worked in float so the product cannot overflow a long; 512 received of 2048
                    // gives 100*512/2048 = 25.
                    percent = (int) (100f * receivedBytes / (float) length);
                }
                // Gives a readable size string for the context's locale, such as a value in kB or
                // MB.
                String sizeStr = Formatter.formatFileSize(context, length);
                String downloadStr = Formatter.formatFileSize(context, receivedBytes);
                binding.progress.setProgress(percent);
                binding.downloadCounter.setText(downloadStr + "/" + sizeStr);
            }
            // Any category other than picture, video or audio, including null, falls to the
            // generic file icon.
            if (TextUtils.equals(FileTypeUtils.getFileType(context, item.name), "PICTURE")) {
                binding.imageView.setImageResource(R.drawable.icon_picture);
            } else if (TextUtils.equals(FileTypeUtils.getFileType(context, item.name), "VIDEO")) {
                binding.imageView.setImageResource(R.drawable.icon_video);
            } else if (TextUtils.equals(FileTypeUtils.getFileType(context, item.name), "AUDIO")) {
                binding.imageView.setImageResource(R.drawable.icon_audio);
            } else {
                binding.imageView.setImageResource(R.drawable.icon_file);
            }
        }

        @Override
        public ItemDetails getItemDetails() {
            // The position can be RecyclerView.NO_POSITION when the holder is not currently bound.
            return new ItemDetails(selectionKey, getBindingAdapterPosition());
        }

        /**
         * Lets the adapter set the holder's private selection flag.
         */
        static void updateSelected(ViewHolder holder, boolean isSelected) {
            holder.setSelected(isSelected);
        }
    }

    public interface ClickListener {
        void onItemClicked(@NonNull TorrentContentFileItem item);

        void onItemCheckedChanged(@NonNull TorrentContentFileItem item, boolean isChecked);
    }

    /**
     * Gives code that holds a ViewHolder a way to ask it for the ItemDetails of the item it is
     * showing.
     */
    interface ViewHolderWithDetails {
        ItemDetails getItemDetails();
    }
}
