/*
 * Robolectric tests run against both media screens in turn, with ShadowMediaPlayer standing in for
 * the audio and a local test host serving the mp3 downloads. Each test registers a fake track of
 * 125000 ms, starts the screen with the extras a list would send and then advances the main looper
 * clock to drive preparation, playback and the time labels. Playback, pause, the offline case, the
 * favourite heart, the download path with its permission and failure cases, and closing are
 * checked on each screen.
 */
package valmeria.com.blogradio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import database.FavoriteDb;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import model.AudioItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import valmeria.com.biblechildren.R;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Every test that loops over this list must pass on both screens.
     */
    static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MediaActivity.class, MediaVs2Activity.class);
    static final String AUDIO = Global.URL_AUDIO_ROOT + "genesis1.mp3";

    @Rule
    public Screens.Host host = new Screens.Host();

    static Activity open(Class<? extends Activity> screen, String title, int preparationMs) {
        return start(screen, title, "genesis1.mp3", preparationMs).get();
    }

    static ActivityController<? extends Activity> start(Class<? extends Activity> screen, String title, String mp3, int preparationMs) {
        // The shadow player needs media info registered for a data source before it can prepare
        // it; 125000 ms is the track length and preparationMs how long preparation takes on the
        // looper clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Global.URL_AUDIO_ROOT + mp3), new ShadowMediaPlayer.MediaInfo(125000, preparationMs));
        // Extra keys as the media screens read them, including the audioThumnailUrl spelling.
        Intent start = new Intent().putExtra("id", "101").putExtra("audioTitle", title).putExtra("type", "genesis")
                .putExtra("audioThumnailUrl", "thumbnail/genesis1.png").putExtra("linkAudio", mp3)
                .putExtra("content", "<p>In the beginning</p>");
        // setup runs create, start and resume, so the screen has begun preparing the player when
        // this returns.
        return Robolectric.buildActivity(screen, start).setup();
    }

    static MediaPlayer player(Activity media) {
        // Reads the screen's private mediaPlayer field by reflection, as no getter is offered.
        return ReflectionHelpers.getField(media, "mediaPlayer");
    }

    static void idleFor(long ms) {
        // Moves the paused main looper clock forward, running everything due in that span, which
        // is how preparation and playback time pass in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int icon(Activity media) {
        // Identifies the play button's current drawable by the resource id it was made from.
        return shadowOf(((ImageView) media.findViewById(R.id.icon_playing_status)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity media, int id) {
        return ((TextView) media.findViewById(id)).getText().toString();
    }

    static int pauseIcon(Activity media) {
        // The two screens use different pause drawables, so assertions pick the one for the screen
        // under test.
        return media instanceof MediaActivity ? R.drawable.ic_pause_circle_filled : R.drawable.icon_playing_pause;
    }

    @Test
    public void openingPlaysTheStoryAndTheTimeFollows() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity media = open(screen, "The Creation", 500);
            assertEquals("The Creation", text(media, R.id.txtSongName));
            String page = shadowOf((WebView) media.findViewById(R.id.wv_show_content)).getLastLoadData().data;
            // The screen hands the story text to the WebView as base64, so the test decodes it
            // before comparing.
            assertEquals("<p>In the beginning</p>", new String(Base64.decode(page, Base64.DEFAULT)));
            MediaPlayer player = player(media);
            assertEquals(DataSource.toDataSource(AUDIO), shadowOf(player).getDataSource());
            idleFor(500);
            // 125000 ms is 125 s, which is 2 minutes 5 seconds, shown as "2:05".
            assertEquals("2:05", text(media, R.id.txtMaxTime));
            assertEquals(pauseIcon(media), icon(media));
            assertTrue(player.isPlaying());
            idleFor(3500);
            // 3500 ms played shows as "0:03", as the seconds are cut off, not rounded.
            assertEquals("0:03", text(media, R.id.txtCurrentTime));
            SeekBar seekBar = media.findViewById(R.id.seekBar);
            // Progress is a percentage: 3500 * 100 / 125000 = 2.8, truncated to 2.
            assertEquals(2, seekBar.getProgress());
            seekBar.setProgress(50);
            ((SeekBar.OnSeekBarChangeListener) media).onStopTrackingTouch(seekBar);
            shadowOf(Looper.getMainLooper()).idle();
            // 50 percent of 125000 ms is 62500 ms.
            assertEquals(62500, player.getCurrentPosition());
        }
    }

    @Test
    public void thePlayButtonPausesResumesAndWaitsForThePlayer() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity media = open(screen, "The Creation", 500);
            idleFor(500);
            MediaPlayer player = player(media);
            // A press while playing pauses and shows the play icon; a second press resumes and
            // shows pause again.
            media.findViewById(R.id.icon_playing_status).performClick();
            assertFalse(player.isPlaying());
            assertEquals(media instanceof MediaActivity ? R.drawable.ic_play_circle_filled : R.drawable.icon_playing_play, icon(media));
            media.findViewById(R.id.icon_playing_status).performClick();
            assertTrue(player.isPlaying());
            assertEquals(pauseIcon(media), icon(media));

            // With 3000 ms of preparation the press arrives before the player is ready, so the
            // icon turns to pause but playback waits until preparation ends.
            Activity early = open(screen, "The Creation", 3000);
            early.findViewById(R.id.icon_playing_status).performClick();
            assertEquals(pauseIcon(early), icon(early));
            assertFalse(player(early).isPlaying());
            idleFor(3000);
            Screens.waitFor(() -> player(early).isPlaying());
        }
    }

    @Test
    public void withoutNetworkThePlayButtonAsksForIt() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity media = open(screen, "The Creation", 500);
            // After going offline, pressing play must give the network toast instead of touching
            // the player.
            Screens.goOffline();
            media.findViewById(R.id.icon_playing_status).performClick();
            assertEquals("Please check wify again", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        // A helper on the application context sees the same database the screens write.
        FavoriteDb db = new FavoriteDb(Screens.context());
        for (Class<? extends Activity> screen : SCREENS) {
            Activity media = open(screen, "The Creation", 500);
            ImageView heart = media.findViewById(R.id.icon_fav);
            // On the media screens red means not a favourite; pressing stores the story and greys
            // the heart.
            assertEquals(StoryListTest.RED, StoryListTest.tint(heart));
            heart.performClick();
            assertEquals(1, db.checkFavorite("101", "genesis"));
            assertEquals(StoryListTest.GREY, StoryListTest.tint(heart));
            // The liked row keeps the audio link and story text from the starting intent.
            AudioItem liked = db.getLikedStories().get(0);
            assertEquals("genesis1.mp3", liked.getLinkAudio());
            assertEquals("<p>In the beginning</p>", liked.getContent());
            // A fresh screen for the same id and type finds it stored and opens with a grey heart.
            assertEquals(StoryListTest.GREY, StoryListTest.tint(open(screen, "The Creation", 500).findViewById(R.id.icon_fav)));
            heart.performClick();
            assertEquals(0, db.checkFavorite("101", "genesis"));
            assertEquals(StoryListTest.RED, StoryListTest.tint(heart));
        }
    }

    @Test
    public void downloadSavesTheMp3UnderAudioStories() throws Exception {
        // With read permission already granted the download starts without a permission request.
        shadowOf(Screens.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The expected bytes are the file the test host serves for genesis1.mp3.
        byte[] mp3 = Files.readAllBytes(new File("stubs/audio-host/app/audio/biblechildrens/audiofile/genesis1.mp3").toPath());
        for (Class<? extends Activity> screen : SCREENS) {
            String title = screen.getSimpleName();
            Activity media = open(screen, title, 500);
            // Clears earlier toasts so the wait below cannot match a stale one.
            ShadowToast.reset();
            media.findViewById(R.id.icon_download).performClick();
            Screens.waitFor(() -> "Download successful".equals(ShadowToast.getTextOfLatestToast()));
            // The file is named after the story title and placed in AudioStories under external
            // storage.
            File saved = new File(Environment.getExternalStorageDirectory(), "AudioStories/" + title + ".mp3");
            assertArrayEquals(mp3, Files.readAllBytes(saved.toPath()));
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("AudioStories"));
            // A second press on a story already saved gives "File downloaded" at once.
            media.findViewById(R.id.icon_download).performClick();
            assertEquals("File downloaded", ShadowToast.getTextOfLatestToast());

            // A title with a parent-directory step must fail the download and leave no file beside
            // the AudioStories folder.
            Activity outside = open(screen, "../" + title, 500);
            ShadowToast.reset();
            outside.findViewById(R.id.icon_download).performClick();
            Screens.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(new File(Environment.getExternalStorageDirectory(), title + ".mp3").exists());
        }
    }

    @Test
    public void aFailedDownloadIsSaidAndLeavesNoFile() throws Exception {
        shadowOf(Screens.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Serves a 200 response, writes 4096 bytes and then throws, so the download breaks partway
        // through.
        host.server.createContext("/app/audio/biblechildrens/audiofile/cut.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new java.io.IOException("connection lost");
        });
        for (Class<? extends Activity> screen : SCREENS) {
            // missing.mp3 has no handler on the host, so its request fails outright; cut.mp3 fails
            // after some bytes, and neither may leave a partial file behind.
            for (String mp3 : Arrays.asList("missing.mp3", "cut.mp3")) {
                String title = screen.getSimpleName() + mp3;
                Activity media = start(screen, title, mp3, 500).get();
                ShadowToast.reset();
                media.findViewById(R.id.icon_download).performClick();
                Screens.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(mp3, new File(Environment.getExternalStorageDirectory(), "AudioStories/" + title + ".mp3").exists());
            }
        }
    }

    @Test
    public void downloadAsksForStorageAndARefusalIsSaid() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity media = open(screen, screen.getSimpleName(), 500);
            media.findViewById(R.id.icon_download).performClick();
            // Without storage permission the press only asks for it, with request code 106.
            assertEquals(106, shadowOf(media).getLastRequestedPermission().requestCode);
            // A denial gives the "Permission denied" toast; a later grant on the same code goes
            // ahead with the download.
            media.onRequestPermissionsResult(106, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            media.onRequestPermissionsResult(106, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            Screens.waitFor(() -> "Download successful".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(new File(Environment.getExternalStorageDirectory(), "AudioStories/" + screen.getSimpleName() + ".mp3").exists());
        }
    }

    @Test
    public void backPausesOrReleasesThePlayerAndCloses() {
        for (Class<? extends Activity> screen : SCREENS) {
            ActivityController<? extends Activity> shown = start(screen, "The Creation", "genesis1.mp3", 500);
            Activity media = shown.get();
            idleFor(500);
            // A volume key must not close the screen or stop playback.
            media.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(media.isFinishing());
            idleFor(3500);
            assertEquals("0:03", text(media, R.id.txtCurrentTime));
            MediaPlayer played = player(media);
            // The back icon stops playback and finishes; only destroying the activity moves the
            // player to END, which means released.
            media.findViewById(R.id.icon_back).performClick();
            assertFalse(played.isPlaying());
            assertTrue(media.isFinishing());
            shown.destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());

            Activity other = open(screen, "The Creation", 500);
            MediaPlayer player = player(other);
            // The hardware back key releases the player straight away as well as finishing.
            other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertTrue(other.isFinishing());
        }
    }

    @Test
    public void theOtherMediaScreenSharesTheStoreLink() {
        Activity media = open(MediaVs2Activity.class, "The Creation", 500);
        // Only MediaVs2Activity has this share button, and it shares the store link.
        media.findViewById(R.id.btn_share).performClick();
        MenuTest.assertChooserShares(media, MenuTest.STORE);
    }
}
