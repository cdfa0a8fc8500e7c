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

import org.vallelia.downloader.databinding.ActivityAddTorrentBindingImpl;
import org.vallelia.downloader.databinding.ActivityDownloaderBindingImpl;
import org.vallelia.downloader.databinding.ActivityFileListBindingImpl;
import org.vallelia.downloader.databinding.ActivityFilemanagerDialogBindingImpl;
import org.vallelia.downloader.databinding.ActivityLogBindingImpl;
import org.vallelia.downloader.databinding.ActivityWebBindingImpl;
import org.vallelia.downloader.databinding.AddTorrentInfoBindingImpl;
import org.vallelia.downloader.databinding.DetailTorrentAppbarBindingImpl;
import org.vallelia.downloader.databinding.DetailTorrentAppbarBindingLargeLandNotouchImpl;
import org.vallelia.downloader.databinding.DetailTorrentAppbarBindingSw600dpLandImpl;
import org.vallelia.downloader.databinding.DialogAddFeedChannelBindingImpl;
import org.vallelia.downloader.databinding.DialogAddLinkBindingImpl;
import org.vallelia.downloader.databinding.DialogAddTagBindingImpl;
import org.vallelia.downloader.databinding.DialogAddTorrentBindingImpl;
import org.vallelia.downloader.databinding.DialogAddTorrentMultiBindingImpl;
import org.vallelia.downloader.databinding.DialogCreateTorrentBindingImpl;
import org.vallelia.downloader.databinding.DialogDeleteBindingImpl;
import org.vallelia.downloader.databinding.DialogErrorBindingImpl;
import org.vallelia.downloader.databinding.DialogLogFilterBindingImpl;
import org.vallelia.downloader.databinding.DialogSelectTagBindingImpl;
import org.vallelia.downloader.databinding.DrawerEmptyTagsListItemBindingImpl;
import org.vallelia.downloader.databinding.DrawerNoTagsListItemBindingImpl;
import org.vallelia.downloader.databinding.DrawerTagsListItemBindingImpl;
import org.vallelia.downloader.databinding.FragmentAddTorrentFilesBindingImpl;
import org.vallelia.downloader.databinding.FragmentAddTorrentInfoBindingImpl;
import org.vallelia.downloader.databinding.FragmentAddTorrentInfoBindingLargeLandNotouchImpl;
import org.vallelia.downloader.databinding.FragmentAddTorrentInfoBindingSw600dpLandImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentBindingImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentFilesBindingImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentInfoBindingImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentPeerListBindingImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentPiecesBindingImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentStateBindingImpl;
import org.vallelia.downloader.databinding.FragmentDetailTorrentTrackerListBindingImpl;
import org.vallelia.downloader.databinding.FragmentFeedBindingImpl;
import org.vallelia.downloader.databinding.FragmentFeedItemsBindingImpl;
import org.vallelia.downloader.databinding.FragmentFinishedBindingImpl;
import org.vallelia.downloader.databinding.FragmentMainBindingImpl;
import org.vallelia.downloader.databinding.FragmentMoreBindingImpl;
import org.vallelia.downloader.databinding.FragmentTorrentBindingImpl;
import org.vallelia.downloader.databinding.ItemAddTorrentMultiBindingImpl;
import org.vallelia.downloader.databinding.ItemFeedChannelListBindingImpl;
import org.vallelia.downloader.databinding.ItemFeedItemsListBindingImpl;
import org.vallelia.downloader.databinding.ItemFinishedFileBindingImpl;
import org.vallelia.downloader.databinding.ItemLogListBindingImpl;
import org.vallelia.downloader.databinding.ItemPeersListBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentContentFileBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListAdBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentDownloadListBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentDownloadableFileBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentFinishedListBindingImpl;
import org.vallelia.downloader.databinding.ItemTorrentListBindingImpl;
import org.vallelia.downloader.databinding.ItemTrackersListBindingImpl;
import org.vallelia.downloader.databinding.TagsListItemBindingImpl;

