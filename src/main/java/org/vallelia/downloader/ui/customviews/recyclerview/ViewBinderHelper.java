/*
 * Links rows to item ids for a list of SwipeRevealLayouts. One map keeps each id's last reported
 * state and the other keeps the layout now showing that id. bind places a layout at its id's
 * stored state without animation, then listens to it; when a row opens, every other id is marked
 * closed and every other bound layout slides shut.
 */
package org.vallelia.downloader.ui.customviews.recyclerview;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open or closed state of each row's SwipeRevealLayout by id, so that a recycled row
 * view shows the state of the item it is bound to, and keeps at most one row open at a time.
 */
public class ViewBinderHelper {
    /**
     * The last state each id's row reported, kept after its layout is reused for another id.
     */
    private final Map<String, Integer> mapStates = new HashMap<>();
    /**
     * At most one id per layout, kept that way by bind.
     */
    private final Map<String, SwipeRevealLayout> mapLayouts = new HashMap<>();

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // A recycled layout no longer shows the item it was bound to before.
        mapLayouts.values().remove(swipeLayout);
        mapLayouts.put(id, swipeLayout);

        // The state is restored without a listener, so the previous item's state is not touched.
        swipeLayout.setDragStateChangeListener(null);
        Integer state = mapStates.get(id);
        // An id never seen before starts closed.
        if (state != null && state == SwipeRevealLayout.STATE_OPEN) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setDragStateChangeListener(newState -> {
            // Dragging states are recorded too, so a row rebound mid-drag starts closed.
            mapStates.put(id, newState);
            if (newState == SwipeRevealLayout.STATE_OPEN) {
                closeOthers(id, swipeLayout);
            }
        });
    }

    private void closeOthers(String id, SwipeRevealLayout swipeLayout) {
        for (Map.Entry<String, Integer> entry : mapStates.entrySet()) {
            if (!entry.getKey().equals(id)) {
                // Ids whose rows are off-screen are marked closed as well, so they bind closed
                // later.
                entry.setValue(SwipeRevealLayout.STATE_CLOSE);
            }
        }
        for (SwipeRevealLayout layout : mapLayouts.values()) {
            if (layout != swipeLayout) {
                // Each closing layout reports its new state through its own listener, which
                // records it for its id.
                layout.close(true);
            }
        }
    }
}
