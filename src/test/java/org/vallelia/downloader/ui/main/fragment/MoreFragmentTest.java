/*
 * Robolectric tests for the settings page. They click its views and check what SettingsRepository
 * saved and what the page shows. The download-folder row launches FileManagerDialog for a result,
 * and the returned folder decides where the next torrents go. The upload toggles decide whether a
 * completed torrent finishes or seeds. The speed fields go through an "input_dialog" that rejects
 * input with no number and saves kilobytes as bytes per second, even across recreation. The last
 * test follows the policy pages into WebActivity and checks the feedback mail intent.
 */
package org.vallelia.downloader.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import org.vallelia.downloader.R;
import org.vallelia.downloader.core.RepositoryHelper;
import org.vallelia.downloader.core.model.data.TorrentStateCode;
import org.vallelia.downloader.core.settings.SettingsRepository;
import org.vallelia.downloader.ui.WebActivity;
import org.vallelia.downloader.ui.filemanager.FileManagerConfig;
import org.vallelia.downloader.ui.filemanager.FileManagerDialog;
import org.vallelia.downloader.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read directly so the tests check what the page saved, not only what it displays.
     */
    private final SettingsRepository pref = RepositoryHelper.getSettingsRepository(app);
    private MoreFragment page;

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly shown page.
        page = PageHost.show(MoreFragment.class, null);
    }

    private void click(int id) {
        page.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(page.requireActivity()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    private AlertDialog speedDialog() {
        DialogFragment f = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("input_dialog");
        // Returns null once the dialog fragment is gone, which is how the tests check that it was
        // dismissed.
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    private void enter(String text) {
        ((EditText) speedDialog().findViewById(R.id.text_input_dialog)).setText(text);
        speedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenFolderAndUploadChoiceRuleTheNextDownloads() throws Exception {
        click(R.id.tv_down_path);
        // The folder picker is started for a result, and the test delivers that result itself with
        // receiveResult.
        Intent pick = shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(FileManagerDialog.class.getName(), pick.getComponent().getClassName());
        FileManagerConfig config = pick.getParcelableExtra("config");
        // The picker is opened in folder-choosing mode.
        assertEquals(FileManagerConfig.DIR_CHOOSER_MODE, config.showMode);
        File chosen = tmp.newFolder("chosen");
        shadowOf(page.requireActivity()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(chosen)));
        shadowOf(Looper.getMainLooper()).idle();
        // The saved setting is the folder's Uri string, while the row displays the plain path.
        assertEquals(Uri.fromFile(chosen).toString(), pref.saveTorrentsIn());
        assertEquals(chosen.getPath(), text(R.id.tv_down_path));

        click(R.id.tv_no_upload);
        assertFalse(pref.isUpload());
        assertFalse(page.requireView().findViewById(R.id.tv_upload).isSelected());
        // try-with-resources closes the Pages helper before the test ends.
        try (Pages pages = new Pages(tmp.newFolder("pages"))) {
            // No download Uri is given, so the torrent goes to the saved folder: its file appears
            // under chosen/first.
            String first = pages.addFolder("first", null, 20000, 5000);
            // With upload off the torrent ends up FINISHED. After tv_upload is clicked below, the
            // second one ends up SEEDING.
            assertTrue(Pages.until(() -> pages.engine.makeInfoSync(first).stateCode == TorrentStateCode.FINISHED));
            assertTrue(new File(chosen, "first/file0.bin").isFile());

            click(R.id.tv_upload);
            assertTrue(pref.isUpload());
            assertFalse(page.requireView().findViewById(R.id.tv_no_upload).isSelected());
            String second = pages.addFolder("second", null, 20000, 5000);
            assertTrue(Pages.until(() -> pages.engine.makeInfoSync(second).stateCode == TorrentStateCode.SEEDING));
        }
    }

    @Test
    public void speedLimitIsSavedShownAndRefusedWhenEmpty() throws Exception {
        click(R.id.download_speed);
        EditText field = speedDialog().findViewById(R.id.text_input_dialog);
        // The dialog opens showing the current limit, which starts at 0.
        assertEquals("0", field.getText().toString());

        enter("");
        assertEquals(app.getString(R.string.please_enter), ShadowToast.getTextOfLatestToast());
        assertTrue(speedDialog().isShowing());
        // The toast text is cleared so the next check only passes if the "." input raises its own
        // toast.
        ShadowToast.reset();
        enter(".");
        assertEquals(app.getString(R.string.please_enter), ShadowToast.getTextOfLatestToast());
        assertTrue(speedDialog().isShowing());
        // Both rejected inputs left the dialog open and the limit at 0.
        assertEquals(0, pref.maxDownloadSpeedLimit());

        enter("100");
        assertNull(speedDialog());
        // The engine's limiter reads this value, in bytes per second.
        assertEquals(100 * 1024, pref.maxDownloadSpeedLimit());
        assertEquals("100", text(R.id.download_speed));

        click(R.id.upload_speed);
        enter("8");
        assertEquals(8 * 1024, pref.maxUploadSpeedLimit());
        // Setting the upload limit leaves the download limit as it was.
        assertEquals(100 * 1024, pref.maxDownloadSpeedLimit());

        // A dialog open while the screen is made anew still saves.
        click(R.id.download_speed);
        MainActivity activity = PageHost.recreate((MainActivity) page.requireActivity());
        // After recreation the old fragment is detached, so the restored page is found again under
        // the pager tag "f2" before entering text.
        page = (MoreFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        enter("50");
        assertNull(speedDialog());
        // The restored dialog still saves: 50 becomes 51200.
        assertEquals(50 * 1024, pref.maxDownloadSpeedLimit());

        // A new page shows the saved values.
        page = PageHost.show(MoreFragment.class, null);
        assertEquals("8", text(R.id.upload_speed));
    }

    @Test
    public void policyPagesAndFeedback() {
        click(R.id.tv_privacy);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity gets its title and address through the "tag_title" and "tag_url" extras.
        assertEquals(app.getString(R.string.privacy_permission), web.getStringExtra("tag_title"));
        String url = web.getStringExtra("tag_url");
        assertTrue(url, url.startsWith("http"));

        Activity activity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(app.getString(R.string.privacy_permission), activity.getTitle().toString());
        // The WebView is the first child of the content view, and the address passed in is the
        // last one it loaded.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        click(R.id.tv_agreement);
        assertEquals(app.getString(R.string.user_agreement), nextStarted().getStringExtra("tag_title"));

        click(R.id.feedback);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback opens an ACTION_SENDTO intent with a mailto address and the feedback string as
        // its subject.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
