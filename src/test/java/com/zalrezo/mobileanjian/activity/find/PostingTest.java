/*
 * Drives the community's post screen end to end under Robolectric: a user logs in, either
 * beforehand or when asked, types a title and content, picks pictures from a gallery provider kept
 * in this class, and publishes. The tests then check the screen's counters and picture grid and
 * ask the server what it stored. Before each test the nested Gallery provider is registered under
 * the "media" authority. It answers MediaStore row queries from sPaths, which picture() fills with
 * a freshly written PNG. addPicture() taps the grid's add tile, finds the ACTION_PICK request
 * among the started activities and answers it with that picture's Uri.
 */
package com.zalrezo.mobileanjian.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.mobileanjian.R;
import com.zalrezo.mobileanjian.activity.find.model.bean.BBSList;
import com.zalrezo.mobileanjian.activity.find.model.request.BBSInfoRequest;
import com.zalrezo.mobileanjian.activity.find.model.request.FindSearchListRequest;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSInfoResult;
import com.zalrezo.mobileanjian.activity.find.model.response.BBSListResult;
import com.zalrezo.mobileanjian.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PostingTest extends CommunityTestCase {

    /** The phone's gallery: MediaStore rows (content://media/external/images/media/N) with their files' paths. */
    public static class Gallery extends ContentProvider {
        static final Map<Uri, String> sPaths = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, but each row carries one value, the file
            // path, so this answers a one-column query; with a longer projection addRow would
            // throw on the length mismatch.
            MatrixCursor c = new MatrixCursor(projection);
            // An unknown Uri yields an empty cursor, not null.
            if (sPaths.containsKey(uri)) {
                c.addRow(new Object[]{sPaths.get(uri)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as a PNG, matching what picture() writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives no Uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void gallery() {
        // Cleared first so no row from an earlier test remains; setupContentProvider then
        // registers a new Gallery under "media", the authority of MediaStore's content Uris.
        Gallery.sPaths.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** A picture in the gallery: a PNG file and its MediaStore row. */
    private static Uri picture(int n) throws Exception {
        // Each n has its own file in the app's cache directory, so the pictures within one test
        // never overwrite each other.
        File file = new File(app().getCacheDir(), "picture" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Width 40+n makes every picture a different size, 41x30 for n=1 and 42x30 for n=2, so
            // two picks are two different images.
            Bitmap.createBitmap(40 + n, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The row Uri is the external images collection plus n, for example .../images/media/1,
        // which is the same key the provider looks up.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(n));
        Gallery.sPaths.put(uri, file.getAbsolutePath());
        return uri;
    }

    /** Taps the grid's last cell and, when the gallery opens, picks the picture there. True when it opened. */
    private static boolean addPicture(Activity posted, Uri picture) {
        GridView grid = (GridView) posted.findViewById(R.id.posted_gridview);
        // The add tile is the grid's last cell: with two pictures the adapter holds three cells
        // and the tap goes to position 2.
        int last = grid.getAdapter().getCount() - 1;
        // The cell view is built straight from the adapter instead of being taken from the grid's
        // children.
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        idle();
        ShadowActivity shadow = shadowOf(posted);
        ShadowActivity.IntentForResult pick;
        // Started-for-result intents are drained until an ACTION_PICK appears; a null means no
        // picker was launched, as when five pictures already fill the grid.
        do { // (the screens the test started before are in the same record)
            pick = shadow.getNextStartedActivityForResult();
        } while (pick != null && !Intent.ACTION_PICK.equals(pick.intent.getAction()));
        if (pick == null) {
            return false;
        }
        // The picture's Uri is delivered as a RESULT_OK answer to that pick, and the looper is
        // idled so the grid takes it in.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        return true;
    }

    /** Logged out, the write button asks for a login, then a post with a title, content and two pictures. */
    @Test
    public void writeAPostWithTwoPicturesAfterLoggingIn() throws Exception {
        // The account is registered but not logged in, so the write button leads to the login
        // screen first.
        String[] account = register();
        FragmentActivity main = openCommunity();
        main.findViewById(R.id.abff_write_post).performClick();
        logInOnLoginScreen(account);
        // Once the login is done, the next started activity must be the post screen.
        Activity posted = startNext();
        assertTrue(String.valueOf(posted), posted instanceof PostedActivity);

        String title = unique("new");
        type(posted.getWindow().getDecorView(), R.id.posted_theme, title);
        type(posted.getWindow().getDecorView(), R.id.posted_content, "some words");
        assertEquals(String.valueOf(60 - title.length()), ((TextView) posted.findViewById(R.id.posted_word_number)).getText().toString());
        // 990 is the 1000-character limit less the 10 characters of "some words".
        assertEquals("990", ((TextView) posted.findViewById(R.id.postes_content_number)).getText().toString());
        assertTrue(addPicture(posted, picture(1)));
        assertTrue(addPicture(posted, picture(2)));
        // Two pictures plus the add tile make three cells.
        assertEquals("two pictures and the add tile", 3, ((GridView) posted.findViewById(R.id.posted_gridview)).getAdapter().getCount());

        tap(posted, "发布");
        // The post screen finishes once the publish has gone through; waitFor polls because this
        // happens off the test's thread of calls.
        waitFor("the post to go out", posted::isFinishing);
        assertEquals("发布成功", lastToast());
        ListView list = listOf(community(main));
        waitFor("the list to show it", () -> positionOf(list, title) == 1);

        BBSInfoRequest info = new BBSInfoRequest();
        // The post's id is read from the list row, and the server's detail for it is then fetched
        // directly, so the check does not depend on the UI.
        info.setBBSID(((BBSList) list.getAdapter().getItem(1)).getBBSID());
        info.setSearchData("");
        info.setPageSize(10);
        BBSInfoResult result = gson(get("http://api.host.example/api/BBSInfo?", info), BBSInfoResult.class);
        assertEquals("some words", result.getData().getBBSInfo().getBBS().getBBSContent());
        // Both picked pictures reached the server as images of the post.
        assertEquals(2, result.getData().getBBSInfo().getImgList().length);
    }

    /** The post screen as a logged-in user opens it: the write button on the community side. */
    private Activity openPostScreen() {
        logInNewUser();
        FragmentActivity main = openCommunity();
        main.findViewById(R.id.abff_write_post).performClick();
        Activity posted = startNext();
        assertTrue(String.valueOf(posted), posted instanceof PostedActivity);
        return posted;
    }

    /** Five pictures at most: with five the add tile is gone for good and the last cell only marks for delete. */
    @Test
    public void fivePicturesAtMost() throws Exception {
        Activity posted = openPostScreen();
        for (int i = 1; i <= 5; i++) {
            assertTrue(addPicture(posted, picture(i)));
        }
        GridView grid = (GridView) posted.findViewById(R.id.posted_gridview);
        assertEquals("five pictures, no add tile", 5, grid.getAdapter().getCount());
        // With five pictures the last cell is a picture rather than the add tile, so tapping it
        // starts no picker and addPicture returns false.
        assertFalse("no sixth picture", addPicture(posted, picture(6)));
        assertEquals(5, grid.getAdapter().getCount());
    }

    /** The title takes 60 characters and the content 1000; the counters show what is left. */
    @Test
    public void titleAndContentStopAtTheirLimits() {
        Activity posted = openPostScreen();
        // One character over each limit is typed; the fields must cut the text to 60 and 1000
        // characters.
        type(posted.getWindow().getDecorView(), R.id.posted_theme, repeat("题", 61));
        type(posted.getWindow().getDecorView(), R.id.posted_content, repeat("字", 1001));
        assertEquals(60, ((TextView) posted.findViewById(R.id.posted_theme)).length());
        assertEquals(1000, ((TextView) posted.findViewById(R.id.posted_content)).length());
        // At the limit both counters read 0, not a negative number.
        assertEquals("0", ((TextView) posted.findViewById(R.id.posted_word_number)).getText().toString());
        assertEquals("0", ((TextView) posted.findViewById(R.id.postes_content_number)).getText().toString());
    }

    /** Posting after the user has logged out asks for a login and sends nothing. */
    @Test
    public void postingWhileLoggedOutAsksForALogin() {
        Activity posted = openPostScreen();
        String title = unique("nobody");
        type(posted.getWindow().getDecorView(), R.id.posted_theme, title);
        type(posted.getWindow().getDecorView(), R.id.posted_content, "by nobody");
        // The logout happens after the screen is open, so the login check must be made at the
        // moment of publishing.
        logOut();
        tap(posted, "发布");
        Activity login = startNext();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // The post screen stays open under the login screen, keeping what was typed.
        assertFalse(posted.isFinishing());
        FindSearchListRequest search = new FindSearchListRequest();
        search.setKeyWord(title);
        search.setLastReplyTime("");
        search.setPageSize(10);
        // A keyword search for the unique title returns no posts, which shows nothing was sent.
        assertEquals(0, gson(get("http://api.host.example/api/BBSSearch?", search), BBSListResult.class).getData().getBBSList().size());
    }

    /**
     * Gives s repeated n times; an n of 0 or less gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }
}
