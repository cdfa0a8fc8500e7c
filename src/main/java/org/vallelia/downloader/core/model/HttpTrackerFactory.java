/*
 * Gives bt an HTTP tracker client built on HttpURLConnection and registered through module() for
 * the http and https schemes. Every start, stop, complete or query call on a Tracker becomes one
 * blocking GET through announce. announce takes the torrent's transfer counters from bt's
 * TorrentRegistry and the local peer id, builds the query, and passes the body to parse. parse
 * turns the bencoded reply, or a failure reason in it, into a TrackerResponse. Nothing is kept
 * between announces apart from the injected services.
 */
package org.vallelia.downloader.core.model;

import com.google.inject.Inject;
import com.google.inject.Module;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import bt.bencoding.model.BEObject;
import bt.bencoding.serializers.BEParser;
import bt.bencoding.types.BEInteger;
import bt.bencoding.types.BEList;
import bt.bencoding.types.BEMap;
import bt.bencoding.types.BEString;
import bt.metainfo.TorrentId;
import bt.module.ServiceModule;
import bt.net.InetPeer;
import bt.net.Peer;
import bt.runtime.Config;
import bt.service.IdentityService;
import bt.torrent.TorrentDescriptor;
import bt.torrent.TorrentRegistry;
import bt.torrent.TorrentSessionState;
import bt.tracker.Tracker;
import bt.tracker.TrackerFactory;
import bt.tracker.TrackerRequestBuilder;
import bt.tracker.TrackerResponse;

/**
 * http(s) trackers for bt over HttpURLConnection. bt's own HTTP tracker client needs Apache
 * HttpClient 4.5, whose classes Android's framework shadows with older ones of the same names.
 */
final class HttpTrackerFactory implements TrackerFactory {
    /**
     * The timeout in milliseconds (30 s) for both connecting and reading, used when the Config has
     * no tracker timeout of its own.
     */
    private static final int DEFAULT_TIMEOUT = 30_000;

    private final TorrentRegistry torrentRegistry;
    private final IdentityService idService;
    private final Config config;

    /** Adds the http and https trackers to a bt runtime. */
    static Module module() {
        // Registers this factory through bt's ServiceModule for tracker URLs with the http and
        // https schemes. The Guice binder creates it through the @Inject constructor.
        return binder -> ServiceModule.extend(binder)
                .addTrackerFactory(HttpTrackerFactory.class, "http", "https");
    }

    @Inject
    public HttpTrackerFactory(TorrentRegistry torrentRegistry, IdentityService idService, Config config) {
        this.torrentRegistry = torrentRegistry;
        this.idService = idService;
        this.config = config;
    }

    @Override
    public Tracker getTracker(String trackerUrl) {
        // The Tracker holds only the URL. Each announce opens and disconnects its own connection,
        // so close has nothing to release.
        return new Tracker() {
            @Override
            public TrackerRequestBuilder request(TorrentId torrentId) {
                return new TrackerRequestBuilder(torrentId) {
                    @Override
                    public TrackerResponse start() {
                        return announce(trackerUrl, this, "started");
                    }

                    @Override
                    public TrackerResponse stop() {
                        return announce(trackerUrl, this, "stopped");
                    }

                    @Override
                    public TrackerResponse complete() {
                        return announce(trackerUrl, this, "completed");
                    }

                    @Override
                    public TrackerResponse query() {
                        // A plain query sends no event parameter at all, unlike start, stop and
                        // complete.
                        return announce(trackerUrl, this, null);
                    }
                };
            }

            @Override
            public void close() {
            }
        };
    }

    /**
     * Builds the announce GET for one torrent and returns its parsed response, and it never
     * throws. All counters are 0 when bt has no session state for the torrent yet.
     */
    private TrackerResponse announce(String trackerUrl, TrackerRequestBuilder request, String event) {
        TorrentId torrentId = request.getTorrentId();
        long downloaded = 0, uploaded = 0, left = 0;
        Optional<TorrentSessionState> state = torrentRegistry.getDescriptor(torrentId)
                .flatMap(TorrentDescriptor::getSessionState);
        if (state.isPresent()) {
            downloaded = state.get().getDownloaded();
            uploaded = state.get().getUploaded();
            // left is clamped at 0, so a negative remaining count from the session never reaches
            // the tracker.
            left = Math.max(0, state.get().getLeft());
        }
        // Uses '&' when the tracker URL already has a query string and '?' otherwise. The info
        // hash and peer id are raw bytes, so they are percent-escaped byte by byte.
        StringBuilder url = new StringBuilder(trackerUrl).append(trackerUrl.contains("?") ? '&' : '?')
                .append("info_hash=").append(escape(torrentId.getBytes()))
                .append("&peer_id=").append(escape(idService.getLocalPeerId().getBytes()))
                .append("&port=").append(config.getAcceptorPort())
                .append("&uploaded=").append(uploaded)
                .append("&downloaded=").append(downloaded)
                .append("&left=").append(left)
                .append("&compact=1");
        Integer numWant = request.getNumWant();
        // The builder's own numWant wins. When it is null, the Config's number of peers to ask a
        // tracker for is sent.
        url.append("&numwant=").append(numWant != null ? numWant : config.getNumberOfPeersToRequestFromTracker());
        if (event != null)
            url.append("&event=").append(event);
        try {
            return parse(get(url.toString()));
        } catch (IOException | RuntimeException e) {
            return TrackerResponse.exceptional(e);
        }
    }

