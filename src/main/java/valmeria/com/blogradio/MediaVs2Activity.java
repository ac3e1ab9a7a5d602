/*
 * Plays one audio story streamed from a remote address while showing its HTML text in a web view,
 * and lets the user seek, mark it as a favorite, share the app and download the file. onCreate
 * reads the story from the launching intent's extras, starts asynchronous preparation of the
 * MediaPlayer and wires the buttons; the prepared listener then records readiness in flagPrepare
 * and starts playback. A main-thread Handler runs a self-reposting task each second to move the
 * seek bar and the time label, and that task must be removed before the player is released and set
 * to null. Downloads run in an AsyncTask that writes into an AudioStories folder on external
 * storage and reports the outcome on the main thread.
 */
package valmeria.com.blogradio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import valmeria.com.biblechildren.R;
import network.NetworkChecker;
import database.FavoriteDb;
import model.AudioItem;
import util.TimeFormatter;

/**
 * Acts as its own seek bar listener; it is also registered as the prepared listener in initAudio,
 * but onCreate replaces that with an anonymous listener right after.
 */
public class MediaVs2Activity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {
    // Media Player
    private String linkAudio, content,type, author;
    private Dialog mDialog;
    /**
     * Result of FavoriteDb.checkFavorite for this id and type; zero means the story is not stored
     * as a favorite, and the like handler reads it again before each toggle.
     */
    private int checkLike;
    private ProgressDialog mProgressDialog;
    private WebView wViewContent;
    /**
     * urlAudio is the remote address, the host root plus the linkAudio extra, used for both
     * playback and download; fileMedia is the local file name built from the title.
     */
    private String urlAudio,fileMedia;
    private String urlHosting = Global.URL_AUDIO_ROOT;
    private MediaPlayer mediaPlayer;
    /**
     * Runs the once-a-second refresh loop of mUpdateTimeTask on the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Receives the readiness checks posted from the polling thread in checkAudioPlay, so the start
     * call runs on the main thread rather than on the polling thread.
     */
    private Handler checkPlayHandler = new Handler();
    /**
     * Keeps the checkAudioPlay loop going; it is cleared when that loop starts playback, and by
     * clearMediaPlayer and showBack.
     */
    private boolean isRunning = true;
    private TimeFormatter utils;
    //Progress of Download file
    private int downloadedSize = 0;
    /**
     * Content length reported by the server, or -1 when the response gives none.
     */
    private int totalSize = 0;
    // Bar Progress
    private SeekBar seekBar;
    private TextView songCurrentDurationLabel, songTotalDurationLabel, audioTitle;
    private ImageView imgLike, imgDownload, imgBack;
    private ImageButton btn_share;
    private ImageView imgPlay;
    private ProgressBar progressBar;
    //Info AudioStory
    private String id, thumbnail, title, stt;

