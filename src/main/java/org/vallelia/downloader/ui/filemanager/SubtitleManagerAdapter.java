/*
 * Displays file manager nodes as a clickable list. Directories come first, and enabled files whose
 * extension is in a given list are shown in the theme's secondary color. Each row gets a parent,
 * folder or file icon. Each submitted list is sorted before ListAdapter diffs it by equality.
 * Every bind passes the adapter's shared extension list and click listener into the row holder,
 * which forwards taps on its node.
 */
package org.vallelia.downloader.ui.filemanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.system.FileSystemFacade;
import org.vallelia.downloader.core.system.SystemFacadeHelper;
import org.vallelia.downloader.core.utils.Utils;

public class SubtitleManagerAdapter extends ListAdapter<FileManagerNode, SubtitleManagerAdapter.ViewHolder> {

    private static final String TAG = "SubtitleManagerAdapter";

    /**
     * Orders directories before files and keeps the nodes' natural order within each group. If o1
     * is a directory and o2 is not, Boolean.compare(false, true) gives -1, so o1 sorts first. Two
     * directories, or two files, give 0 and fall back to o1.compareTo(o2).
     */
    private static final Comparator<FileManagerNode> directoryFirstCmp = (o1, o2) -> {
        int cmpRes = o1.compareTo(o2);
        int directoryCompare = Boolean.compare(o2.isDirectory(), o1.isDirectory());
        return directoryCompare != 0 ? directoryCompare : cmpRes;
    };

    private ViewHolder.ClickListener clickListener;

    private List<String> highlightFileTypes;

    /**
     * Identity and contents are both judged by equals, so two nodes that are not equal are always
     * treated as separate items, never as one item with changed contents.
     */
    public static final DiffUtil.ItemCallback<FileManagerNode> diffCallback = new DiffUtil.ItemCallback<FileManagerNode>() {
        @Override
        public boolean areItemsTheSame(@NonNull FileManagerNode o1, @NonNull FileManagerNode o2) {
            return o1.equals(o2);
        }

        @Override
        public boolean areContentsTheSame(@NonNull FileManagerNode o1, @NonNull FileManagerNode o2) {
            return o1.equals(o2);
        }
    };

    /**
     * A null highlightFileTypes turns highlighting off, and a null clickListener makes rows ignore
     * taps.
     */
    public SubtitleManagerAdapter(List<String> highlightFileTypes, ViewHolder.ClickListener clickListener) {
        super(diffCallback);
        this.clickListener = clickListener;
        this.highlightFileTypes = highlightFileTypes;
    }

    // Directories are placed at the top of the list.
    @Override
    public void submitList(@Nullable List<FileManagerNode> list) {
        // Sorting happens before the list reaches the differ, so adapter positions follow the
        // sorted order. The given list itself is reordered in place, and a null list is passed on
        // unsorted.
        if (list != null)
            list.sort(directoryFirstCmp);
        super.submitList(list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position), highlightFileTypes, clickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subtitle_manager, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView fileName;
        private ImageView fileIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            fileIcon = itemView.findViewById(R.id.file_icon);
        }

        void bind(FileManagerNode node, List<String> highlightFileTypes, ClickListener clickListener) {
            Context c = itemView.getContext();
            // The listener is set again on every bind so that it captures the node now shown in
            // this recycled row.
            itemView.setOnClickListener(v -> {
                if (clickListener != null)
                    clickListener.onItemClicked(node);
            });

            itemView.setEnabled(node.isEnabled());
            FileSystemFacade fs = SystemFacadeHelper.getFileSystemFacade(c);
            // Highlight the selectable files.
            if (node.isEnabled()) {
                // List.contains matches by equals, so an entry must equal the extension returned
                // by getExtension exactly. Enabled files without a match, and all disabled rows,
                // are drawn in white.
                if (highlightFileTypes != null
                        && highlightFileTypes.contains(fs.getExtension(node.getName())))
                    fileName.setTextColor(Utils.getAttributeColor(c, R.attr.colorSecondary));
                else
                    fileName.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                fileName.setTextColor(Color.parseColor("#FFFFFF"));
            }
            fileName.setText(node.getName());
            // A directory named .. stands for the parent folder and gets the back icon and
            // parent-folder description. Any other directory gets the folder icon, and every
            // non-directory gets the subtitle file icon.
            if (node.isDirectory()) {
                if (node.getName().equals("..")) {
                    fileIcon.setImageResource(R.drawable.icon_back_up);
                    fileIcon.setContentDescription(c.getString(R.string.parent_folder));
                } else {
                    fileIcon.setImageResource(R.drawable.ic_folder_grey600_24dp);
                    fileIcon.setContentDescription(c.getString(R.string.folder));
                }
            } else {
                fileIcon.setImageResource(R.drawable.icon_file_sub);
                fileIcon.setContentDescription(c.getString(R.string.file));
            }
        }

        /**
         * Implemented by the host to receive the node of the tapped row.
         */
        public interface ClickListener {
            void onItemClicked(FileManagerNode file);
        }
    }

}
