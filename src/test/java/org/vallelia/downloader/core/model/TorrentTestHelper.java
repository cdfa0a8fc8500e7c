/*
 * Test support for the torrent tests: it makes real torrents from random files, seeds them from a
 * separate bt client bound to loopback, and fakes an HTTP tracker that lists chosen peer ports. A
 * test usually picks a port with freePort, builds a Tracker for that port, makes the torrent with
 * the tracker's announce URL, and then starts a Seeder on the same port over the same data
 * directory. The engine flag must be set before TorrentEngine.getInstance, and offMain plus
 * waitFor let tests make blocking engine calls and poll for asynchronous results.
 */
package org.vallelia.downloader.core.model;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import bt.Bt;
import bt.data.file.FileSystemStorage;
import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.runtime.BtClient;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.torrent.maker.TorrentBuilder;

/**
 * Loopback torrents for tests: makes a torrent of new files, seeds it from a second bt client on
 * 127.0.0.1, and serves a tiny HTTP tracker that hands out the seeder.
 */
public class TorrentTestHelper {
    /** Keeps the app's engine on 127.0.0.1, without DHT or local discovery; call before it starts. */
    public static void useLoopbackEngine() {
        // Sets a static flag, so it only affects an engine created after this call; AddTorrentTest
        // calls it before getInstance for this reason.
        TorrentEngine.loopbackOnly = true;
    }

    /**
     * Writes files of the given sizes with random bytes into dir/name/ (one file: dir/name) and
     * returns the .torrent of them (pieces of 16 KiB), announcing to announceUrl if not null.
     */
    public static byte[] makeTorrent(File dir, String name, String announceUrl, int... fileSizes)
            throws IOException {
        // Seeding with the name's hash makes the same name give the same bytes on every run.
        Random random = new Random(name.hashCode());
        // A single file sits directly in dir and is the torrent root, while several files get
        // their own root dir/name; Seeder later reads from the same dir that was passed here.
        Path root = fileSizes.length == 1 ? dir.toPath() : new File(dir, name).toPath();
        List<Path> files = new ArrayList<>();
        for (int i = 0; i < fileSizes.length; i++) {
            // With several files, even indexes go at the root and odd ones under sub/, so a
            // multi-file torrent always has a nested directory; for example, sizes 30000 and 9000
            // give file0.bin and sub/file1.bin.
            Path file = fileSizes.length == 1 ? root.resolve(name) :
                    root.resolve(i % 2 == 0 ? "file" + i + ".bin" : "sub/file" + i + ".bin");
            Files.createDirectories(file.getParent());
            byte[] data = new byte[fileSizes[i]];
            random.nextBytes(data);
            Files.write(file, data);
            files.add(file);
        }
        // With 16384-byte pieces, 30000 + 9000 = 39000 bytes make three pieces, the last one 6232
        // bytes and spanning the two files.
        TorrentBuilder builder = new TorrentBuilder().rootPath(root).pieceSize(16 * 1024)
                .addFiles(files.toArray(new Path[0]));
        if (announceUrl != null)
            builder.announce(announceUrl);
        return builder.build();
    }

