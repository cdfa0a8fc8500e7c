/*
 * Wraps a bt Storage so that every StorageUnit it hands out charges the engine's shared limiters.
 * Writes charge downloadLimiter and reads charge uploadLimiter, both after the underlying call has
 * moved the bytes, so the sleep delays the next block rather than the current one. Every other
 * Storage and StorageUnit call passes straight through.
 */
package org.vallelia.downloader.core.model;

import java.io.IOException;
import java.nio.ByteBuffer;

import bt.data.Storage;
import bt.data.StorageUnit;
import bt.metainfo.Torrent;
import bt.metainfo.TorrentFile;
import bt.net.buffer.ByteBufferView;

/**
 * bt's storage with the speed limits applied: writes are what the engine downloads, reads (other
 * than bt's own hash checks) what it uploads.
 */
class ThrottledStorage implements Storage {
    private final Storage storage;
    private final SpeedLimiter downloadLimiter;
    private final SpeedLimiter uploadLimiter;

    ThrottledStorage(Storage storage, SpeedLimiter downloadLimiter, SpeedLimiter uploadLimiter) {
        this.storage = storage;
        this.downloadLimiter = downloadLimiter;
        this.uploadLimiter = uploadLimiter;
    }

    @Override
    public StorageUnit getUnit(Torrent torrent, TorrentFile torrentFile) {
        // Each unit bt asks for is wrapped fresh around the underlying unit, and the wrapper keeps
        // no state of its own.
        return new ThrottledUnit(storage.getUnit(torrent, torrentFile));
    }

    @Override
    public void flush() {
        storage.flush();
    }

    /*
     * Hash checks read through the same units as uploads; they run inside bt's digester.
     */
    private static boolean isHashCheck() {
        // Walks the current call stack and treats any frame from a class in bt.data.digest as a
        // hash check.
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (e.getClassName().startsWith("bt.data.digest."))
                return true;
        }
        return false;
    }

    private class ThrottledUnit implements StorageUnit {
        private final StorageUnit unit;

        ThrottledUnit(StorageUnit unit) {
            this.unit = unit;
        }

        @Override
        public int readBlock(ByteBuffer buffer, long offset) {
            int read = unit.readBlock(buffer, offset);
            // isLimited is checked first, so the stack walk only runs when an upload limit is set.
            // Hash-check reads are never charged, so verifying pieces never waits on the upload
            // limit.
            if (uploadLimiter.isLimited() && !isHashCheck())
                uploadLimiter.charge(read);
            return read;
        }

        @Override
        public int writeBlock(ByteBuffer buffer, long offset) {
            int written = unit.writeBlock(buffer, offset);
            // Writes are always charged. charge returns at once when no limit is set or when
            // written is 0 or less.
            downloadLimiter.charge(written);
            return written;
        }

        @Override
        public int writeBlock(ByteBufferView buffer, long offset) {
            int written = unit.writeBlock(buffer, offset);
            downloadLimiter.charge(written);
            return written;
        }

        @Override
        public boolean createEmpty() {
            return unit.createEmpty();
        }

        @Override
        public long capacity() {
            return unit.capacity();
        }

        @Override
        public long size() {
            return unit.size();
        }

        @Override
        public void close() throws IOException {
            unit.close();
        }
    }
}
