/*
 * Shows a fullscreen acknowledgement page, built from inline HTML, in a WebView with agree and
 * cancel buttons below it. onCreate inflates the layout, looks up the three views, hides the
 * status bar, tunes the WebView and attaches the button listeners. The agree button's listener
 * finishes the activity and ends the process. Pressing back takes another path: deleteAppData
 * walks the app's data directory and removes each entry except lib through deleteRecursive, then
 * the home screen is launched and the process exits. The lifecycle overrides only call through to
 * the superclass.
 */
package saber.com.ezelist;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.io.File;

public class disclaimer extends AppCompatActivity {

    /**
     * WebView that renders the inline HTML page; it is set in onCreate.
     */
    WebView webView;
    /**
     * Buttons from the layout: agree gets the exit listener and cancel gets its own listener.
     */
    Button cancelButton,agreeButton;

    @Override
    protected void onCreate(Bundle bundle) {
        // Must run first so AppCompat is set up before the layout is inflated.
        super.onCreate(bundle);
        // setContentView must come before the findViewById calls, or the lookups return null.
        setContentView(R.layout.activity_disclaimer);

        // The casts assume the ids webi, can and agree name a WebView and two Buttons; any other
        // view type throws ClassCastException here.
        this.webView = (WebView) findViewById(R.id.webi);
        this.cancelButton = (Button)findViewById(R.id.can);
        this.agreeButton = (Button)findViewById(R.id.agree);

        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Enabled before loading, and set again later with the other settings.
        webView.getSettings().setJavaScriptEnabled(true);

        String disclaimer = "<html><head><meta charset=utf-8>\n" +
                "<style type=\"text/css\">\n" +
                "textarea {\n" +
                "font-size: 15pt;\n"+
                "accept-charset=\"ISO-8859-1\n" +
                "} \n" +
                "</style>\n"+
                "</head><body>\n"+
                "<center><img src=\"file:///android_asset/screeny.gif\" height='30%' width='60%'>\n"+
                "<p></p><p></p>" +
                "<table cellspacing=\"0\" " +
                "class=\"sites-layout-name-one-column sites-layout-hbox\">" +
                "<tbody><tr><td class=\"sites-layout-tile sites-tile-name-content-1\">" +
                "<div dir=\"ltr\"><p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">" +
                "Application Acknowledgement</span></p><p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">" +
                "CAREFULLY READ THE FOLLOWING TERMS AND CONDITIONS BEFORE USING EZELIST.\n" +
                "BY USING THIS FREEWARE VERSION YOU ACKNOWLEDGE THAT YOU HAVE READ THIS LIMITED WARRANTY,\n" +
                "UNDERSTAND IT, AND AGREE TO BE BOUND BY ITS TERMS AND CONDITIONS. YOU ALSO AGREE THAT UNLESS\n"+
                "YOU HAVE A DIFFERENT LICENSE AGREEMENT SIGNED BY Acme Apps ," +
                "YOUR USE OF EZELIST INDICATES YOUR ACCEPTANCE OF THIS LICENSE AGREEMENT AND WARRANTY. IF YOU DO NOT AGREE TO THE TERMS OF THIS AGREEMENT,\n" +
                "DELETE AND UNINSTALL IT FROM ALL STORAGE MEDIA AND HARDWARE DEVICES.</span></p>"+
                "<p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\"><span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">" +
                "License</span></p><p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<font color=\"#a9b7c6\" face=\"Courier New\">" +
                "<span style=\"font-size:13pt\">This Freeware License Agreement (the \"</span><span style=\"font-size:17.3333px\">Freeware License Agreement of EZELIST</span><span style=\"font-size:13pt\">\")" +
                " is a legal\n" +
                "agreement between Acme Apps and the end-user, for the use of this\n" +
                "software product (\"EZELIST\"), non-commercial use is allowed. By using this Software or storing this program or parts of it on a\n" +
                "computer hard drive (or other media) including installation, you agree to be bound by the terms of this Agreement.\n" +
                "Provided that you verify that you are handling the original freeware version you are hereby\n" +
                "licensed to make as many copies of the freeware version of EZELIST as long as you do\n" +
                "not charge money or request donations for such copies</span><span style=\"font-size:13pt\">. You may not alter this Software in\n" +
                "any way. You&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">may not modify, rent or sell this Software, or create derivative works based\n" +
                "upon EZELIST</span></font><font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">.</span></font></p>"+
                "<p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\"><font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">" +
                "Governing Law</span></font></p><p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\"><font color=\"#a9b7c6\" face=\"Courier New\">" +
                "<span style=\"font-size:13pt\">This agreement shall be governed by the laws of South Africa. If any portion of\n" +
                "this&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">Agreement is deemed unenforceable by a court of competent jurisdiction, it\n" +
                "shall not affect&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">" +
                "the forcibility of the other portions of this Agreement.&nbsp;</span></font></p>"+
                "<p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\"><font color=\"#a9b7c6\" face=\"Courier New\">" +
                "<span style=\"font-size:13pt\">Limited Warranty and\n" +
                "Disclaimer of&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\">" +
                "<span style=\"font-size:13pt\">Warranty</span></font></p><p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">" +
                "Acme Apps EXPRESSLY&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">DISCLAIMS ANY" +
                " WARRANTY FOR THE SOFTWARE. THIS SOFTWARE AND THE ACCOMPANYING\n" +
                "FILES ARE</span></font><br><font" +
                " color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">\n" +
                "PROVIDED \"AS IS\" AND WITHOUT WARRANTIES AS TO PERFORMANCE OF\n" +
                "MERCHANTABILITY OR ANY OTHER&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\">" +
                "<span style=\"font-size:13pt\">WARRANTIES WHETHER EXPRESSED OR IMPLIED, OR NONINFRINGEMENT. THIS SOFTWARE IS\n" +
                "NOT FAULT&nbsp;</span></font><font color=\"#a9b7c6\" face=\"Courier New\">" +
                "<span style=\"font-size:13pt\">TOLERANT AND SHOULD NOT BE USED IN ANY " +
                "ENVIRONMENT WHICH REQUIRES THIS.&nbsp;</span></font></p>"+
                "<p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">" +
                "NOT LIABLE FOR ANY DAMAGES.&nbsp;</span></p><p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">" +
                "In no event shall&nbsp;</span><span style=\"color:rgb(169,183,198);font-family:Courier New;font-size:17.3333px\">Acme Apps</span>" +
                "<font color=\"#a9b7c6\" face=\"Courier New\"><span style=\"font-size:13pt\">&nbsp;or its suppliers be liable for any consequential,\n" +
                "incidental or indirect damages whatsoever (including, without limitation, damages for loss of\n" +
                "digital content, hardware damage , default or third party software </span><span style=\"font-size:17.3333px\">damages</span>" +
                "<span style=\"font-size:13pt\">, or any other pecuniary\n" +
                "loss) resulting of the use of or inability to use EZELIST EVEN IF&nbsp;</span></font><span style=\"color:rgb(169,183,198);font-family:Courier New;font-size:17.3333px\">Acme Apps</span><span " +
                "style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">&nbsp;HAS BEEN ADVISED OF THE POSSIBILITY OF\n" +
                "SUCH DAMAGES. The entire risk resulting of use or performance of EZELIST remains with\n" +
                "you the owner or leaser of the hardware device.</span></p>" +
                "<p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">Copyright</span></p>" +
                "<p style=\"margin-bottom:0cm;margin-bottom:.0001pt;line-height:normal;background:#2b2b2b\">" +
                "<span style=\"font-size:13.0pt;font-family:Courier New;color:#a9b7c6\">This application contains links to other sites or addresses on the web.\n"+
                "External sites are not part of the application and do not belong to Acme Apps. Acme Apps does not approve or endorse other websites nor is it responsible for their content.<br>\n"+
                "<br>\nCopyright (c) by Acme Apps.<br>\nAll rights reserved.</span></p>\n" +
                "<p>&nbsp;</p></div></td></tr></tbody></table>\n" +
                "</div> \n</div> </body></html>";

        // Loads the string as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, disclaimer, "text/html", "utf-8", null);
        // Software layer first; the SDK check below replaces it on KitKat and later.
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // A transparent background lets the layout behind show wherever the page paints nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setSaveFormData(true);
        // setScrollContainer(false) keeps the view from counting as a scroll container when the
        // window resizes or pans for the soft keyboard; the calls after it only hide the scroll
        // bars.
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Access to content provider URLs is turned off for this page.
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Built-in zoom is on while its on-screen controls are hidden, so only pinch zoom remains.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE skips the HTTP cache; the page itself always comes from the string above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // KitKat (API 19) and later render the WebView on a hardware layer, and older versions
        // keep the software layer set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // Agreeing ends the app: DisclaimerExitClickListener finishes this activity and calls
        // System.exit(0).
        this.agreeButton.setOnClickListener(new DisclaimerExitClickListener(this));
        cancelButton.setOnClickListener(new DisclaimerCancelClickListener(this));
    }

