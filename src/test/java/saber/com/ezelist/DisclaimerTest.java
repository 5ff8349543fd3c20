/*
 * Robolectric tests for the licence screen that MainActivity opens on a first run. The screen
 * shows an HTML page full screen. Agreeing finishes it and ends the process with status 0.
 * Cancelling or pressing back removes the app's data folder except lib, starts the home screen and
 * ends the process. Each click or key that ends the process runs inside exitStatusOf, which turns
 * System.exit into an exception that carries the status. deleteRecursive is also tested on its
 * own, against a child it cannot remove.
 */
package saber.com.ezelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerTest {

    /** What System.exit asks for, thrown instead of ending the test JVM. */
    static class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }

    /** Runs the action with System.exit kept from ending the JVM, and returns the status asked for. */
    private static int exitStatusOf(Runnable action) {
        // The previous manager is put back in finally, whether the action exits, throws or
        // returns, so later tests run under what was installed before.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission grants every other permission, so checkExit is the only
            // check this manager changes.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM halts; ExitException extends
                // SecurityException, the type checkExit may throw.
                throw new ExitException(status);
            }
        });
        try {
            action.run();
        } catch (ExitException exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(old);
        }
        // This is reached only when the action returned without calling System.exit; fail throws,
        // so the return below only gives the method its int result.
        fail("the process was not ended");
        return -1;
    }

    /** The licence screen, opened from the intent that MainActivity starts on a first run. */
    private disclaimer open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts another intent first, so that one is skipped and the licence intent
        // is taken second.
        shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(disclaimer.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * A decline must give status 0, keep lib, remove notes with everything under it, start a MAIN
     * intent in the HOME category, and leave the activity finishing.
     */
    private void assertWipedAndHome(disclaimer activity, File dataDir, int status) {
        assertEquals(0, status);
        assertTrue(new File(dataDir, "lib").exists());
        assertFalse(new File(dataDir, "notes").exists());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    private File leaveData(disclaimer activity) throws Exception {
        // The data folder is taken as the cache folder's parent, and an empty lib folder and a
        // two-level notes tree holding one file are planted in it, so the wipe has nested content
        // to remove and one entry to spare.
        File dataDir = activity.getCacheDir().getParentFile();
        new File(dataDir, "lib").mkdirs();
        File notes = new File(dataDir, "notes/inner");
        notes.mkdirs();
        Files.write(new File(notes, "a.txt").toPath(), new byte[]{1});
        return dataDir;
    }

    @Test
    public void showsTheLicenceFullScreen() throws Exception {
        disclaimer activity = open();

        // The shadow records the last loadDataWithBaseURL call, so the page's MIME type and HTML
        // can be read back.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) activity.findViewById(R.id.webi))
                .getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<img src=\"file:///android_asset/screeny.gif\""));
        assertTrue(page.data.contains("Application Acknowledgement"));
        // read() returns -1 on an empty stream, so a positive first byte shows that the image the
        // page points at is packaged with content.
        assertTrue(activity.getAssets().open("screeny.gif").read() > 0);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void agreeEndsTheScreenAndTheProcess() {
        disclaimer activity = open();

        assertEquals(0, exitStatusOf(() -> activity.findViewById(R.id.agree).performClick()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelWipesTheDataButLibAndGoesHome() throws Exception {
        disclaimer activity = open();
        File dataDir = leaveData(activity);

        int status = exitStatusOf(() -> activity.findViewById(R.id.can).performClick());
        assertWipedAndHome(activity, dataDir, status);
    }

    @Test
    public void backKeyWipesTheDataButLibAndGoesHome() throws Exception {
        disclaimer activity = open();
        File dataDir = leaveData(activity);

        int status = exitStatusOf(() -> {
            // A full press is sent, down and then up, as a real back key delivers it.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
        assertWipedAndHome(activity, dataDir, status);
    }

    @Test
    public void deleteRecursiveKeepsWhatHoldsAChildItCannotDelete() throws Exception {
        File dir = Files.createTempDirectory("wipe").toFile();
        // The entries under /proc/self/fd can't be deleted, not even by root.
        File stuck = new File(dir, "stuck");
        // The test expects deleteRecursive to follow this link into entries it cannot delete, to
        // return false, and to keep both the link and its parent, so a folder goes only once all
        // its children are gone.
        Files.createSymbolicLink(stuck.toPath(), new File("/proc/self/fd").toPath());

        assertFalse(disclaimer.deleteRecursive(dir));
        assertTrue(Files.isSymbolicLink(stuck.toPath()));
        assertTrue(dir.exists());
        // delete on the link removes the link itself, not its target, and after that the temp
        // folder is empty and can be removed.
        stuck.delete();
        dir.delete();
    }
}
