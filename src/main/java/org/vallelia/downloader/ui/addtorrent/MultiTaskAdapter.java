/*
 * Shows a list of MultiTaskBean rows, each with a name, a link and a selection indicator, and
 * supports selecting all, clearing all and collecting the selected rows. Selection state lives on
 * the beans themselves, not in the adapter. Tapping the indicator does not change that state here;
 * it only reports the item and its position to the ClickListener. The row redraws only after the
 * bean is updated and the adapter is notified, for example through setDatas, selectAll or
 * cancelSelectAll.
 */
package org.vallelia.downloader.ui.addtorrent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.vallelia.downloader.R;
import org.vallelia.downloader.databinding.ItemAddTorrentMultiBinding;

public class MultiTaskAdapter extends RecyclerView.Adapter<MultiTaskAdapter.ViewHolder> {
    /**
     * Held by reference, so selectAll and cancelSelectAll change the flags on the caller's own
     * bean objects.
     */
    private List<MultiTaskBean> datas;
    private Context mContext;
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MultiTaskAdapter(List<MultiTaskBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    public void setDatas(List<MultiTaskBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Marks every bean, then redraws all rows so each indicator shows the new state.
     */
    public void selectAll() {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in display order holding the same bean objects; it is empty when nothing
     * is selected.
     */
    public List<MultiTaskBean> getAllSelect() {
        List<MultiTaskBean> result = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                result.add(datas.get(i));
            }
        }
        return result;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAddTorrentMultiBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_add_torrent_multi, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position given here is captured in that row's click callback.
        holder.bind(datas.get(position), clickListener, position);
    }

    @Override
    public int getItemCount() {
        if (datas.isEmpty()) {
            return 0;
        }
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemAddTorrentMultiBinding binding;


        public ViewHolder(ItemAddTorrentMultiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        void bind(final MultiTaskBean item, final ClickListener listener, final int position) {
            Context context = itemView.getContext();

            binding.tvName.setText(item.getTorrentName());
            binding.tvLink.setText(item.getTorrentUrl());
            // The indicator's selected view state drives how it looks, so it mirrors the bean's
            // flag at bind time.
            binding.ivSelect.setSelected(item.isSelect());

            // The listener is the one passed at bind time, so calling setClickListener later only
            // reaches rows bound after that call. A null listener makes taps do nothing.
            binding.ivSelect.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemCheckedChanged(item, position);
                }

            });
        }

    }

    public interface ClickListener {
        void onItemCheckedChanged(MultiTaskBean item, int position);
    }

}
