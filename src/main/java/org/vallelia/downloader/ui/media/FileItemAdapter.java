/*
 * Shows a list of files as swipeable rows and routes row taps and delete taps to a listener
 * supplied by the owning screen. ListAdapter diffs each submitted list with diffCallback.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder hands the file and listener to
 * ViewHolder.bind, then registers the row's swipe layout with the shared binderHelper under a key
 * taken from the file. bind fills in the name, the size text from FileUtils and an icon chosen by
 * FileTypeUtils from the file name.
 */
package org.vallelia.downloader.ui.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.vallelia.downloader.R;
import org.vallelia.downloader.databinding.ItemFinishedFileBinding;
import org.vallelia.downloader.ui.customviews.recyclerview.ViewBinderHelper;

public class FileItemAdapter extends ListAdapter<File, FileItemAdapter.ViewHolder> {
    private static final String TAG = "FileItemAdapter";

    /**
     * One helper instance serves every row this adapter binds, rather than one per holder.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Both checks use File.equals, which compares path names. A file that stays at the same path
     * but changes size or content therefore counts as unchanged, and the diff does not rebind its
     * row.
     */
    public static final DiffUtil.ItemCallback<File> diffCallback = new DiffUtil.ItemCallback<File>() {
        @Override
        public boolean areItemsTheSame(@NonNull File oldItem, @NonNull File newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull File oldItem, @NonNull File newItem) {
            return oldItem.equals(newItem);
        }
    };

    public interface ClickListener {
        void onItemClicked(File file);

        void onItemRemoved(File file);
    }

    private ClickListener clickListener;

    public FileItemAdapter(ClickListener clickListener) {
        super(diffCallback);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFinishedFileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_finished_file, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final File item = getItem(position);

        holder.bind(getItem(position), clickListener);

        // The key is the file's hash code as text, so it follows the file rather than the position
        // a recycled holder is reused at.
        binderHelper.bind(holder.binding.swipeLayout, item.hashCode() + "");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFinishedFileBinding binding;

        public ViewHolder(@NonNull ItemFinishedFileBinding itemRowBinding) {
            super(itemRowBinding.getRoot());
            binding = itemRowBinding;
        }

        @SuppressLint("SetTextI18n")
        void bind(File item, ClickListener clickListener) {
            Context context = itemView.getContext();

            // A tap on a row whose swipe panel is open only closes the panel. The listener hears
            // about a tap only while the panel is closed.
            binding.linear.setOnClickListener(v -> {
                if (binding.swipeLayout.isOpened()){
                    binding.swipeLayout.close(true);
                }else {
                    if (clickListener != null) {
                        clickListener.onItemClicked(item);
                    }
                }
            });

            // The delete tap goes straight to the listener, which decides whether and how the file
            // is removed.
            binding.layoutDelete.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemRemoved(item);
                }
            });
            binding.name.setText(item.getName());
            binding.downloadCounter.setText(FileUtils.getSize(item));

            // The first match wins: picture, then video, then audio. Any other type, DEFAULT
            // included, gets the generic file icon.
            if (TextUtils.equals(FileTypeUtils.getFileType(context, item.getName()), FileTypeUtils.PICTURE)) {
                binding.imageView.setImageResource(R.drawable.icon_picture);
            } else if (TextUtils.equals(FileTypeUtils.getFileType(context, item.getName()), FileTypeUtils.VIDEO)) {
                binding.imageView.setImageResource(R.drawable.icon_video);
            } else if (TextUtils.equals(FileTypeUtils.getFileType(context, item.getName()), FileTypeUtils.AUDIO)) {
                binding.imageView.setImageResource(R.drawable.icon_audio);
            }else {
                binding.imageView.setImageResource(R.drawable.icon_file);
            }

        }
    }
}
