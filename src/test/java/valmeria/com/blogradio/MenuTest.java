/*
 * Robolectric tests for the two book menus, the rate prompt and the story text screen. Each menu
 * button is pressed and the intent it queues is read back from the shadow activity; dialogs are
 * answered through Screens.press. The rate reminder keeps its counts in the rate_app shared
 * preferences, which carry over between the menus built within one test.
 */
package valmeria.com.blogradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import valmeria.com.biblechildren.R;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The store page that the rate prompt opens and that the share texts begin with.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=valmeria.com.biblechildren";
    /**
     * Paired by index with BOOKS: the button at i must open the book key at i.
     */
    static final int[] BOOK_BUTTONS = {R.id.btn_genesis, R.id.btn_exodus, R.id.btn_numbersanddeuteronomy,
            R.id.btn_joshua, R.id.btn_judges, R.id.btn_ruth, R.id.btn_isumuel, R.id.btn_iisumuel, R.id.btn_kings,
            R.id.btn_ezra, R.id.btn_nehemiah, R.id.btn_esther, R.id.btn_psalms, R.id.btn_proverbs, R.id.btn_daniel,
            R.id.btn_jonah, R.id.btn_thenewtestament};
    /**
     * The bibletype extra values the list screens receive, one for each button in BOOK_BUTTONS.
     */
    static final String[] BOOKS = {"genesis", "exodus", "numbersanddeuteronomy", "joshua", "judges", "ruth",
            "isumuel", "iisumuel", "kings", "ezra", "nehemiah", "esther", "psalms", "proverbs", "daniel", "jonah",
            "thenewtestament"};

    @Test
    public void mainMenuShowsNineteenButtonsWithTheirLabels() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 17 book labels plus the liked and exit buttons make the nineteen buttons the test
        // name counts.
        String[] labels = {"Genesis", "Exodus", "Numbers & Deuteronomy", "Joshua", "Judges", "Ruth", "I Samuel",
                "II Samuel", "Kings", "Ezra", "Nehemiah", "Esther", "Psalms", "Proverbs", "Daniel", "Jonah",
                "The New Testament"};
        for (int i = 0; i < BOOK_BUTTONS.length; i++) {
            assertEquals(labels[i], label(menu, BOOK_BUTTONS[i]));
        }
        assertEquals("Bible stories liked", label(menu, R.id.btn_fav));
        assertEquals("Exit", label(menu, R.id.btn_exit));
    }

    @Test
    public void bookButtonsOpenTheirBookInEitherMenu() {
        checkBookButtons(Robolectric.buildActivity(MainActivity.class).setup().get(), AudioStoriesActivity.class);
        checkBookButtons(Robolectric.buildActivity(BibleMainActivity.class).setup().get(), BibleStoriesActivity.class);
    }

    /**
     * The two menus share button ids but open different list screens, so the expected class is
     * passed in.
     */
    private void checkBookButtons(Activity menu, Class<?> listScreen) {
        for (int i = 0; i < BOOK_BUTTONS.length; i++) {
            menu.findViewById(BOOK_BUTTONS[i]).performClick();
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(listScreen.getName(), opened.getComponent().getClassName());
            assertEquals(BOOKS[i], opened.getStringExtra("bibletype"));
        }
        menu.findViewById(R.id.btn_fav).performClick();
        assertEquals(LikeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAsksToRateYesOpensTheStoreNoCloses() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MainActivity.class, BibleMainActivity.class)) {
            Activity menu = Robolectric.buildActivity(screen).setup().get();
            menu.findViewById(R.id.btn_exit).performClick();
            // In the exit dialog the positive answer opens the store and leaves the menu running;
            // the negative one closes it.
            Screens.press(AlertDialog.BUTTON_POSITIVE);
            assertStoreOpened(menu);
            assertFalse(menu.isFinishing());
            menu.findViewById(R.id.btn_exit).performClick();
            Screens.press(AlertDialog.BUTTON_NEGATIVE);
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void backInTheOtherMenuAsksBeforeClosing() {
        Activity menu = Robolectric.buildActivity(BibleMainActivity.class).setup().get();
        // In BibleMainActivity back is consumed and only asks; the menu finishes after the
        // negative answer.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(menu.isFinishing());
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backRunsTheRateReminder() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = menu.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        // The first back counts one launch and records a non-zero first launch time, then shows
        // the reminder.
        pressBack(menu);
        assertEquals(1, prefs.getLong("launch_count", 0));
        long firstLaunch = prefs.getLong("date_first_launch", 0);
        assertNotEquals(0, firstLaunch);
        // In this dialog the negative answer opens the store and finishes the menu.
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertStoreOpened(menu);
        assertTrue(menu.isFinishing());

        // A second menu raises the count to 2 and keeps the first launch time already stored.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(again);
        assertEquals(2, prefs.getLong("launch_count", 0));
        assertEquals(firstLaunch, prefs.getLong("date_first_launch", 0));
        // The positive answer here opens nothing and only finishes.
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());

        // With dontshowagain set, back must show no new dialog and leave the count at 2.
        prefs.edit().putBoolean("dontshowagain", true).commit();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        pressBack(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, prefs.getLong("launch_count", 0));
    }

    @Test
    public void storyScreenShowsItsTextAndShares() {
        // StoriesActivity reads audioTitle, audioType and audioContent, keys unlike the media
        // screens' extras.
        Intent start = new Intent().putExtra("audioTitle", "The Creation").putExtra("audioType", "Genesis")
                .putExtra("audioContent", "<p>In the beginning</p>");
        Activity story = Robolectric.buildActivity(StoriesActivity.class, start).setup().get();
        assertEquals("The Creation", ((TextView) story.findViewById(R.id.audioTitle)).getText().toString());
        assertEquals("Genesis", ((TextView) story.findViewById(R.id.audioType)).getText().toString());
        // The story text reaches the WebView as base64 and is decoded before the comparison.
        String shown = shadowOf((WebView) story.findViewById(R.id.wv_show_content)).getLastLoadData().data;
        assertEquals("<p>In the beginning</p>", new String(Base64.decode(shown, Base64.DEFAULT)));
        story.findViewById(R.id.share).performClick();
        assertChooserShares(story, STORE);
        story.findViewById(R.id.back).performClick();
        assertTrue(story.isFinishing());
    }

    /**
     * Expects the next started intent to be a chooser that wraps an ACTION_SEND whose text begins
     * with the link.
     */
    static void assertChooserShares(Activity screen, String link) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(link));
    }

    private static void assertStoreOpened(Activity screen) {
        // Reading the intent takes it off the queue, so a later check in the same test sees only
        // newer intents.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    static void pressBack(Activity screen) {
        // Calls onKeyDown directly, so what is tested is the activity's own back handling without
        // any key up.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String label(Activity screen, int id) {
        return ((Button) screen.findViewById(id)).getText().toString();
    }
}
