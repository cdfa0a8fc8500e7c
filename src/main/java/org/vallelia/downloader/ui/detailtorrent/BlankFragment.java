/*
 * Fills the detail pane with one centred line of text, built in code without a layout file from
 * the text given to newInstance.
 */
package org.vallelia.downloader.ui.detailtorrent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fills the detail pane when no torrent is shown, with a line of text.
 */
public class BlankFragment extends Fragment {
    private static final String TAG_TEXT = "text";

    public static BlankFragment newInstance(String text) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putString(TAG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        // requireArguments throws for an instance not made by newInstance; a null text shows an
        // empty view.
        text.setText(requireArguments().getString(TAG_TEXT));
        return text;
    }
}
