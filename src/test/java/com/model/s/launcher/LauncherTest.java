/*
 * Checks that the HOME intent resolves, through the package manager, to an activity that is a
 * Launcher, and that starting that activity builds the launcher's root layout; resolving first
 * means the test follows whatever the manifest declares.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void homeEntryStartsLauncherWithItsRootLayout() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With flags 0, resolveActivity returns null when nothing matches, which the next
        // assertion turns into a plain failure.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0);
        assertNotNull(entry);
        // asSubclass throws ClassCastException when the resolved HOME activity is not a Launcher
        // type.
        Class<? extends Launcher> activity =
                Class.forName(entry.activityInfo.name).asSubclass(Launcher.class);

        Launcher launcher = Robolectric.buildActivity(activity, home).setup().get();

        assertTrue(launcher.getApplication() instanceof LauncherApplication);
        DragLayer root = launcher.getDragLayer();
        assertNotNull(root);
        assertTrue(root.isShown());
        // The workspace must be a direct child of the drag layer, not just somewhere below it.
        assertEquals(root, launcher.findViewById(R.id.workspace).getParent());
        assertEquals(View.VISIBLE, root.findViewById(R.id.hotseat).getVisibility());
    }
}
