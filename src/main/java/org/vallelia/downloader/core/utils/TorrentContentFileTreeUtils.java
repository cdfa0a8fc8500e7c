/*
 * Builds a tree of directory and file nodes from a flat list of torrent file entries, plus an
 * array that finds a node by its file index. A sorted copy of the entries is walked one path at a
 * time, and a node is created only when it is missing. The directory of the previous entry is
 * remembered, so an entry in that same directory is walked from that directory's node instead of
 * from the root.
 */
package org.vallelia.downloader.core.utils;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.vallelia.downloader.core.model.data.metainfo.BencodeFileItem;
import org.vallelia.downloader.core.model.filetree.FileNode;
import org.vallelia.downloader.core.model.filetree.FileTree;
import org.vallelia.downloader.core.model.filetree.TorrentContentFileTree;

/**
 * 种子文件信息构建器 {@link TorrentContentFileTree} 和查找表
 */
public class TorrentContentFileTreeUtils {

  /**
   * 构建文件树和查找表
   */
  public static Pair<TorrentContentFileTree, TorrentContentFileTree[]> buildFileTree(
      List<BencodeFileItem> files) {
    TorrentContentFileTree root = new TorrentContentFileTree(FileTree.ROOT, 0, FileNode.Type.DIR);
    TorrentContentFileTree[] lookupTable = new TorrentContentFileTree[files.size()];
    // Sorting a copy leaves the caller's list in its original order; Collections.sort needs the
    // items to be Comparable.
    List<BencodeFileItem> sortedFiles = new ArrayList<>(files);

    Collections.sort(sortedFiles);
    TorrentContentFileTree currentParent = root;
    String currentDir = "";
    for (BencodeFileItem file : sortedFiles) {
      // If the path starts with the previous file's directory, case included, only the rest is
      // split and walked from that directory's node. Otherwise the walk starts at the root.
      String suffix;
      // 将相同路径的文件放在同一个父目录下 省去树的层次
      if (currentDir.isEmpty() || !file.getPath().regionMatches(false, 0, currentDir, 0,
          currentDir.length())) {
        currentParent = root;
        suffix = file.getPath();
      } else {
        suffix = file.getPath().substring(currentDir.length());
      }
      String[] extractedSegments = suffix.split(File.separator); // 分割文件路径为原子化节点

      // 更新当前的目录(文件路径去掉文件名 变成当前目录)
      String lastSegment = extractedSegments[extractedSegments.length - 1];
      // The trailing separator is kept: "a/b/x.txt" gives "a/b/". A following "a/b/y.txt" then
      // leaves the suffix "y.txt" and is added under node b without walking a again.
      currentDir = file.getPath().substring(0, file.getPath().length() - lastSegment.length());

      int segmentsSize = extractedSegments.length;
      TorrentContentFileTree fileTreeNode;
      for (int i = 0; i < segmentsSize; ++i) {
        if (!currentParent.contains(extractedSegments[i])) {
          // 构造文件树节点
          fileTreeNode = makeObject(file.getIndex(), extractedSegments[i], file.getSize(),
              currentParent, i == segmentsSize - 1);
          // Each node created for an entry overwrites that entry's slot, so a newly walked path
          // leaves its file leaf there. File indices must lie in the range 0 to files.size() - 1.
          lookupTable[file.getIndex()] = fileTreeNode;

          // 将新创建的节点添加到其父节点
          currentParent.addChild(fileTreeNode);
        }

        fileTreeNode = currentParent.getChild(extractedSegments[i]);

        // File nodes never become parents. currentParent therefore stays on the entry's directory,
        // which the next entry's prefix test depends on.
        if (!fileTreeNode.isFile()) {
          currentParent = fileTreeNode;
        }
      }
    }

    return Pair.create(root, lookupTable);
  }

  /**
   * 创建文件树节点
   */
  private static TorrentContentFileTree makeObject(int index, String name, long size,
      TorrentContentFileTree parent, boolean isFile) {
    return isFile ? new TorrentContentFileTree(index, name, size, FileNode.Type.FILE, parent)
        : new TorrentContentFileTree(name, 0, FileNode.Type.DIR, parent);
  }

}
