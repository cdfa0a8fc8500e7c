/*
 * Shows a list of File objects as item_subtitle rows, each displaying only the file name. Lists
 * arrive through ListAdapter.submitList. The diff callback compares files with File.equals, so a
 * row counts as the same item and as unchanged only when its path matches.
 */
package org.vallelia.downloader.ui.media.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.vallelia.downloader.R;
import org.vallelia.downloader.databinding.ItemSubtitleBinding;

public class SubtitleAdapter extends ListAdapter<File, SubtitleAdapter.ViewHolder>
{
    public SubtitleAdapter()
    {
        super(diffCallback);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        ItemSubtitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_subtitle, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.bind(getItem(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ItemSubtitleBinding binding;

        public ViewHolder(ItemSubtitleBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Shows only the last path segment, so /sdcard/a/en.srt displays as en.srt. Two files with
         * the same name in different folders therefore look identical.
         */
        void bind(File f)
        {
            binding.text.setText(f.getName());
        }
    }

    /**
     * Identity and contents use the same path equality, because a File holds nothing else to
     * compare. A renamed file is treated as a removal plus an insertion.
     */
    public static final DiffUtil.ItemCallback<File> diffCallback = new DiffUtil.ItemCallback<File>()
    {
        @Override
        public boolean areItemsTheSame(@NonNull File oldItem, @NonNull File newItem)
        {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull File oldItem, @NonNull File newItem)
        {
            return oldItem.equals(newItem);
        }
    };
}
