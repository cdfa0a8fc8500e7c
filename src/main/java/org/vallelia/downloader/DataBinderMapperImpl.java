/*
 * Picks and builds the data-binding class for an inflated layout, and translates between tag
 * strings, layout resource ids and binding-variable names. getDataBinder first maps the layout
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP to a private positive key. The switch on that key
 * then checks that the root view's tag matches the expected "layout/<name>_0" string before
 * constructing the matching binding. getLayoutId goes the other way, from tag string to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns a numeric variable id into its
 * name through InnerBrLookup. All tables are static, filled once in static initializers and only
 * read afterwards.
 */
package org.vallelia.downloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.vallelia.downloader.databinding.ActivityDownloaderBindingImpl;
import org.vallelia.downloader.databinding.ActivityFileListBindingImpl;
import org.vallelia.downloader.databinding.ActivityFilemanagerDialogBindingImpl;
import org.vallelia.downloader.databinding.DialogAddLinkBindingImpl;
import org.vallelia.downloader.databinding.DialogAddTorrentBindingImpl;
import org.vallelia.downloader.databinding.DialogAddTorrentMultiBindingImpl;
import org.vallelia.downloader.databinding.DialogDeleteBindingImpl;
import org.vallelia.downloader.databinding.DialogSelectSubtitleBindingImpl;
import org.vallelia.downloader.databinding.FragmentFinishedBindingImpl;
import org.vallelia.downloader.databinding.FragmentMoreBindingImpl;
import org.vallelia.downloader.databinding.FragmentTorrentBindingImpl;
import org.vallelia.downloader.databinding.ItemAddTorrentMultiBindingImpl;
import org.vallelia.downloader.databinding.ItemFinishedFileBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListAdBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentFinishedListBindingImpl;