    private byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // bt's default Config has no tracker timeout
        Duration trackerTimeout = config.getTrackerTimeout();
        // Duration.toMillis is cast to int. For example, a 15 s tracker timeout gives 15000 ms for
        // both the connect and the read.
        int timeout = trackerTimeout != null ? (int) trackerTimeout.toMillis() : DEFAULT_TIMEOUT;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        try {
            // Any status other than 200 counts as a failure, and the code goes into the
            // IOException message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + conn.getResponseCode() + " from tracker " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // Reads the whole body into memory in 8 KiB chunks until end of stream.
                while ((n = in.read(buf)) != -1)
                    out.write(buf, 0, n);
                return out.toByteArray();
            }
        } finally {
            // Runs whether the read succeeds or fails, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Expects the body to be one bencoded dictionary; otherwise BEParser fails and announce turns
     * that into an exceptional response.
     */
    private static TrackerResponse parse(byte[] body) throws IOException {
        Map<String, BEObject<?>> map;
        try (BEParser parser = new BEParser(body)) {
            map = parser.readMap().getValue();
        }
        if (map.get("failure reason") instanceof BEString)
            return TrackerResponse.failure(((BEString) map.get("failure reason")).getValueAsString());
        TrackerResponse response = TrackerResponse.ok();
        if (map.get("warning message") instanceof BEString)
            response.setWarningMessage(((BEString) map.get("warning message")).getValueAsString());
        // Missing or non-integer counts and intervals are set to 0 through intValue.
        response.setInterval(intValue(map.get("interval")));
        response.setMinInterval(intValue(map.get("min interval")));
        response.setSeederCount(intValue(map.get("complete")));
        response.setLeecherCount(intValue(map.get("incomplete")));
        if (map.get("tracker id") instanceof BEString)
            response.setTrackerId(((BEString) map.get("tracker id")).getValue());
        List<Peer> peers = new ArrayList<>();
        BEObject<?> peersValue = map.get("peers");
        if (peersValue instanceof BEString) {
            // compact: 4 bytes of address and 2 of port each
            byte[] compact = ((BEString) peersValue).getValue();
            // Each peer takes 6 bytes, and trailing bytes that do not fill a whole entry are
            // ignored. For example, 14 bytes give two peers and the last 2 bytes are dropped.
            for (int i = 0; i + 6 <= compact.length; i += 6) {
                byte[] address = {compact[i], compact[i + 1], compact[i + 2], compact[i + 3]};
                // The masks stop Java's signed bytes from sign-extending. For example, bytes 0x1A
                // and 0xE1 give (26 << 8) | 225 = 6881.
                int port = ((compact[i + 4] & 0xff) << 8) | (compact[i + 5] & 0xff);
                peers.add(InetPeer.build(InetAddress.getByAddress(address), port));
            }
        } else if (peersValue instanceof BEList) {
            for (BEObject<?> o : ((BEList) peersValue).getValue()) {
                // In the dictionary form, list items that are not maps are skipped.
                if (!(o instanceof BEMap))
                    continue;
                Map<String, BEObject<?>> peer = ((BEMap) o).getValue();
                // Entries without an ip string are skipped. A missing port becomes 0, and a host
                // name is resolved by getByName, whose failure fails the whole announce.
                if (peer.get("ip") instanceof BEString) {
                    peers.add(InetPeer.build(InetAddress.getByName(
                            ((BEString) peer.get("ip")).getValueAsString()), intValue(peer.get("port"))));
                }
            }
        }
        response.setPeers(peers);
        return response;
    }

    private static int intValue(BEObject<?> o) {
        // Values that are missing or not integers give 0. Larger values are cut to int by
        // intValue().
        return o instanceof BEInteger ? ((BEInteger) o).getValue().intValue() : 0;
    }

    /**
     * Percent-encodes every byte except ASCII letters, digits and - _ . ~. For example, a space
     * byte becomes "%20", and byte -1 becomes "%FF" because of the & 0xff mask.
     */
    private static String escape(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') ||
                    c == '-' || c == '_' || c == '.' || c == '~')
                sb.append(c);
            else
                sb.append('%').append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
