/*
 * Rebuilds every action item added to the speed dial so that it uses colors from the current
 * theme. The FAB icon tint, FAB background, label text and label background always follow the
 * theme, whatever the caller set on the item. The id, drawable, label, label clickability and item
 * theme are copied over from the caller's item.
 */
package org.vallelia.downloader.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import org.vallelia.downloader.R;

public class ThemedSpeedDialView extends SpeedDialView {
    public ThemedSpeedDialView(Context context) {
        super(context);
    }

    public ThemedSpeedDialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedSpeedDialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FabWithLabelView addActionItem(@NonNull SpeedDialActionItem speedDialActionItem, int position, boolean animate) {
        Context context = getContext();
        TypedValue typedValue = new TypedValue();

        /* An empty TypedValue yields resource id 0, so the colors are resolved from the current theme */
        int[] attrs = {R.attr.colorOnSecondary, R.attr.colorSecondary, R.attr.colorOnBackground, R.attr.foreground};
        TypedArray ta = context.obtainStyledAttributes(typedValue.data, attrs);
        // Indices follow the order of attrs: 0 is colorOnSecondary, 1 colorSecondary, 2
        // colorOnBackground, 3 foreground. A missing attribute falls back to 0.
        int fabImageTintColor = ta.getColor(0, 0);
        int fabBackgroundColor = ta.getColor(1, 0);
        int labelColor = ta.getColor(2, 0);
        int labelBackgroundColor = ta.getColor(3, 0);
        // Returns the TypedArray to the system once all four colors are read; it must not be used
        // after this.
        ta.recycle();

        // Only the properties set in this builder carry over from the caller's item into the
        // replacement.
        speedDialActionItem = new SpeedDialActionItem.Builder(
                speedDialActionItem.getId(),
                speedDialActionItem.getFabImageDrawable(context))
                .setFabImageTintColor(fabImageTintColor)
                .setFabBackgroundColor(fabBackgroundColor)
                .setLabel(speedDialActionItem.getLabel(context))
                .setLabelClickable(speedDialActionItem.isLabelClickable())
                .setLabelColor(labelColor)
                .setLabelBackgroundColor(labelBackgroundColor)
                .setTheme(speedDialActionItem.getTheme())
                .create();

        // The themed copy is added at the same position with the same animate flag.
        return super.addActionItem(speedDialActionItem, position, animate);
    }
}
