/*
 * Maps a file name to one of the type labels declared here by matching the name's ending against
 * suffix lists held in string-array resources.
 */
package org.vallelia.downloader.ui.media;

import android.content.Context;

import org.vallelia.downloader.R;

public class FileTypeUtils {
    public static final String TXT = "TXT";
    public static final String PICTURE = "PICTURE";
    public static final String VIDEO = "VIDEO";
    public static final String AUDIO = "AUDIO";
    public static final String DEFAULT = "DEFAULT";
    public static final String WORD = "WORD";
    public static final String EXCEL = "EXCEL";
    public static final String PPT = "PPT";
    public static final String PDF = "PDF";
    public static final String APK = "APK";
    public static final String SUB = "SUB";

    /**
     * The arrays are tried in a fixed order (picture, text, video, audio, word, excel, ppt, pdf,
     * apk, subtitle) and the first match decides. A suffix listed in two arrays gets the earlier
     * label, and a name matching none gives DEFAULT.
     */
    public static String getFileType(Context context,String fileName) {
        return checkSuffix(fileName, context.getResources().getStringArray(R.array.image_file_suffix)) ? PICTURE :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.file_file_suffix)) ? TXT :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.video_file_suffix)) ? VIDEO :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.audio_file_suffix)) ? AUDIO :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.word_file_suffix)) ? WORD :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.excel_file_suffix)) ? EXCEL :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.ppt_file_suffix)) ? PPT :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.pdf_file_suffix)) ? PDF :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.apk_file_suffix)) ? APK :
                checkSuffix(fileName, context.getResources().getStringArray(R.array.subtitle_file_suffix)) ? SUB :
                DEFAULT;
    }

    private static boolean checkSuffix(final String fileName, final String[] fileSuffix) {
        for (String suffix : fileSuffix) {
            // Only the file name is lowercased, so an entry matches only if it is written in lower
            // case. A null name matches nothing, which makes getFileType return DEFAULT. Matching
            // is a plain string ending, so the dot is part of the test only if the entry includes
            // it.
            if (fileName != null && fileName.toLowerCase().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
