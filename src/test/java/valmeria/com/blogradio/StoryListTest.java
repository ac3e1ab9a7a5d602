/*
 * Drives AudioStoriesActivity and BibleStoriesActivity through the same checks against the feeds
 * the host rule serves: listing and storing a book's stories, toggling a row's heart, opening a
 * story, the search and back buttons, offline dialogs and a book without a feed. openBook starts a
 * screen with its book in the "bibletype" extra and waits until the list has an adapter, which
 * arrives after background loading. row and tint then read a row's state, and the favourite store
 * is read directly to check what the screens wrote.
 */
package valmeria.com.blogradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import database.FavoriteDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import valmeria.com.biblechildren.R;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {
    /**
     * This tint marks a row that is not liked; GREY marks a liked one, as the toggle test shows.
     */
    static final int RED = Color.rgb(255, 0, 0);
    static final int GREY = Color.rgb(143, 107, 111);

    /**
     * Starts the file server before each test and points the JVM's http proxy at it, undoing both
     * afterwards.
     */
    @Rule
    public Screens.Host host = new Screens.Host();

    static Activity openBook(Class<? extends Activity> screen, String book) throws Exception {
        Activity list = Robolectric.buildActivity(screen, new Intent().putExtra("bibletype", book)).setup().get();
        // The adapter is set only once the feed has loaded, so its presence marks the end of the
        // fetch; waitFor runs the main looper meanwhile.
        Screens.waitFor(() -> ((ListView) list.findViewById(R.id.list)).getAdapter() != null);
        return list;
    }

    static View row(Activity list, int position) {
        ListView listView = list.findViewById(R.id.list);
        // Builds a fresh view from the adapter each time, so it reflects the current model rather
        // than a view a click already changed.
        return listView.getAdapter().getView(position, null, listView);
    }

    static int tint(View heart) {
        // Assumes the heart is an ImageView tinted with a PorterDuffColorFilter; anything else
        // throws ClassCastException.
        return ((PorterDuffColorFilter) ((ImageView) heart).getColorFilter()).getColor();
    }

    @Test
    public void aBookListsItsStoriesAndStoresThemOnce() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AudioStoriesActivity.class, BibleStoriesActivity.class)) {
            Activity list = openBook(screen, "genesis");
            // The title shows the book key capitalised, so "genesis" appears as "Genesis".
            assertEquals("Genesis", ((TextView) list.findViewById(R.id.audioType)).getText().toString());
            assertEquals(3, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
            View row = row(list, 1);
            assertEquals("Noah's Ark", ((TextView) row.findViewById(R.id.blogradioTitle)).getText().toString());
            assertEquals("2", ((TextView) row.findViewById(R.id.blogradioNumber)).getText().toString());
            assertEquals(RED, tint(row.findViewById(R.id.blogradioFavorite)));
            ImageView thumb = row.findViewById(R.id.blogradioThumb);
            Drawable placeholder = thumb.getDrawable();
            // Each row's thumbnail starts as a placeholder and is replaced once its image loads.
            Screens.waitFor(() -> thumb.getDrawable() != placeholder);
        }
        FavoriteDb db = new FavoriteDb(Screens.context());
        // Both screens stored the same stories, yet story "102" is counted once and the store
        // holds three stories, not six.
        assertEquals(1, db.getStoryCount("102", "genesis"));
        assertEquals(3, db.getAllFavorites().size());
    }

    @Test
    public void theHeartOfARowTogglesTheFavourite() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AudioStoriesActivity.class, BibleStoriesActivity.class)) {
            Activity list = openBook(screen, "exodus");
            FavoriteDb db = new FavoriteDb(list);
            View heart = row(list, 0).findViewById(R.id.blogradioFavorite);
            heart.performClick();
            assertEquals(1, db.checkFavorite("201", "exodus"));
            assertEquals(GREY, tint(heart));
            // A row rebuilt from the adapter is grey too, so the click changed the model and not
            // only this view.
            assertEquals(GREY, tint(row(list, 0).findViewById(R.id.blogradioFavorite)));
            heart.performClick();
            assertEquals(0, db.checkFavorite("201", "exodus"));
            assertEquals(RED, tint(heart));

            // a story the feed gives no flag is liked by its first tap
            (list instanceof AudioStoriesActivity ? ((AudioStoriesActivity) list).stories
                    : ((BibleStoriesActivity) list).modelListViews).get(1).setFavorite(null);
            // The row is rebuilt after the flag is cleared, so its heart reflects the null flag.
            View unset = row(list, 1).findViewById(R.id.blogradioFavorite);
            unset.performClick();
            assertEquals(1, db.checkFavorite("202", "exodus"));
            assertEquals(GREY, tint(unset));
            unset.performClick();
            assertEquals(0, db.checkFavorite("202", "exodus"));
        }
    }

    @Test
    public void aRowOpensItsStoryAndTheButtonsSearchAndGoBack() throws Exception {
        // The audio screen opens MediaActivity and the bible screen MediaVs2Activity, and both
        // pass the same extras.
        checkButtons(openBook(AudioStoriesActivity.class, "jonah"), MediaActivity.class);
        checkButtons(openBook(BibleStoriesActivity.class, "jonah"), MediaVs2Activity.class);
    }

    private void checkButtons(Activity list, Class<?> mediaScreen) {
        ListView listView = list.findViewById(R.id.list);
        shadowOf(listView).performItemClick(1);
        Intent media = shadowOf(list).getNextStartedActivity();
        assertEquals(mediaScreen.getName(), media.getComponent().getClassName());
        assertEquals("302", media.getStringExtra("id"));
        assertEquals("Jonah in Nineveh", media.getStringExtra("audioTitle"));
        assertEquals("jonah", media.getStringExtra("type"));
        assertEquals("thumbnail/jonah2.png", media.getStringExtra("audioThumnailUrl"));
        assertEquals("jonah2.mp3", media.getStringExtra("linkAudio"));
        // Only the opening of the content is checked, since the story's HTML continues past it.
        assertTrue(media.getStringExtra("content").contains("<p>The people of Nineveh"));
        list.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void withoutNetworkTheListScreensSayWhy() throws Exception {
        // With no active network the screen shows an alert instead of loading, and its progress
        // dialog is no longer showing.
        Screens.goOffline();
        Activity list = Robolectric.buildActivity(AudioStoriesActivity.class, new Intent().putExtra("bibletype", "genesis")).setup().get();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Internet is not avalible".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertFalse(((AudioStoriesActivity) list).progressDialog.isShowing());
        // The positive button leads to the search screen.
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        BibleStoriesActivity other = Robolectric.buildActivity(BibleStoriesActivity.class, new Intent().putExtra("bibletype", "genesis")).setup().get();
        // The second screen opens its own dialog, and waiting for one other than the first keeps
        // the audio screen's dialog from passing this check.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals("Please check wify or 3G.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(other.pDialog.isShowing());
    }

    @Test
    public void onlyTheBackKeyClosesTheListSearchAndStoryScreens() throws Exception {
        Intent story = new Intent().putExtra("bibletype", "jonah").putExtra("audioContent", "<p>Jonah</p>");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AudioStoriesActivity.class,
                LikeActivity.class, SearchActivity.class, StoriesActivity.class)) {
            Activity shown = Robolectric.buildActivity(screen, story).setup().get();
            // A key other than back is ignored, so each screen stays open until back is pressed.
            shown.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(screen.getSimpleName(), shown.isFinishing());
            MenuTest.pressBack(shown);
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
    }

    @Test
    public void aBookWithoutAFeedLeavesAnEmptyList() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AudioStoriesActivity.class, BibleStoriesActivity.class)) {
            // A book with no feed on the host still gets an adapter, so openBook returns; the list
            // has no rows and the screen stays open.
            Activity list = openBook(screen, "ruth");
            assertEquals(0, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
            assertFalse(list.isFinishing());
        }
    }
}
