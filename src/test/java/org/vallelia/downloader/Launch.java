/*
 * Runs the app in Robolectric as a device would and reports what appears on screen. It builds an
 * intent, which is either the package's launch intent or a VIEW intent for the launch.uri system
 * property resolved to the app's own activity, and starts that activity. It then advances the main
 * looper in 100 ms steps for launch.seconds, starting any activity of this package that the app
 * launches in the meantime. At the end it prints the visible texts of the last activity and its
 * shown dialogs, and draws them into a PNG at the path in launch.png.
 */
package org.vallelia.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.vallelia.downloader.core.model.TorrentTestHelper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): does the host's part as a device would. It starts the
 * launcher activity of the manifest, or, given -Dlaunch.uri (a magnet link or a .torrent file),
 * the activity whose VIEW filter takes it; runs the main looper until the app settles, follows
 * the activities the app starts, then prints the screen that shows and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has a shared external storage (Environment.isExternalStorageManager reads it)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // This machine's network is closed: the engine listens on loopback, without the DHT
        TorrentTestHelper.useLoopbackEngine();
        // The empty default means no URI was given, so the launcher intent is used.
        String arg = System.getProperty("launch.uri", "");
        Intent intent;
        if (arg.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            Uri uri = arg.startsWith("magnet:") || arg.contains("://") ? Uri.parse(arg) : Uri.fromFile(new File(arg));
            intent = new Intent(Intent.ACTION_VIEW);
            // File URIs are given the BitTorrent MIME type so that a filter naming that type can
            // match them; magnet and web URIs match by their scheme alone.
            if ("file".equals(uri.getScheme()))
                intent.setDataAndType(uri, "application/x-bittorrent");
            else
                intent.setData(uri);
            // Resolving finds the app's activity whose filter accepts the intent. Setting it as
            // the component lets startActivity load that class directly.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null)
                throw new AssertionError("No activity of the app takes " + uri);
            intent.setComponent(new ComponentName(app, info.activityInfo.name));
        }
        Activity activity = startActivity(intent);
        // For example, the default of 8 seconds gives 8000 ms, which is 80 rounds of 100 ms.
        long settleMs = Long.getLong("launch.seconds", 8L) * 1000;
        for (long t = 0; t < settleMs && activity != null; t += 100) {
            // idleFor moves the paused main looper's clock forward by 100 ms and runs the tasks
            // that come due. The short real sleep gives background threads time to post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Robolectric only records the activities an app starts. Each recorded intent for this
            // package is built here and becomes the one reported, and the loop ends early only
            // when an activity cannot be built.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName()))
                activity = startActivity(next);
        }
        // When no activity could be built there is nothing to report; startActivity has already
        // printed the reason.
        if (activity == null)
            return;
        StringBuilder screen = new StringBuilder("Showing: " + activity.getClass().getName() + "\n");
        View root = activity.getWindow().getDecorView();
        collectTexts(root, screen);
        // The size is at least 1 because createBitmap rejects a zero width or height, which a
        // window that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Each shown dialog dims everything drawn before it, so with several dialogs the later
        // ones sit on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View window = dialog.getWindow().getDecorView();
                screen.append("Dialog:\n");
                collectTexts(window, screen);
                // Dialogs are windows of their own: dimmed screen, dialog centred on it
                canvas.drawColor(0x99000000);
                canvas.save();
                // For example, a root 1233 px wide and a dialog 1000 px wide give a horizontal
                // offset of 116.5 px.
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        System.out.println(screen);
        File png = new File(System.getProperty("launch.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static Activity startActivity(Intent intent) {
        // An intent without a component uses its own string form as the class name, so
        // Class.forName fails and null is returned.
        String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            // setup drives the activity through its lifecycle until it is resumed and visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException | LinkageError e) {
            System.out.println("Could not start " + name + ": " + e);
            return null;
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped entirely.
        if (!view.isShown())
            return;
        // Empty texts are left out, and each text is indented under its "Showing:" or "Dialog:"
        // header.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