/**
 * Each supported layout needs four entries kept in step: a LAYOUT_ constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The LAYOUT_ constants are private switch keys, not resource ids. Each must be distinct and
   * greater than zero, because getDataBinder reads a 0 from the lookup as "layout not handled
   * here".
   */
  private static final int LAYOUT_ACTIVITYDOWNLOADER = 2;

  private static final int LAYOUT_ACTIVITYFILELIST = 3;

  private static final int LAYOUT_ACTIVITYFILEMANAGERDIALOG = 4;

  private static final int LAYOUT_DIALOGADDLINK = 10;

  private static final int LAYOUT_DIALOGADDTORRENT = 12;

  private static final int LAYOUT_DIALOGADDTORRENTMULTI = 13;

  private static final int LAYOUT_DIALOGDELETE = 15;

  private static final int LAYOUT_DIALOGSELECTSUBTITLE = 51;

  private static final int LAYOUT_FRAGMENTFINISHED = 33;

  private static final int LAYOUT_FRAGMENTMORE = 35;

  private static final int LAYOUT_FRAGMENTTORRENT = 36;

  private static final int LAYOUT_ITEMADDTORRENTMULTI = 37;

  private static final int LAYOUT_ITEMFINISHEDFILE = 40;

  private static final int LAYOUT_ITEMTORRENTDOWNLOADLIST = 44;

  private static final int LAYOUT_ITEMTORRENTDOWNLOADLISTAD = 45;

  private static final int LAYOUT_ITEMTORRENTFINISHEDLIST = 47;

  /**
   * SparseIntArray.get returns 0 for a missing key, which lets getDataBinder test membership with
   * a simple "> 0" check.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each put maps a layout resource id to its private key. A layout left out here is never bound
    // by getDataBinder, even if it has a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downloader, LAYOUT_ACTIVITYDOWNLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filemanager_dialog, LAYOUT_ACTIVITYFILEMANAGERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_link, LAYOUT_DIALOGADDLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_torrent, LAYOUT_DIALOGADDTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_torrent_multi, LAYOUT_DIALOGADDTORRENTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_subtitle, LAYOUT_DIALOGSELECTSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finished, LAYOUT_FRAGMENTFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_torrent, LAYOUT_FRAGMENTTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_torrent_multi, LAYOUT_ITEMADDTORRENTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_finished_file, LAYOUT_ITEMFINISHEDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_download_list, LAYOUT_ITEMTORRENTDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_download_list_ad, LAYOUT_ITEMTORRENTDOWNLOADLISTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_finished_list, LAYOUT_ITEMTORRENTFINISHEDLIST);
  }

  /**
   * Builds the binding for one root view. Unknown layout ids return null. Known ids with no tag
   * throw RuntimeException, and known ids with the wrong tag throw IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_more yields 35 and reaches the LAYOUT_FRAGMENTMORE case,
    // while an id absent from the table yields 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so untagged views of other
      // layouts simply get null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every constant has a case, and each case either returns or throws, so a positive key never
      // falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADER: {
          // Calling equals on the literal means a non-String tag just fails the comparison rather
          // than throwing a ClassCastException. The mismatch then reaches the
          // IllegalArgumentException below, which reports the received tag.
          if ("layout/activity_downloader_0".equals(tag)) {
            return new ActivityDownloaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_downloader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILELIST: {
          if ("layout/activity_file_list_0".equals(tag)) {
            return new ActivityFileListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEMANAGERDIALOG: {
          if ("layout/activity_filemanager_dialog_0".equals(tag)) {
            return new ActivityFilemanagerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filemanager_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDLINK: {
          if ("layout/dialog_add_link_0".equals(tag)) {
            return new DialogAddLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDTORRENT: {
          if ("layout/dialog_add_torrent_0".equals(tag)) {
            return new DialogAddTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDTORRENTMULTI: {
          if ("layout/dialog_add_torrent_multi_0".equals(tag)) {
            return new DialogAddTorrentMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_torrent_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          // For example, a tag of "layout/dialog_delete_0" returns a DialogDeleteBindingImpl. Any
          // other tag value on this layout throws.
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTSUBTITLE: {
          if ("layout/dialog_select_subtitle_0".equals(tag)) {
            return new DialogSelectSubtitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINISHED: {
          if ("layout/fragment_finished_0".equals(tag)) {
            return new FragmentFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTORRENT: {
          if ("layout/fragment_torrent_0".equals(tag)) {
            return new FragmentTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDTORRENTMULTI: {
          if ("layout/item_add_torrent_multi_0".equals(tag)) {
            return new ItemAddTorrentMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_torrent_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFINISHEDFILE: {
          if ("layout/item_finished_file_0".equals(tag)) {
            return new ItemFinishedFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_finished_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTDOWNLOADLIST: {
          if ("layout/item_torrent_download_list_0".equals(tag)) {
            return new ItemTorrentDownloadListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTDOWNLOADLISTAD: {
          if ("layout/item_torrent_download_list_ad_0".equals(tag)) {
            return new ItemTorrentDownloadListAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_download_list_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTFINISHEDLIST: {
          if ("layout/item_torrent_finished_list_0".equals(tag)) {
            return new ItemTorrentFinishedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_finished_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, when this mapper does not handle the layout
    // id.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null. For a handled layout, a missing tag on
   * the first view throws; otherwise every path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check has to come before views[0] is read, or an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to resource id, for example "layout/fragment_torrent_0" to
   * R.layout.fragment_torrent. Both a null tag and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, so the null check is needed before unboxing into
    // the int return value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 37 yields null rather
    // than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for exactly the one dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance of the base adapters mapper is created on every call, and this method keeps
    // no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first use under standard JVM rules. This table is
   * therefore built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Ids run contiguously from 0 to 37, and entry 0 is the "_all" name. A new variable must take
     * an id that is not already used here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "advancedInfo");
      sKeys.put(2, "autoDownload");
      sKeys.put(3, "color");
      sKeys.put(4, "comments");
      sKeys.put(5, "detailError");
      sKeys.put(6, "dirName");
      sKeys.put(7, "dirPath");
      sKeys.put(8, "existsTagId");
      sKeys.put(9, "filter");
      sKeys.put(10, "firstLastPiecePriority");
      sKeys.put(11, "ignoreFreeSpace");
      sKeys.put(12, "logDhtFilter");
      sKeys.put(13, "logPeerFilter");
      sKeys.put(14, "logPortmapFilter");
      sKeys.put(15, "logSessionFilter");
      sKeys.put(16, "logTorrentFilter");
      sKeys.put(17, "logging");
      sKeys.put(18, "metaInfo");
      sKeys.put(19, "name");
      sKeys.put(20, "notDownloadImmediately");
      sKeys.put(21, "pieceSizeIndex");
      sKeys.put(22, "prioritiesChanged");
      sKeys.put(23, "privateTorrent");
      sKeys.put(24, "regexFilter");
      sKeys.put(25, "savePath");
      sKeys.put(26, "seedPathName");
      sKeys.put(27, "sequentialDownload");
      sKeys.put(28, "skipFiles");
      sKeys.put(29, "startAfterAdd");
      sKeys.put(30, "startSeeding");
      sKeys.put(31, "storageFreeSpace");
      sKeys.put(32, "torrent");
      sKeys.put(33, "torrentInfo");
      sKeys.put(34, "trackerUrls");
      sKeys.put(35, "url");
      sKeys.put(36, "viewModel");
      sKeys.put(37, "webSeedUrls");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag literals that getDataBinder compares.
     * Otherwise getLayoutId and getDataBinder would disagree about the same view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Entries mirror INTERNAL_LAYOUT_ID_LOOKUP in the opposite direction, one tag per handled
      // layout, 16 in all.
      sKeys.put("layout/activity_downloader_0", R.layout.activity_downloader);
      sKeys.put("layout/activity_file_list_0", R.layout.activity_file_list);
      sKeys.put("layout/activity_filemanager_dialog_0", R.layout.activity_filemanager_dialog);
      sKeys.put("layout/dialog_add_link_0", R.layout.dialog_add_link);
      sKeys.put("layout/dialog_add_torrent_0", R.layout.dialog_add_torrent);
      sKeys.put("layout/dialog_add_torrent_multi_0", R.layout.dialog_add_torrent_multi);
      sKeys.put("layout/dialog_delete_0", R.layout.dialog_delete);
      sKeys.put("layout/dialog_select_subtitle_0", R.layout.dialog_select_subtitle);
      sKeys.put("layout/fragment_finished_0", R.layout.fragment_finished);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_torrent_0", R.layout.fragment_torrent);
      sKeys.put("layout/item_add_torrent_multi_0", R.layout.item_add_torrent_multi);
      sKeys.put("layout/item_finished_file_0", R.layout.item_finished_file);
      sKeys.put("layout/item_torrent_download_list_0", R.layout.item_torrent_download_list);
      sKeys.put("layout/item_torrent_download_list_ad_0", R.layout.item_torrent_download_list_ad);
      sKeys.put("layout/item_torrent_finished_list_0", R.layout.item_torrent_finished_list);
    }
  }
}
