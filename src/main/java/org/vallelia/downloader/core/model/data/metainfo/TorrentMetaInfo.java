/*
 * Decodes .torrent bytes with Bt's MetadataService. It keeps the name, info hash, size, a flat
 * file list built from the decoded files, and the raw bytes. Two instances are equal when their
 * info hashes match, whatever else the bytes hold.
 */
package org.vallelia.downloader.core.model.data.metainfo;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.metainfo.TorrentFile;

/**
 * A decoded .torrent: its name, info hash, total size and files.
 */
public class TorrentMetaInfo {
    public final String torrentName;
    /** The info hash, 40 lower-case hex digits; also the torrent's id. */
    public final String sha1Hash;
    public final long torrentSize;
    public final ArrayList<BencodeFileItem> fileList = new ArrayList<>();
    /** The bencoded .torrent, which the engine keeps to add and restore the torrent. */
    public final byte[] torrentData;

    /**
     * Decodes a bencoded .torrent; IOException when it is not one.
     */
    public TorrentMetaInfo(@NonNull byte[] torrentData) throws IOException {
        Torrent torrent;
        try {
            torrent = new MetadataService().fromByteArray(torrentData);
        } catch (RuntimeException e) {
            throw new IOException("Not a valid torrent: " + e.getMessage(), e);
        }
        this.torrentData = torrentData;
        torrentName = torrent.getName();
        sha1Hash = torrent.getTorrentId().toString();
        torrentSize = torrent.getSize();
        List<TorrentFile> files = torrent.getFiles();
        for (int i = 0; i < files.size(); i++) {
            TorrentFile f = files.get(i);
            // When the only file has no path elements, it takes the torrent's name as its path.
            // Otherwise the elements are joined with '/', so ["docs", "a.txt"] becomes
            // "docs/a.txt". The index i is the file's position in the decoded list.
            String path = files.size() == 1 && f.getPathElements().isEmpty() ?
                    torrentName : String.join("/", f.getPathElements());
            fileList.add(new BencodeFileItem(path, i, f.getSize()));
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TorrentMetaInfo && sha1Hash.equals(((TorrentMetaInfo) o).sha1Hash);
    }

    @Override
    public int hashCode() {
        return sha1Hash.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "TorrentMetaInfo{torrentName='" + torrentName + "', sha1Hash='" + sha1Hash +
                "', torrentSize=" + torrentSize + ", fileList=" + fileList + '}';
    }
}
