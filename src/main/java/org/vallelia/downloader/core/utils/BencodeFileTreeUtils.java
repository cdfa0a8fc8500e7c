package org.vallelia.downloader.core.utils;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.vallelia.downloader.core.model.data.metainfo.BencodeFileItem;
import org.vallelia.downloader.core.model.filetree.BencodeFileTree;
import org.vallelia.downloader.core.model.filetree.FileNode;
import org.vallelia.downloader.core.model.filetree.FileTree;

/**
 * Builds a directory tree from the flat file paths of a torrent, plus a table that finds each
 * item's node by its index.
 */
public class BencodeFileTreeUtils {

  public static Pair<BencodeFileTree, BencodeFileTree[]> buildFileTree(
      List<BencodeFileItem> files) {
    BencodeFileTree root = new BencodeFileTree(FileTree.ROOT, 0, FileNode.Type.DIR);
    BencodeFileTree[] lookupTable = new BencodeFileTree[files.size()];
    // Sorting a copy leaves the caller's list in its original order.
    List<BencodeFileItem> sortedFiles = new ArrayList<>(files);

    Collections.sort(sortedFiles);
    BencodeFileTree currentParent = root;
    String currentDir = "";
    for (BencodeFileItem file : sortedFiles) {
      String suffix;
      // This is a case-sensitive prefix test. If the path starts with the previous file's
      // directory, only the rest of the path is walked, starting from that directory's node.
      // Otherwise the walk starts again at the root.
      if (currentDir.isEmpty() || !file.getPath().regionMatches(false, 0, currentDir, 0,
          currentDir.length())) {  // put all files in the same directory under the same parent
        currentParent = root;
        suffix = file.getPath();
      } else {
        suffix = file.getPath().substring(currentDir.length());
      }
      String[] extractedSegments = suffix.split(File.separator);

      // Update the current directory.
      String lastSegment = extractedSegments[extractedSegments.length - 1];
      // This keeps the path without its last segment, with the trailing separator: "a/b/c.txt"
      // gives "a/b/".
      currentDir = file.getPath().substring(0, file.getPath().length() - lastSegment.length());

      int segmentsSize = extractedSegments.length;
      for (int i = 0; i < segmentsSize; ++i) {
        BencodeFileTree fileTreeNode;
        if (!currentParent.contains(extractedSegments[i])) {
          // Construct the file tree node.
          fileTreeNode = makeObject(file.getIndex(), extractedSegments[i], file.getSize(),
              currentParent, i == segmentsSize - 1);
          // The slot is chosen by the item's index, so every index must lie in 0..files.size()-1.
          lookupTable[file.getIndex()] = fileTreeNode;

          // Add the newly-created node to its parent.
          currentParent.addChild(fileTreeNode);
        }

        fileTreeNode = currentParent.getChild(extractedSegments[i]);

        // Files are leaves. Only directories become the parent of the next segment, so after the
        // loop currentParent is the node for currentDir.
        if (!fileTreeNode.isFile()) {
          currentParent = fileTreeNode;
        }
      }
    }

    return Pair.create(root, lookupTable);
  }

  private static BencodeFileTree makeObject(int index, String name, long size, BencodeFileTree parent,
      boolean isFile) {
    return isFile ? new BencodeFileTree(index, name, size, FileNode.Type.FILE, parent)
        : new BencodeFileTree(name, 0, FileNode.Type.DIR, parent);
  }

}
