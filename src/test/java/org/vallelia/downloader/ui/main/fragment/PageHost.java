package org.vallelia.downloader.ui.main.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import org.vallelia.downloader.R;

/**
 * Hosts one page fragment as MainActivity's pager will, until MainActivity is in the build.
 */
public class PageHost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    /** Starts the host with the intent (may be null) and shows the page in it. */
    static <F extends Fragment> F show(F page, Intent intent) throws Exception {
        // AndroidViewModelFactory keeps the first Application it saw; each test has a new one.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        PageHost host = Robolectric.buildActivity(PageHost.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
