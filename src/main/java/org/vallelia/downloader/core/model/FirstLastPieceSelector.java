/*
 * Wraps another bt PieceSelector and puts the edgePieces bits in front of whatever that selector
 * returns. All other calls are forwarded to the wrapped selector unchanged.
 */
package org.vallelia.downloader.core.model;

import java.util.BitSet;
import java.util.stream.IntStream;

import bt.torrent.PieceStatistics;
import bt.torrent.selector.PieceSelector;

/**
 * Asks for the first and last pieces of the chosen files before the pieces another bt selector
 * picks.
 */
class FirstLastPieceSelector implements PieceSelector {
    private final PieceSelector selector;
    private final BitSet edgePieces;

    FirstLastPieceSelector(PieceSelector selector, BitSet edgePieces) {
        this.selector = selector;
        this.edgePieces = edgePieces;
    }

    @Override
    public void initSelector(int totalPieces) {
        selector.initSelector(totalPieces);
    }

    @Override
    public IntStream getNextPieces(BitSet relevantPieces, PieceStatistics stats) {
        // Edge pieces that are still relevant come first, in ascending bit order. The inner
        // selector's stream is then filtered against edgePieces, so no piece index appears twice
        // in the result.
        return IntStream.concat(edgePieces.stream().filter(relevantPieces::get),
                selector.getNextPieces(relevantPieces, stats).filter(i -> !edgePieces.get(i)));
    }
}