    // Wipes the app's data, returns to the home screen and ends the process
    @Override
    public void onBackPressed() {
        // Data is deleted before leaving, while the activity and its context are still alive.
        deleteAppData();
        // ACTION_MAIN with CATEGORY_HOME opens the launcher, and FLAG_ACTIVITY_NEW_TASK is needed
        // to start it in its own task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // System.exit(0) ends the process right after finish, so later lifecycle callbacks of this
        // activity may never run.
        finish();
        System.exit(0);
    }
    /**
     * Deletes a file or a whole directory tree depth-first, children before their parent, because
     * a directory must be empty before it can be deleted. It returns false at the first child that
     * fails and stops there, leaving the remaining entries. Example: directory a holding b.txt and
     * folder c with d.txt, listed in that order, deletes b.txt, then d.txt, then c, then a.
     */
    public static boolean deleteRecursive(File file) {
        // Only directories are descended into; a plain file goes straight to delete below.
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursive(new File(file, child))) {
                    return false;
                }
            }
        }
        // The result of deleting this entry, the last step after all of its children.
        return file.delete();
    }

    // Deletes everything in the app's data directory except "lib"
    public void deleteAppData() {
        // The cache directory's parent is the app's private data root, which holds cache alongside
        // the app's other private folders.
        File cacheDir = getCacheDir();
        File file = new File(cacheDir.getParent());
        // If the root does not exist, nothing is deleted.
        if (file.exists()) {
            for (String child : file.list()) {
                // lib is left in place, and every other entry, including cache, is removed.
                if (!child.equals("lib")) {
                    // The boolean result is ignored, so a failed entry does not stop the loop over
                    // the rest.
                    deleteRecursive(new File(file, child));
                    // Logs each entry name at info level under the tag TAG, whether or not the
                    // delete succeeded.
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + child + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Only calls the superclass; DisclaimerExitClickListener also calls this method directly
     * before finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pause and resume only pass through to AppCompatActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs only for configuration changes the activity is declared to handle itself; for any other
     * change the system recreates the activity and onCreate runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The super call is required, or the framework throws SuperNotCalledException.
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