    /** A .torrent of one 1 PiB file, more than any disk holds; there is no data of it. */
    public static byte[] makeHugeTorrent() throws IOException {
        // 2^50 bytes over pieces of 2^40 gives 1024 pieces, so the pieces string is 1024 × 20 =
        // 20480 bytes, one 20-byte SHA-1 slot per piece.
        long length = 1L << 50, pieceLength = 1L << 40;
        int pieces = (int) (length / pieceLength);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The metainfo is written as bencode by hand, because TorrentBuilder would need the data
        // itself; the outer dictionary holds only info, and info holds length, name and piece
        // length before pieces, in sorted key order.
        out.write(("d4:infod6:lengthi" + length + "e4:name4:huge12:piece lengthi" + pieceLength +
                "e6:pieces" + pieces * 20 + ":").getBytes(StandardCharsets.US_ASCII));
        out.write(new byte[pieces * 20]);
        out.write("ee".getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    /** The info hash of a .torrent, lower-case hex. */
    public static String infoHash(byte[] torrent) {
        // Lower-cased so that it matches the torrentId strings the engine lists, which the tests
        // compare against.
        return new MetadataService().fromByteArray(torrent).getTorrentId().toString().toLowerCase();
    }

    /** A magnet of the torrent whose only peer is a seeder on 127.0.0.1. */
    public static String magnet(byte[] torrent, Seeder seeder) {
        // x.pe names the peer directly, so a magnet needs no tracker and no DHT to find the
        // seeder.
        return "magnet:?xt=urn:btih:" + infoHash(torrent) + "&x.pe=127.0.0.1:" + seeder.port;
    }

    public static int freePort() throws IOException {
        // Port 0 lets the OS pick a free loopback port, and the socket closes on return so that a
        // Seeder can bind it next.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * Runs a call on another thread, as the app makes engine and database calls off the main
     * thread, and returns its result or throws what it threw (a TimeoutException after 2 minutes).
     */
    public static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // Waits at most two minutes, after which get throws TimeoutException.
            return executor.submit(call).get(2, TimeUnit.MINUTES);
        } catch (ExecutionException e) {
            // Unwraps the task's own exception so that tests see it directly; a thrown Error stays
            // wrapped in the ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            executor.shutdown();
        }
    }

    /** Polls every 50 ms until the condition holds; false after the timeout. */
    public static boolean waitFor(long timeoutMillis, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
        // The condition is checked before any sleep, so it returns true at once if it already
        // holds, and it checks once more after each 50 ms sleep until the deadline passes.
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end)
                return false;
            Thread.sleep(50);
        }
        return true;
    }

    /**
     * A bt client on 127.0.0.1 seeding a torrent whose data lies in dataDir (as makeTorrent wrote
     * it); it announces to the torrent's tracker if it has one.
     */
    public static class Seeder implements Closeable {
        public final int port;
        private final BtRuntime runtime;
        private final BtClient client;

        public Seeder(byte[] torrent, File dataDir) throws IOException {
            this(torrent, dataDir, freePort());
        }

        /** Seeds on a port chosen beforehand, as a Tracker made first needs it. */
        public Seeder(byte[] torrent, File dataDir, int port) {
            Config config = new Config();
            config.setAcceptorAddress(InetAddress.getLoopbackAddress());
            this.port = port;
            config.setAcceptorPort(port);
            // Short waits in the MSE handshake, which otherwise cost seconds per connection.
            config.setMseWaitBetweenReads(Duration.ofMillis(10));
            // Automatic shutdown is off, so the runtime stays up until close() shuts it down.
            runtime = BtRuntime.builder(config).module(HttpTrackerFactory.module())
                    .disableLocalServiceDiscovery().disableAutomaticShutdown().build();
            Torrent t = new MetadataService().fromByteArray(torrent);
            // Storage is rooted at dataDir, so the file paths in the torrent must resolve under
            // it, as makeTorrent writes them.
            client = Bt.client(runtime).torrent(() -> t)
                    .storage(new FileSystemStorage(dataDir.toPath())).build();
            client.startAsync();
        }

        @Override
        public void close() {
            // Stops the client before shutting down the runtime it runs on.
            client.stop();
            runtime.shutdown();
        }
    }

    /**
     * An HTTP tracker on 127.0.0.1 that answers every announce with the given peer ports.
     */
    public static class Tracker implements Closeable {
        private final HttpServer server;

        public Tracker(int... peerPorts) throws IOException {
            // Port 0 takes an ephemeral port, which announceUrl and serve read back from the bound
            // address.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Every announce gets the same peer list whatever its query says, and an interval of 5
            // seconds.
            server.createContext("/announce", exchange -> {
                ByteArrayOutputStream peers = new ByteArrayOutputStream();
                for (int port : peerPorts) {
                    // Compact peer format, six bytes per peer: the IPv4 address, then the port
                    // big-endian; for example, port 51413 becomes bytes 200 and 213.
                    peers.write(new byte[]{127, 0, 0, 1, (byte) (port >> 8), (byte) port});
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Bencoded as d8:intervali5e5:peers<n>:<bytes>e, where n is 6 per peer; a Tracker
                // built with no ports sends an empty peers string and serves only as a web server.
                body.write(("d8:intervali5e5:peers" + peers.size() + ":").getBytes(StandardCharsets.US_ASCII));
                peers.writeTo(body);
                body.write('e');
                // The length is known beforehand, so the response is sent with a fixed
                // Content-Length.
                exchange.sendResponseHeaders(200, body.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    body.writeTo(out);
                }
            });
            server.start();
        }

        /** Serves a file at path too, as a web site offering a .torrent; returns its URL. */
        public String serve(String path, byte[] body) {
            // HttpServer refuses a second context on the same path, so each path can be served
            // once per Tracker.
            server.createContext(path, exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        public String announceUrl() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/announce";
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
