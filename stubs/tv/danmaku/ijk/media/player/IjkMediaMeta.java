// Stands in for ijkplayer's IjkMediaMeta (not served).
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

/**
 * The media's metadata as a bundle, under the keys ijkplayer uses ("duration_us", "streams", and
 * for each stream "type", "width", "height").
 */
public class IjkMediaMeta {

    /**
     * Only the raw bundle is kept here; ijkplayer's class also parses it into fields.
     */
    public Bundle mMediaMeta;
}
