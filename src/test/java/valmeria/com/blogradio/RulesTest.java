/*
 * Checks three helpers without opening a screen: the favourite store, the time formatter, and the
 * image loader, whose requests reach the files the host rule serves.
 */
package valmeria.com.blogradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import database.FavoriteDb;

import model.AudioItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import util.TimeFormatter;

import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.files.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Rule
    public Screens.Host host = new Screens.Host();

    @Test
    public void theStoreKeepsFavouritesApartFromStoredStories() {
        FavoriteDb db = new FavoriteDb(Screens.context());
        AudioItem creation = new AudioItem("1", "t.png", "The Creation", "1", "a.mp3", "genesis", "0", "<p>x</p>");
        db.addStory(creation);
        assertEquals(1, db.getStoryCount("1", "genesis"));
        assertEquals(0, db.getStoryCount("1", "exodus"));
        // A stored story is not a liked one, so checkFavorite stays 0 until addFavorite is called.
        assertEquals(0, db.checkFavorite("1", "genesis"));
        db.addFavorite(creation);
        db.addFavorite(new AudioItem("1", "t.png", "Baby Moses", "1", "b.mp3", "exodus", "1"));
        assertEquals(1, db.checkFavorite("1", "genesis"));
        // getLikedStories counts the two liked rows, while getAllFavorites returns only the one
        // story added by addStory, with its content kept.
        assertEquals(2, db.getLikedStories().size());
        assertEquals(1, db.getAllFavorites().size());
        assertEquals("<p>x</p>", db.getAllFavorites().get(0).getContent());
        // Both liked rows share id "1", so removing by id drops both (2 to 0) and leaves the
        // stored story alone.
        db.removeFavorite("1");
        assertEquals(0, db.getLikedStories().size());
        assertEquals(1, db.getStoryCount("1", "genesis"));
    }

    @Test
    public void timeLabelsAndSeekPositions() {
        TimeFormatter time = new TimeFormatter();
        assertEquals("0:00", time.formatTime(0));
        // Milliseconds are cut to whole seconds: 65999 ms is 65 s, shown as 1:05, and an hour or
        // more adds an hours field.
        assertEquals("1:05", time.formatTime(65999));
        assertEquals("59:59", time.formatTime(3599000));
        assertEquals("1:02:05", time.formatTime(3725000));
        // Progress is a percentage of the duration (30000 of 120000 gives 25), and a seek position
        // is that share of it (50 of 125000 gives 62500); a zero duration yields 0 both ways.
        assertEquals(25, time.toProgress(30000, 120000));
        assertEquals(100, time.toProgress(125000, 125000));
        assertEquals(0, time.toProgress(5000, 0));
        assertEquals(62500, time.toSeekPosition(50, 125000));
        assertEquals(0, time.toSeekPosition(50, 0));
    }

    @Test
    public void aFetchedImageReplacesThePlaceholderAndAFailedOneKeepsIt() throws Exception {
        ImageView found = new ImageView(Screens.context());
        // The placeholder is set at once and the fetched image replaces it later, so the test
        // waits for a different drawable.
        new ImageLoader(Screens.context()).displayImage(Global.HOST_URL + "thumbnail/jonah1.png", R.drawable.ic, found);
        Drawable placeholder = found.getDrawable();
        Screens.waitFor(() -> found.getDrawable() != placeholder);

        ImageView missing = new ImageView(Screens.context());
        new ImageLoader(Screens.context()).displayImage(Global.HOST_URL + "thumbnail/none.png", R.drawable.ic, missing);
        Drawable kept = missing.getDrawable();
        // The host answers a missing file with 404, and the loader logs this under its tag, naming
        // the file, while the same placeholder object stays shown.
        Screens.waitFor(() -> ShadowLog.getLogsForTag("ImageLoader").stream().anyMatch(log -> log.msg.contains("none.png")));
        assertSame(kept, missing.getDrawable());
    }
}