/**
 * Maps layout resource ids and binding variable ids to the binding classes of this package. Each
 * layout resource is tied to one small local number, and each tag string identifies one variant of
 * that layout. The constants, the tables and the switch below must be kept in step by hand.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and must stay above zero. SparseIntArray.get returns 0 for a key it
   * does not hold, so 0 is how getDataBinder tells that a layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYADDTORRENT = 1;

  private static final int LAYOUT_ACTIVITYDOWNLOADER = 2;

  private static final int LAYOUT_ACTIVITYFILELIST = 3;

  private static final int LAYOUT_ACTIVITYFILEMANAGERDIALOG = 4;

  private static final int LAYOUT_ACTIVITYLOG = 5;

  private static final int LAYOUT_ACTIVITYWEB = 6;

  private static final int LAYOUT_ADDTORRENTINFO = 7;

  private static final int LAYOUT_DETAILTORRENTAPPBAR = 8;

  private static final int LAYOUT_DIALOGADDFEEDCHANNEL = 9;

  private static final int LAYOUT_DIALOGADDLINK = 10;

  private static final int LAYOUT_DIALOGADDTAG = 11;

  private static final int LAYOUT_DIALOGADDTORRENT = 12;

  private static final int LAYOUT_DIALOGADDTORRENTMULTI = 13;

  private static final int LAYOUT_DIALOGCREATETORRENT = 14;

  private static final int LAYOUT_DIALOGDELETE = 15;

  private static final int LAYOUT_DIALOGERROR = 16;

  private static final int LAYOUT_DIALOGLOGFILTER = 17;

  private static final int LAYOUT_DIALOGSELECTTAG = 18;

  private static final int LAYOUT_DRAWEREMPTYTAGSLISTITEM = 19;

  private static final int LAYOUT_DRAWERNOTAGSLISTITEM = 20;

  private static final int LAYOUT_DRAWERTAGSLISTITEM = 21;

  private static final int LAYOUT_FRAGMENTADDTORRENTFILES = 22;

  private static final int LAYOUT_FRAGMENTADDTORRENTINFO = 23;

  private static final int LAYOUT_FRAGMENTDETAILTORRENT = 24;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTFILES = 25;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTINFO = 26;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTPEERLIST = 27;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTPIECES = 28;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTSTATE = 29;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTTRACKERLIST = 30;

  private static final int LAYOUT_FRAGMENTFEED = 31;

  private static final int LAYOUT_FRAGMENTFEEDITEMS = 32;

  private static final int LAYOUT_FRAGMENTFINISHED = 33;

  private static final int LAYOUT_FRAGMENTMAIN = 34;

  private static final int LAYOUT_FRAGMENTMORE = 35;

  private static final int LAYOUT_FRAGMENTTORRENT = 36;

  private static final int LAYOUT_ITEMADDTORRENTMULTI = 37;

  private static final int LAYOUT_ITEMFEEDCHANNELLIST = 38;

  private static final int LAYOUT_ITEMFEEDITEMSLIST = 39;

  private static final int LAYOUT_ITEMFINISHEDFILE = 40;

  private static final int LAYOUT_ITEMLOGLIST = 41;

  private static final int LAYOUT_ITEMPEERSLIST = 42;

  private static final int LAYOUT_ITEMTORRENTCONTENTFILE = 43;

  private static final int LAYOUT_ITEMTORRENTDOWNLOADLIST = 44;

  private static final int LAYOUT_ITEMTORRENTDOWNLOADLISTAD = 45;

  private static final int LAYOUT_ITEMTORRENTDOWNLOADABLEFILE = 46;

  private static final int LAYOUT_ITEMTORRENTFINISHEDLIST = 47;

  private static final int LAYOUT_ITEMTORRENTLIST = 48;

  private static final int LAYOUT_ITEMTRACKERSLIST = 49;

  private static final int LAYOUT_TAGSLISTITEM = 50;

  /**
   * The initial capacity of 50 matches the 50 entries put below. Adding a layout only grows the
   * array; it does not break lookups.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each R.layout id appears once here, even when the layout has several configuration variants.
    // The variant is told apart later by the view's tag, not by this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_torrent, LAYOUT_ACTIVITYADDTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_downloader, LAYOUT_ACTIVITYDOWNLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_list, LAYOUT_ACTIVITYFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filemanager_dialog, LAYOUT_ACTIVITYFILEMANAGERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log, LAYOUT_ACTIVITYLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_torrent_info, LAYOUT_ADDTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_torrent_appbar, LAYOUT_DETAILTORRENTAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_feed_channel, LAYOUT_DIALOGADDFEEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_link, LAYOUT_DIALOGADDLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_tag, LAYOUT_DIALOGADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_torrent, LAYOUT_DIALOGADDTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_torrent_multi, LAYOUT_DIALOGADDTORRENTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_torrent, LAYOUT_DIALOGCREATETORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error, LAYOUT_DIALOGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_log_filter, LAYOUT_DIALOGLOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_tag, LAYOUT_DIALOGSELECTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_empty_tags_list_item, LAYOUT_DRAWEREMPTYTAGSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_no_tags_list_item, LAYOUT_DRAWERNOTAGSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_tags_list_item, LAYOUT_DRAWERTAGSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_torrent_files, LAYOUT_FRAGMENTADDTORRENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_torrent_info, LAYOUT_FRAGMENTADDTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent, LAYOUT_FRAGMENTDETAILTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_files, LAYOUT_FRAGMENTDETAILTORRENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_info, LAYOUT_FRAGMENTDETAILTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_peer_list, LAYOUT_FRAGMENTDETAILTORRENTPEERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_pieces, LAYOUT_FRAGMENTDETAILTORRENTPIECES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_state, LAYOUT_FRAGMENTDETAILTORRENTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_tracker_list, LAYOUT_FRAGMENTDETAILTORRENTTRACKERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_items, LAYOUT_FRAGMENTFEEDITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finished, LAYOUT_FRAGMENTFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_torrent, LAYOUT_FRAGMENTTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_torrent_multi, LAYOUT_ITEMADDTORRENTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_channel_list, LAYOUT_ITEMFEEDCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_items_list, LAYOUT_ITEMFEEDITEMSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_finished_file, LAYOUT_ITEMFINISHEDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_log_list, LAYOUT_ITEMLOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_peers_list, LAYOUT_ITEMPEERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_content_file, LAYOUT_ITEMTORRENTCONTENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_download_list, LAYOUT_ITEMTORRENTDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_download_list_ad, LAYOUT_ITEMTORRENTDOWNLOADLISTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_downloadable_file, LAYOUT_ITEMTORRENTDOWNLOADABLEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_finished_list, LAYOUT_ITEMTORRENTFINISHEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_list, LAYOUT_ITEMTORRENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trackers_list, LAYOUT_ITEMTRACKERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tags_list_item, LAYOUT_TAGSLISTITEM);
  }

  /**
   * Builds the binding for a single-root layout. A layout id not in the table yields null rather
   * than an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero here means the id belongs to no layout of this package, so the method falls through to
    // return null.
    if(localizedLayoutId > 0) {
      // The root view must carry a tag naming the layout file it was inflated from, in the form
      // "<folder>/<name>_0". A missing tag throws RuntimeException; a tag for the wrong layout
      // throws IllegalArgumentException and includes the received value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Only a local number with no case here
      // would fall out of the switch to the final null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDTORRENT: {
          if ("layout/activity_add_torrent_0".equals(tag)) {
            return new ActivityAddTorrentBindingImpl(component, view);
          }
          // Tags are matched with String.equals. A layout moved into a qualified resource folder
          // changes its tag and lands here until a matching branch is added.
          throw new IllegalArgumentException("The tag for activity_add_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADER: {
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
        case  LAYOUT_ACTIVITYLOG: {
          if ("layout/activity_log_0".equals(tag)) {
            return new ActivityLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDTORRENTINFO: {
          if ("layout/add_torrent_info_0".equals(tag)) {
            return new AddTorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_torrent_info is invalid. Received: " + tag);
        }
        // This layout has three variants, each with its own binding class. The folder prefix of
        // the tag picks the class. The tags are distinct exact strings, so the order of these
        // checks does not change the result.
        case  LAYOUT_DETAILTORRENTAPPBAR: {
          if ("layout-large-land-notouch/detail_torrent_appbar_0".equals(tag)) {
            return new DetailTorrentAppbarBindingLargeLandNotouchImpl(component, view);
          }
          if ("layout-sw600dp-land/detail_torrent_appbar_0".equals(tag)) {
            return new DetailTorrentAppbarBindingSw600dpLandImpl(component, view);
          }
          if ("layout/detail_torrent_appbar_0".equals(tag)) {
            return new DetailTorrentAppbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_torrent_appbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDFEEDCHANNEL: {
          if ("layout/dialog_add_feed_channel_0".equals(tag)) {
            return new DialogAddFeedChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_feed_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDLINK: {
          if ("layout/dialog_add_link_0".equals(tag)) {
            return new DialogAddLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDTAG: {
          if ("layout/dialog_add_tag_0".equals(tag)) {
            return new DialogAddTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_tag is invalid. Received: " + tag);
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
        case  LAYOUT_DIALOGCREATETORRENT: {
          if ("layout/dialog_create_torrent_0".equals(tag)) {
            return new DialogCreateTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERROR: {
          if ("layout/dialog_error_0".equals(tag)) {
            return new DialogErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGFILTER: {
          if ("layout/dialog_log_filter_0".equals(tag)) {
            return new DialogLogFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_log_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTAG: {
          if ("layout/dialog_select_tag_0".equals(tag)) {
            return new DialogSelectTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWEREMPTYTAGSLISTITEM: {
          if ("layout/drawer_empty_tags_list_item_0".equals(tag)) {
            return new DrawerEmptyTagsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_empty_tags_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERNOTAGSLISTITEM: {
          if ("layout/drawer_no_tags_list_item_0".equals(tag)) {
            return new DrawerNoTagsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_no_tags_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERTAGSLISTITEM: {
          if ("layout/drawer_tags_list_item_0".equals(tag)) {
            return new DrawerTagsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_tags_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDTORRENTFILES: {
          if ("layout/fragment_add_torrent_files_0".equals(tag)) {
            return new FragmentAddTorrentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_files is invalid. Received: " + tag);
        }
        // Same three-variant rule as detail_torrent_appbar. Here the sw600dp-land check comes
        // first, which again makes no difference because each tag can match only one branch.
        case  LAYOUT_FRAGMENTADDTORRENTINFO: {
          if ("layout-sw600dp-land/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingSw600dpLandImpl(component, view);
          }
          if ("layout-large-land-notouch/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingLargeLandNotouchImpl(component, view);
          }
          if ("layout/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENT: {
          if ("layout/fragment_detail_torrent_0".equals(tag)) {
            return new FragmentDetailTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTFILES: {
          if ("layout/fragment_detail_torrent_files_0".equals(tag)) {
            return new FragmentDetailTorrentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTINFO: {
          if ("layout/fragment_detail_torrent_info_0".equals(tag)) {
            return new FragmentDetailTorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTPEERLIST: {
          if ("layout/fragment_detail_torrent_peer_list_0".equals(tag)) {
            return new FragmentDetailTorrentPeerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_peer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTPIECES: {
          if ("layout/fragment_detail_torrent_pieces_0".equals(tag)) {
            return new FragmentDetailTorrentPiecesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_pieces is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTSTATE: {
          if ("layout/fragment_detail_torrent_state_0".equals(tag)) {
            return new FragmentDetailTorrentStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTTRACKERLIST: {
          if ("layout/fragment_detail_torrent_tracker_list_0".equals(tag)) {
            return new FragmentDetailTorrentTrackerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_tracker_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEED: {
          if ("layout/fragment_feed_0".equals(tag)) {
            return new FragmentFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDITEMS: {
          if ("layout/fragment_feed_items_0".equals(tag)) {
            return new FragmentFeedItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINISHED: {
          if ("layout/fragment_finished_0".equals(tag)) {
            return new FragmentFinishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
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
        case  LAYOUT_ITEMFEEDCHANNELLIST: {
          if ("layout/item_feed_channel_list_0".equals(tag)) {
            return new ItemFeedChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDITEMSLIST: {
          if ("layout/item_feed_items_list_0".equals(tag)) {
            return new ItemFeedItemsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_items_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFINISHEDFILE: {
          if ("layout/item_finished_file_0".equals(tag)) {
            return new ItemFinishedFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_finished_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGLIST: {
          if ("layout/item_log_list_0".equals(tag)) {
            return new ItemLogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_log_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPEERSLIST: {
          if ("layout/item_peers_list_0".equals(tag)) {
            return new ItemPeersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_peers_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTCONTENTFILE: {
          if ("layout/item_torrent_content_file_0".equals(tag)) {
            return new ItemTorrentContentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_content_file is invalid. Received: " + tag);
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
        case  LAYOUT_ITEMTORRENTDOWNLOADABLEFILE: {
          if ("layout/item_torrent_downloadable_file_0".equals(tag)) {
            return new ItemTorrentDownloadableFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_downloadable_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTFINISHEDLIST: {
          if ("layout/item_torrent_finished_list_0".equals(tag)) {
            return new ItemTorrentFinishedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_finished_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTLIST: {
          if ("layout/item_torrent_list_0".equals(tag)) {
            return new ItemTorrentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKERSLIST: {
          if ("layout/item_trackers_list_0".equals(tag)) {
            return new ItemTrackersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trackers_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGSLISTITEM: {
          if ("layout/tags_list_item_0".equals(tag)) {
            return new TagsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tags_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this mapper.
    return null;
  }

  /**
   * Multi-root overload. None of the layouts in this mapper has a case here. A known layout with a
   * tagged first view still returns null; the only other outcome is the RuntimeException for a
   * missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index or null-pointer
    // exception can come from it.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. Returns 0 for a null tag or an unknown
   * tag, never null.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // All variant tags of one layout map to the same id. For example, the three
    // detail_torrent_appbar tags all give R.layout.detail_torrent_appbar.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded. A missing key gives 0 instead of throwing a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, or null when the id has no entry. Negative ids and
   * ids above 37 are among those that give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers whose layouts and variable ids should be looked up alongside these ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, and the list is sized for exactly this one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. Java initialises it only on first use, so this table is filled the first time
   * convertBrIdToString runs and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 38 covers keys 0 through 37, one per variable name below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Key 0 is reserved for "_all". Real variable names start at 1 and are in alphabetical
      // order. Each key must equal the numeric id used for that name elsewhere in the app, or the
      // wrong name comes back.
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

  /**
   * Holder class for the tag-to-layout table. It is filled only on the first getLayoutId call, by
   * the same lazy initialisation rule as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 54 entries are the 50 layouts plus two extra variant tags each for detail_torrent_appbar
     * and fragment_add_torrent_info.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Keys must match, character for character, the tag strings tested in getDataBinder. The
      // "_0" suffix is part of the key, so a tag without it yields 0.
      sKeys.put("layout/activity_add_torrent_0", R.layout.activity_add_torrent);
      sKeys.put("layout/activity_downloader_0", R.layout.activity_downloader);
      sKeys.put("layout/activity_file_list_0", R.layout.activity_file_list);
      sKeys.put("layout/activity_filemanager_dialog_0", R.layout.activity_filemanager_dialog);
      sKeys.put("layout/activity_log_0", R.layout.activity_log);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/add_torrent_info_0", R.layout.add_torrent_info);
      // Three keys share one value here, so this map is many-to-one. It cannot be inverted to
      // recover a variant from an R.layout id.
      sKeys.put("layout-large-land-notouch/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
      sKeys.put("layout-sw600dp-land/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
      sKeys.put("layout/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
      sKeys.put("layout/dialog_add_feed_channel_0", R.layout.dialog_add_feed_channel);
      sKeys.put("layout/dialog_add_link_0", R.layout.dialog_add_link);
      sKeys.put("layout/dialog_add_tag_0", R.layout.dialog_add_tag);
      sKeys.put("layout/dialog_add_torrent_0", R.layout.dialog_add_torrent);
      sKeys.put("layout/dialog_add_torrent_multi_0", R.layout.dialog_add_torrent_multi);
      sKeys.put("layout/dialog_create_torrent_0", R.layout.dialog_create_torrent);
      sKeys.put("layout/dialog_delete_0", R.layout.dialog_delete);
      sKeys.put("layout/dialog_error_0", R.layout.dialog_error);
      sKeys.put("layout/dialog_log_filter_0", R.layout.dialog_log_filter);
      sKeys.put("layout/dialog_select_tag_0", R.layout.dialog_select_tag);
      sKeys.put("layout/drawer_empty_tags_list_item_0", R.layout.drawer_empty_tags_list_item);
      sKeys.put("layout/drawer_no_tags_list_item_0", R.layout.drawer_no_tags_list_item);
      sKeys.put("layout/drawer_tags_list_item_0", R.layout.drawer_tags_list_item);
      sKeys.put("layout/fragment_add_torrent_files_0", R.layout.fragment_add_torrent_files);
      sKeys.put("layout-sw600dp-land/fragment_add_torrent_info_0", R.layout.fragment_add_torrent_info);
      sKeys.put("layout-large-land-notouch/fragment_add_torrent_info_0", R.layout.fragment_add_torrent_info);
      sKeys.put("layout/fragment_add_torrent_info_0", R.layout.fragment_add_torrent_info);
      sKeys.put("layout/fragment_detail_torrent_0", R.layout.fragment_detail_torrent);
      sKeys.put("layout/fragment_detail_torrent_files_0", R.layout.fragment_detail_torrent_files);
      sKeys.put("layout/fragment_detail_torrent_info_0", R.layout.fragment_detail_torrent_info);
      sKeys.put("layout/fragment_detail_torrent_peer_list_0", R.layout.fragment_detail_torrent_peer_list);
      sKeys.put("layout/fragment_detail_torrent_pieces_0", R.layout.fragment_detail_torrent_pieces);
      sKeys.put("layout/fragment_detail_torrent_state_0", R.layout.fragment_detail_torrent_state);
      sKeys.put("layout/fragment_detail_torrent_tracker_list_0", R.layout.fragment_detail_torrent_tracker_list);
      sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
      sKeys.put("layout/fragment_feed_items_0", R.layout.fragment_feed_items);
      sKeys.put("layout/fragment_finished_0", R.layout.fragment_finished);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_more_0", R.layout.fragment_more);
      sKeys.put("layout/fragment_torrent_0", R.layout.fragment_torrent);
      sKeys.put("layout/item_add_torrent_multi_0", R.layout.item_add_torrent_multi);
      sKeys.put("layout/item_feed_channel_list_0", R.layout.item_feed_channel_list);
      sKeys.put("layout/item_feed_items_list_0", R.layout.item_feed_items_list);
      sKeys.put("layout/item_finished_file_0", R.layout.item_finished_file);
      sKeys.put("layout/item_log_list_0", R.layout.item_log_list);
      sKeys.put("layout/item_peers_list_0", R.layout.item_peers_list);
      sKeys.put("layout/item_torrent_content_file_0", R.layout.item_torrent_content_file);
      sKeys.put("layout/item_torrent_download_list_0", R.layout.item_torrent_download_list);
      sKeys.put("layout/item_torrent_download_list_ad_0", R.layout.item_torrent_download_list_ad);
      sKeys.put("layout/item_torrent_downloadable_file_0", R.layout.item_torrent_downloadable_file);
      sKeys.put("layout/item_torrent_finished_list_0", R.layout.item_torrent_finished_list);
      sKeys.put("layout/item_torrent_list_0", R.layout.item_torrent_list);
      sKeys.put("layout/item_trackers_list_0", R.layout.item_trackers_list);
      sKeys.put("layout/tags_list_item_0", R.layout.tags_list_item);
    }
  }
}
