// Stands in for ijkplayer's MediaInfo (not served).
package tv.danmaku.ijk.media.player;

/**
 * What a prepared player knows about its media.
 */
public class MediaInfo {

    /**
     * ijkplayer's MediaInfo also names the player and decoders; this one doesn't.
     */
    public IjkMediaMeta mMeta;
}
