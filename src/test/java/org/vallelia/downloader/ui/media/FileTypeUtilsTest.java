/*
 * Checks that FileTypeUtils.getFileType sorts a file name by its suffix into VIDEO, PICTURE or
 * DEFAULT. The lookup needs a Context, and an unknown suffix falls back to DEFAULT.
 */
package org.vallelia.downloader.ui.media;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileTypeUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void typesComeFromTheSuffixArrays() {
        assertEquals(FileTypeUtils.VIDEO, FileTypeUtils.getFileType(context, "movie.mkv"));
        assertEquals(FileTypeUtils.PICTURE, FileTypeUtils.getFileType(context, "cover.jpg"));
        assertEquals(FileTypeUtils.DEFAULT, FileTypeUtils.getFileType(context, "archive.xyz"));
        // An upper-case name is still matched, so suffix comparison ignores case.
        assertEquals(FileTypeUtils.VIDEO, FileTypeUtils.getFileType(context, "CLIP.MP4"));
    }
}
