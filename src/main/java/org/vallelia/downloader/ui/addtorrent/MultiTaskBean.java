/*
 * Holds one entry of a multi-link list: a name and a link fixed at construction, and a selection
 * flag that starts false and is the only value that can change afterwards.
 */
package org.vallelia.downloader.ui.addtorrent;

/**
 * One link of the multi-add dialog: its name, the link itself and whether it is chosen.
 */
public class MultiTaskBean {
    private final String torrentName;
    private final String torrentUrl;
    private boolean select;

    public MultiTaskBean(String torrentName, String torrentUrl) {
        this.torrentName = torrentName;
        this.torrentUrl = torrentUrl;
    }

    public String getTorrentName() {
        return torrentName;
    }

    public String getTorrentUrl() {
        return torrentUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
