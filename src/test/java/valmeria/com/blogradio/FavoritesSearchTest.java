/*
 * Robolectric tests for the liked-stories screen and the search screen, reached through the main
 * menu and the book list screens. Stories get into the store by opening a book list with
 * StoryListTest.openBook, and likes by pressing a row's heart; the tests then read FavoriteDb and
 * the intents each screen starts. Search lists every stored story, so its counts depend on which
 * books a test opened first.
 */
package valmeria.com.blogradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import database.FavoriteDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valmeria.com.biblechildren.R;

@RunWith(RobolectricTestRunner.class)
public class FavoritesSearchTest {
    @Rule
    public Screens.Host host = new Screens.Host();

    /** Presses the button and starts SearchActivity with the intent the button sent. */
    static Activity follow(Activity from, int button) {
        from.findViewById(button).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void likedStoriesAreListedAndTheirHeartTogglesThem() throws Exception {
        Activity genesis = StoryListTest.openBook(AudioStoriesActivity.class, "genesis");
        // Likes rows 0 and 2 of genesis, so the liked screen lists two stories; its row 1 is the
        // third genesis story, id 103.
        StoryListTest.row(genesis, 0).findViewById(R.id.blogradioFavorite).performClick();
        StoryListTest.row(genesis, 2).findViewById(R.id.blogradioFavorite).performClick();
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_fav).performClick();
        Activity liked = Robolectric.buildActivity(LikeActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();

        assertEquals("Bible stories liked", ((TextView) liked.findViewById(R.id.audioType)).getText().toString());
        ListView list = liked.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = StoryListTest.row(liked, 1);
        assertEquals("Joseph and His Brothers", ((TextView) row.findViewById(R.id.blogradioTitle)).getText().toString());
        View heart = row.findViewById(R.id.blogradioFavorite);
        // Opened on the liked screen's context, so it reads the same database file the heart
        // writes to.
        FavoriteDb db = new FavoriteDb(liked);
        // In this list a press on a liked story's heart removes it and greys the heart; a second
        // press adds it back and turns the heart red.
        heart.performClick();
        assertEquals(0, db.checkFavorite("103", "genesis"));
        assertEquals(StoryListTest.GREY, StoryListTest.tint(heart));
        heart.performClick();
        assertEquals(1, db.checkFavorite("103", "genesis"));
        assertEquals(StoryListTest.RED, StoryListTest.tint(heart));

        // The row click must carry id, audio link and story text on to MediaActivity.
        shadowOf(list).performItemClick(1);
        Intent media = shadowOf(liked).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        assertEquals("103", media.getStringExtra("id"));
        assertEquals("genesis3.mp3", media.getStringExtra("linkAudio"));
        assertTrue(media.getStringExtra("content").contains("Joseph forgave"));
        liked.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(liked).getNextStartedActivity().getAction());
        liked.findViewById(R.id.back).performClick();
        assertTrue(liked.isFinishing());
    }

    @Test
    public void searchFindsEveryStoredStoryByAnyPartOfItsTitle() throws Exception {
        // Opening genesis then exodus stores both books, and the five search rows are the stories
        // of the two together.
        StoryListTest.openBook(AudioStoriesActivity.class, "genesis");
        Activity search = follow(StoryListTest.openBook(BibleStoriesActivity.class, "exodus"), R.id.search);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        assertEquals(5, results.getAdapter().getItemCount());

        EditText query = search.findViewById(R.id.txt_search_title);
        // "tHe" matches three titles, so matching ignores case; while the field has text the
        // search icon is gone and the clear icon shows.
        query.setText("tHe");
        assertEquals(3, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.img_search).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_clean).getVisibility());
        query.setText("red sea");
        assertEquals(1, results.getAdapter().getItemCount());
        // Clearing empties the field and brings back all five rows and the first icon states.
        search.findViewById(R.id.img_clean).performClick();
        assertEquals("", query.getText().toString());
        assertEquals(5, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.img_clean).getVisibility());

        query.setText("noah");
        // Waits until the row at position 0 is bound with "Noah's Ark" before clicking it.
        Screens.waitFor(() -> results.findViewHolderForAdapterPosition(0) != null
                && "Noah's Ark".equals(((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString()));
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent media = shadowOf(search).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), media.getComponent().getClassName());
        assertEquals("102", media.getStringExtra("id"));
        // Id 102 with stt 2 is the second genesis story.
        assertEquals("2", media.getStringExtra("stt"));
        assertEquals("genesis2.mp3", media.getStringExtra("linkAudio"));
        search.findViewById(R.id.icon_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void anEmptyStoreGivesAnEmptySearchList() {
        // Only the ruth list is opened, and the test expects that to leave the store with no rows
        // to search.
        Activity search = follow(Robolectric.buildActivity(AudioStoriesActivity.class,
                new Intent().putExtra("bibletype", "ruth")).setup().get(), R.id.search);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
