/*
 * Names analytics events and sends them through Firebase Analytics. The constants are the event
 * names that callers pass in. onEvent logs an event with no parameters, and onEventMap forwards a
 * bundle the caller has filled. Both look up the analytics instance from the given context on
 * every call, so this class keeps no state of its own.
 */
package org.vallelia.downloader.core.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FireBasePostUtils {
    // 下载果种子文件数
    public static final String download_torrents_flies_number="download_torrents_flies_number";

    // 下载果种子下载完成数
    public static final String torrents_flies_downloads_completed="torrents_flies_downloads_completed";


    // 下载的URL文件数
    public static final String download_url_number="download_url_number";

    //URL下载完成的文件数
    public static final String url_downloads_completed="url_downloads_completed";

    // 下载并移除原文件，执行了delete_source_file开关
    public static final String delete_source_file="delete_source_file";

    // 下载并不移除原文件，没有执行delete_source_file开关
    public static final String download_and_not_upload="download_and_not_upload";

    // 用户中止所有下载请求次数的次数
    public static final String suspend_all="suspend_all";

    // 用户开始所有下载请求的次数
    public static final String start_all="start_all";

    /**
     * The string value is the same as the field name, so the event is logged under exactly this
     * name.
     */
    public static final String home_search_number="home_search_number";

    public static final String download_and_upload_30_min="download_and_upload_30_min";

    //点击暂停按钮数
    public static final String number_of_paused_clicks="number_of_paused_clicks";

    //点击开始按钮数
    public static final String number_of_started_clicks="number_of_stsrted_clicks";

    //播放视频
    public static final String play_count="play_count";

    //删除任务
    public static final String deleted_tasks="deleted_tasks";


    /**
     * An empty Bundle is passed rather than null, so the event is logged with no parameters
     * attached.
     */
    public static void onEvent(Context context, String eventName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(eventName, params);
    }
    /**
     * The bundle goes through unchanged; the caller chooses its keys and values.
     */
    public static void onEventMap(Context context, String eventName,Bundle params) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(eventName, params);
    }


}