    /*Ads*/
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_media_player);

        /*
        * Initialize Ads
         */
        mAdView = (AdView) findViewById(R.id.adView);
        // A loaded banner is shown; a failed request sets it to GONE rather than invisible, so a
        // failed ad takes no space in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }
        });

        audioTitle = (TextView) findViewById(R.id.txtSongName);
        wViewContent = (WebView) findViewById(R.id.wv_show_content);
        imgPlay = (ImageView) findViewById(R.id.icon_playing_status);
        imgBack = (ImageView) findViewById(R.id.icon_back);
        imgDownload = (ImageView) findViewById(R.id.icon_download);
        imgLike = (ImageView) findViewById(R.id.icon_fav);
        btn_share= (ImageButton) findViewById(R.id.btn_share);

        utils = new TimeFormatter();

        // The launching intent must carry extras, since getExtras returns null otherwise and the
        // reads below would throw.
        Bundle extras = getIntent().getExtras();

        id = extras.getString("id");
        thumbnail = extras.getString("audioThumnailUrl");
        title = extras.getString("audioTitle");
        linkAudio = extras.getString("linkAudio");
        type = extras.getString("type");
        // The content key must be present: a missing key yields null and toString throws.
        content = extras.getString("content").toString();
        // Mediaplayer
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
        songCurrentDurationLabel = (TextView) findViewById(R.id.txtCurrentTime);
        songTotalDurationLabel = (TextView) findViewById(R.id.txtMaxTime);
        // The player is created here, before initAudio resets it and starts preparing it.
        mediaPlayer = new MediaPlayer();
        seekBar.setOnSeekBarChangeListener(this);

        audioTitle.setText(title);

        wViewContent.getSettings().setBuiltInZoomControls(true);
        wViewContent.getSettings().setJavaScriptEnabled(true);

        // Encoding the HTML as base64 lets loadData take it unchanged; in plain mode, characters
        // such as '#' and '%' would have to be percent-encoded. getBytes uses the platform
        // charset, UTF-8 on Android, which matches the declared charset.
        String stringBase64 = Base64.encodeToString(content.getBytes(),Base64.DEFAULT);
        wViewContent.loadData(stringBase64, "text/html;charset=utf-8", "base64");

        /*
        * Get Audio Link
         */
        urlAudio = urlHosting + extras.getString("linkAudio");
        // Example: the title "Story 1" gives "Story 1.mp3" inside the AudioStories folder; path
        // separators in the title are checked by the download task.
        fileMedia = extras.getString("audioTitle") + ".mp3";

        /*
        * Check like Audio
         */
        FavoriteDb db = new FavoriteDb(MediaVs2Activity.this);
        // A nonzero result marks a stored favorite and gets the muted colour, while zero gets red;
        // the like handler keeps the same mapping.
        checkLike = db.checkFavorite(id, type);
        if (checkLike != 0) {
            imgLike.setColorFilter(Color.rgb(143, 107, 111));
        } else {
            imgLike.setColorFilter(Color.rgb(255, 0, 0));
        }

        // The spinner stays visible until the prepared listener hides it.
        progressBar.setVisibility(View.VISIBLE);
        // initAudio already catches every Exception itself; a failed setup leaves the spinner
        // showing and flagPrepare at 0.
        try {
            initAudio(urlAudio);
        } catch (Exception e) {
        }

        // Starts the refresh loop at once, before the player is prepared.
        updateProgressBar();
        // MediaPlayer keeps a single prepared listener, so this replaces the one set in initAudio
        // and is the one that runs once prepareAsync finishes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Setting flagPrepare to 1 lets the play button call start directly and ends the
                // polling in checkAudioPlay.
                flagPrepare = 1;
                long totalDuration = mediaPlayer.getDuration();
                songTotalDurationLabel.setText("" + utils.formatTime(totalDuration));
                progressBar.setVisibility(View.GONE);
                playFlag = true;
                imgPlay.setImageResource(R.drawable.icon_playing_pause);
                mediaPlayer.start();
            }
        });
        /*
        * Click Back image
         */
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showBack();
            }
        });
        /*
        * Click Play image
         */
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on every tap; without a connection the tap only
                // shows a message and leaves the player as it is.
                cnInternet = new NetworkChecker(getApplicationContext());
                isInternetPresent = cnInternet.isConnected();
                playFlag = true;
                if (isInternetPresent) {
                    if (mediaPlayer.isPlaying()) {
                        imgPlay.setImageResource(R.drawable.icon_playing_play);
                        mediaPlayer.pause();
                    } else {
                        imgPlay.setImageResource(R.drawable.icon_playing_pause);// khi bắt đầu chạy
                        // Until preparation finishes, start would hit an unprepared player, so a
                        // background poll waits for flagPrepare instead.
                        if (flagPrepare == 1) {
                            mediaPlayer.start();// khi bắt đầu chạy
                        } else checkAudioPlay();//tiếp tục
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check wify again", Toast.LENGTH_LONG).show();
                }
            }
        });
        /*
       * Click Like image
         */
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteDb db = new FavoriteDb(MediaVs2Activity.this);
                checkLike = db.checkFavorite(id, type);
                // Toggle: zero from the database means the story is not yet a favorite, so it is
                // added; otherwise it is removed by id.
                if (checkLike == 0) {
                    db.addFavorite(new AudioItem(id, thumbnail, title, stt, linkAudio, type, "1", content));
                    imgLike.setColorFilter(Color.rgb(143, 107, 111));
                } else {
                    db.removeFavorite(id);
                    imgLike.setColorFilter(Color.rgb(255, 0, 0));
                }
            }
        });
        /*
        * Click Download image
         */
        imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                String[] permission = {WRITE_EXTERNAL_STORAGE};
                // Request code that comes back to onRequestPermissionsResult, whose case 106
                // resumes the same download.
                int MY_PERMISSIONS_REQUEST = 106;
                // Runtime permissions exist from Android 6.0 (M); the whole check-and-download
                // path sits inside this branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkRequestPermissionReadStorage()) {
                        requestPermissions(permission, MY_PERMISSIONS_REQUEST);
                    } else {
                        File rootPath = Environment.getExternalStorageDirectory();
                        File localFile = new File(rootPath + "/AudioStories/", fileMedia);
                        // An existing file with the same name counts as already downloaded, so
                        // nothing is fetched again.
                        if (!localFile.exists()) {
                            new onlyDownloadFileFromURL().execute(urlAudio);
                        } else {
                            Toast.makeText(getApplicationContext(), "File downloaded", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        /*
        * Click Share
         */
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_via();
            }
        });

        // Timer runs the task below once, on its own background thread.
        Timer timer = new Timer();
        timer.schedule(task, 70000);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh while the user drags, so the task does not pull the thumb back to the
        // playing position.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing the task first keeps a single refresh chain, since updateProgressBar posts
        // another one.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mediaPlayer.getDuration();
        // The progress is on the 0 to 100 scale set in initAudio and is converted to a position in
        // milliseconds within the track's duration for seekTo.
        int currentPosition = utils.toSeekPosition(seekBar.getProgress(), totalDuration);

        mediaPlayer.seekTo(currentPosition);
        updateProgressBar();

    }

    private int seekForwardTime = 5000;
    private int seekBackwardTime = 5000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases the player here, before the default back handling closes the
        // screen; onDestroy then finds mediaPlayer null and skips the release.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.sendEmptyMessageDelayed(0, 0);
            // stop mediaplayer
            clearMediaPlayer();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    * Result of the storage permission request (Android 6.0 and higher)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], final int[] grantResults) {
        // An empty grantResults, which a cancelled request gives, is treated like a denial.
        switch (requestCode) {
            case 106: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File rootPath = Environment.getExternalStorageDirectory();
                    File localFile = new File(rootPath + "/AudioStories/", fileMedia);
                    //Thực hiện tải file
                    if (!localFile.exists()) {
                        new onlyDownloadFileFromURL().execute(urlAudio);
                    } else {
                        Toast.makeText(getApplicationContext(), "File downloaded", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

    /*
* Tải file MediaFile từ server
*/
    private class onlyDownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Runs on the main thread before the background work; the dialog cannot be cancelled by
         * the user, so it stays until it is dismissed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MediaVs2Activity.this);
            mProgressDialog.setMessage("File is downloading");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Only the first argument is used, which is the urlAudio passed to execute.
            String url = params[0];
            Log.e("URL  ", url);

            File rootPath = Environment.getExternalStorageDirectory();
            File localFile = null;
            FileOutputStream fileOutput = null;

            try {
                // The result is ignored; if the folder cannot be made, opening the output stream
                // fails and the catch below reports it.
                createDirIfNotExists("AudioStories");

                File mediaDir = new File(rootPath + "/AudioStories/");
                localFile = new File(mediaDir, fileMedia);
                // The canonical path of the target must lie inside the media folder. Example: the
                // title "../x" gives fileMedia "../x.mp3", whose canonical path resolves to the
                // storage root outside AudioStories/, so the IOException ends the task with
                // "Download failed" before any connection is made.
                if (!localFile.getCanonicalPath().startsWith(mediaDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + fileMedia);
                }

                URL urlMedia = new URL(url);
                HttpURLConnection c = (HttpURLConnection) urlMedia.openConnection();
                c.setRequestMethod("GET");
                // A plain GET request with no request body.
                c.setDoOutput(false);
                c.connect();

                InputStream inputStream = c.getInputStream();
                // The output file is created only after the connection succeeds, so a failed
                // connect leaves no file behind.
                fileOutput = new FileOutputStream(localFile);

                totalSize = c.getContentLength();
                Log.e("TotalSize  ", String.valueOf(totalSize));

                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                if (downloadedSize >= totalSize) {
                    mProgressDialog.dismiss();
                }
                // read returns -1 at the end of the stream, which ends the loop; each chunk is at
                // most 1024 bytes.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize = downloadedSize + bufferLength;
                }

                fileOutput.flush();
                fileOutput.close();
                inputStream.close();
                return null;
            } catch (Exception e) {
                // Any failure, including a rejected file name, falls through to the failure result
                // below.
                Log.e("Error: Download file  ", String.valueOf(e.getMessage()));
                // A transfer that broke off leaves a partial file, which would count as downloaded.
                if (fileOutput != null) {
                    // fileOutput is set only once the file is open, so a null stream means nothing
                    // reached the disk.
                    localFile.delete();
                }
            }
            return "Download failed";
        }

        @Override
        protected void onPostExecute(String error) {
            // The dialog is dismissed before either outcome is reported.
            mProgressDialog.dismiss();
            // doInBackground returns null only when the download succeeded.
            if (error != null) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Download successful", Toast.LENGTH_LONG).show();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MediaVs2Activity.this);
            alertDialog.setMessage("Please check forder 'AudioStories' in Internal storage to see file have just downloaded");
            alertDialog.setCancelable(true);
            alertDialog.show();
        }

    }

    /*
    * Begin MediaPlayer
    * */
    private Boolean isInternetPresent = false;
    private Boolean playFlag = false;
    /**
     * Rebuilt on each play tap to read the current connectivity.
     */
    private NetworkChecker cnInternet;
    private int flagPrepare = 0;//when audio prepared = 1

    /**
     * Points the player at linkMedia and starts asynchronous preparation; it declares exceptions
     * but catches them all, so a caller sees a failure only as a prepared listener that never
     * runs.
     */
    public void initAudio(String linkMedia)
            throws IllegalArgumentException, SecurityException, IllegalStateException {

        try {
            // reset returns the player to the idle state, so setDataSource is allowed even when
            // the player was used before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(linkMedia);
            mediaPlayer.setOnPreparedListener(this);
            // prepareAsync returns at once; the prepared listener runs when the source is ready.
            mediaPlayer.prepareAsync();
            seekBar.setProgress(0);
            // The seek bar works in percent (0 to 100), matching toProgress in the
            // refresh task.
            seekBar.setMax(100);

            Log.d("URLAU", "playAudioFromURL: " + linkMedia);
        } catch (IllegalArgumentException a) {
            a.printStackTrace();
            Log.d("NHV", "playAudioFromURL 1: " + a.toString());
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            Log.d("NHV", "playAudioFromURL 2: " + e1.toString());
        } catch (IOException e1) {
            e1.printStackTrace();
            Log.d("NHV", "playAudioFromURL 3: " + e1.toString());
        } catch (Exception e) {
            Log.d("NHV", "playAudioFromURL 4: " + e.toString());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    /**
     * Polls once a second on a worker thread, posting each check to the main thread; the first
     * check that sees flagPrepare at 1 starts playback and clears isRunning, which ends the loop
     * after its current sleep.
     */
    private void checkAudioPlay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        Thread.sleep(1000);
                        checkPlayHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (flagPrepare == 1) {
                                    mediaPlayer.start();
                                    isRunning = false;
                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }).start();
    }

    /**
     * The null check lets this run again after a release, which happens when both the back key and
     * onDestroy call it.
     */
    private void clearMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // Stops the checkAudioPlay loop so that it posts no further starts to a released
                // player.
                isRunning = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
        }
        // After this, anything that reads mediaPlayer, such as mUpdateTimeTask, would fail, so
        // callers remove that task first.
        mediaPlayer = null;
    }

    /** The screen is gone, whichever way it was left: stop the refresh and release the player. */
    @Override
    public void onDestroy() {
        // The refresh task must be removed before clearMediaPlayer sets to null the player it
        // reads.
        mHandler.removeCallbacks(mUpdateTimeTask);
        clearMediaPlayer();
        super.onDestroy();
    }
    /*
    * End MediaPlayer
    * */


    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // The first refresh runs one second later and each run then reposts itself, so the loop
        // lasts until removeCallbacks; calling this again without removing the task first would
        // run two loops.
        mHandler.postDelayed(mUpdateTimeTask, 1000);
    }

    /**
     * Runnable that refreshes the current time label and the seek bar
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // Both values are in milliseconds.
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Displaying time completed playing
            songCurrentDurationLabel.setText("" + utils.formatTime(currentDuration));

            // Updating progress bar
            int progress = utils.toProgress(currentDuration, totalDuration);
            Log.d("NHV progess", "" + progress);
            seekBar.setProgress(progress);

            // Running again after 1000 milliseconds
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Pauses, stops the refresh and the polling loop, then leaves through showAdPopup; onDestroy
     * releases the player.
     */
    public void showBack() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.sendEmptyMessageDelayed(0, 0);
        try {
            isRunning = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.pause();
            }
            // showAdPopup finishes the activity whether or not an ad is shown.
            showAdPopup();
        } catch (Exception e) {
            mediaPlayer.pause();
        }
    }
    private void showAdPopup() {
        Random rd = new Random();
        // nextInt(99) yields 0 to 98, and the ad shows only for 1 to 19, which is 19 of the 99
        // values or about 19 percent of the time, and only when the interstitial exists and is
        // loaded.
        int randAd = rd.nextInt(99);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (randAd > 0 && randAd < 20) {
                mInterstitialAd.show();
            }
        }
        closeActivity();
    }
    private void closeActivity() {
        finish();
    }
    /*
    * Check Storage Permission
    * */
    public Boolean checkRequestPermissionReadStorage() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    /*
* Create dir save MediaFile
*/
    public boolean createDirIfNotExists(String path) {
        // Returns false only when the folder was missing and mkdirs failed; a folder that already
        // exists counts as success.
        boolean ret = true;
        String sdpath = Environment.getExternalStorageDirectory().getPath();
        // The path is relative to the external storage root, so "AudioStories" gives the
        // AudioStories folder directly under that root.
        File file = new File(sdpath, path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("NHV :: ", "Problem creating Image folder");
                ret = false;
            } else {
                Log.e("NHV :: ", "Folder created success");
            }
        } else {
            Log.e("NHV :: ", "Folder is  existing");
        }
        return ret;
    }
    /*
    * Task scheduled 70 seconds after start; it does nothing
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
        }
    };
    /*
    * share app
     */
    public void share_via() {
        // The chooser lets the user pick the receiving app each time, even when a default app is
        // set.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Audio Bible Stories");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=valmeria.com.biblechildren\nI love this app, GOOD Bless For You");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
