/*
 * Plays one audio item passed in through intent extras, streaming it from Global.URL_AUDIO_ROOT
 * plus the item's link. Alongside it shows the item's HTML content in a WebView, offers a favorite
 * toggle backed by FavoriteDb, and can download the file to an AudioStories folder on external
 * storage. onCreate reads the extras, starts asynchronous preparation and a once-a-second progress
 * loop on uiHandler, and the prepared listener starts playback; the seek bar stops and restarts
 * that loop around each seek. Starting and shutting down playback share preparedState and
 * keepWaiting with a polling thread. A banner and an interstitial are loaded at start, and leaving
 * through the back icon or back key may show the interstitial before finish.
 */
package valmeria.com.blogradio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import util.TimeFormatter;

import network.NetworkChecker;

import database.FavoriteDb;

import model.AudioItem;

import valmeria.com.biblechildren.R;

@SuppressLint({"NewApi", "SetJavaScriptEnabled", "InflateParams"})
public class MediaActivity extends AppCompatActivity implements OnSeekBarChangeListener, OnPreparedListener {

	
	// Both unit ids come from Global: adUnitId feeds the banner in loadAd, interstitialUnitId
	// feeds loadInterstitial.
	private static final String adUnitId = Global.AD_UNIT_ID;
	private static String interstitialUnitId=Global.ADMOD_FULLSCREEN;
	
	private AdView adView;
	private LinearLayout adContainer;
	
	// Holds the loaded interstitial until it is used; the callbacks in loadInterstitial set it
	// back to null on load failure, show failure or dismissal, so a shown ad is not offered again.
	private InterstitialAd interstitialAd;
	private TextView songNameText;
	private WebView contentWebView;
	private MediaPlayer mediaPlayer;
	private ProgressBar loadingBar;
	private SeekBar seekBar;
	private String audioUrl;
	private ImageView playStatusIcon;
	private ImageView backIcon;
	private ImageView downloadIcon;
	private ImageView favIcon;
	private TextView currentTimeText;
	private TextView maxTimeText;
	private TimeFormatter timeFormatter;
	private String fileName;
	private NetworkChecker networkChecker;
	private String audioId;
	private String audioTitle;
	private String sttNumber;
	private String audioLink;
	private String audioThumbUrl;
	private String audioType;
	private String audioContent;
	// Prefix joined with the linkAudio extra to form audioUrl, which is used both for streaming
	// and for the download.
	private String baseUrl = Global.URL_AUDIO_ROOT;
	// Download progress dialog
	private ProgressDialog progressDialog;


	// start UI tasks handler 
	private Handler uiHandler = new Handler();
	// Both handlers are created with the activity on the main thread, so runnables posted to them,
	// including those from the polling thread in startPlaybackWhenReady, run on the UI thread
	// where the MediaPlayer is touched.
	private Handler waitHandler = new Handler();
	// Keeps the polling loop in startPlaybackWhenReady alive; it is cleared there once playback
	// starts, and by releasePlayer and stopAndExit so the thread ends when playback is torn down.
	private boolean keepWaiting = true;
	private int downloadedBytes = 0;
	private int totalBytes = 0;
	private int skipForwardMs = 5000;
	private int skipBackMs = 5000;
	private int favoriteStatus;
	private Boolean networkAvailable=false, hasStarted=false;
	// 0 until the prepared listener in onCreate sets it to 1; the play button and the polling loop
	// call start() only once it is 1, because starting an unprepared MediaPlayer is an illegal
	// state.
	private int preparedState =0;


	// Used when play is tapped before preparation finishes. A background thread wakes every second
	// and posts a check to waitHandler, so the check itself runs on the UI thread. The first check
	// that finds preparedState at 1 starts playback and clears keepWaiting, which ends the loop.
	private void startPlaybackWhenReady()
	{

		new Thread(new Runnable(){
			public void run(){
				while (keepWaiting){
					try {
						Thread.sleep(1000);
						waitHandler.post(new Runnable(){
							public void run() {
								if (preparedState==1){
									mediaPlayer.start();
									keepWaiting=false;
								}
							}
						});				
					} catch (Exception e) {}
				}
			}
		}).start();
	}

	// Stops the poller, pauses and releases the player, and leaves mediaPlayer null; with a null
	// player only the null assignment happens. Callers must remove progressUpdater first, since it
	// dereferences mediaPlayer every second.
	private void releasePlayer()
	{
		if (mediaPlayer!=null){
			try {
				keepWaiting=false;
				// The result is discarded; on a player in an invalid state this call throws
				// IllegalStateException, which sends control to the catch block.
				mediaPlayer.isPlaying();
				mediaPlayer.pause();

			} catch (Exception e) {
				mediaPlayer.pause();
			}
			mediaPlayer.release();
		}
		mediaPlayer=null;  
	}

	// Converts the container's pixel width to density-independent pixels for an anchored adaptive
	// banner: a 1080 px container at density 2.75 gives 392.7, which the cast truncates to 392 dp.
	private  AdSize getAdSize() {
		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = adContainer.getWidth();

		// If the ad hasn't been laid out, default to the full screen width
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / density);


		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	// Runs from a runnable posted to adContainer in onCreate, so the container has normally been
	// laid out and getAdSize can read its width; any earlier child is removed before the new
	// banner goes in.
	private void loadAd() {

		// Create the banner ad view
		adView = new AdView(this);
		adView.setAdUnitId(adUnitId);


		// Place it in the layout so it stays visible
		adContainer.removeAllViews();
		adContainer.addView(adView);


		final AdSize adsize= getAdSize();



		adView.setAdSize(adsize );

		AdRequest adRequest = new AdRequest.Builder().build();


		adView.loadAd(adRequest);
	}
	// nextInt(99) yields 0 to 98, and only 1 through 54 pass the test, so a loaded interstitial is
	// shown on 54 of 99 draws. The activity finishes either way, and with no ad loaded it simply
	// finishes.
	private void showInterstitialAndFinish() {
		int n = 0;
		Random rand = new Random();
		n = rand.nextInt(99);

		if (interstitialAd != null && n > 0 && n< 55) {
			interstitialAd.show(this);
		} 
		finish();
	}
	//*****************************************
	// Checking to see if the Android system has storage permission (true or false)
	//*********************************************
	public Boolean hasStoragePermission(){
		// Check whether the permission is granted
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
		// Test wether or not (true or false)
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	// Creates the named folder directly under the external storage root when it is absent and
	// reports whether it exists afterwards; mkdirs also creates missing parents and returns false
	// if creation fails.
	public boolean createDownloadDirectory(String newDirectoryName){        
		// Checking
		boolean fileCreated = false;

		// Get the path to external storage
		String rootDirectory = Environment.getExternalStorageDirectory().getPath();

		// Make file complete with path
		File newDirectory = new File(rootDirectory, newDirectoryName);

		// Testing for the file
		if(newDirectory.exists()){
			fileCreated = true;
		}else{ 
			// If the file dosn't exist let's make it
			fileCreated = newDirectory.mkdirs(); 
		}

		// Return the results
		return fileCreated;

	}


	// Preparation and initiation of the media file
	public void prepareAudio(String audioUrl) {
		// Resets the player so a fresh data source can be set, then prepares asynchronously.
		// Completion is reported on the main looper, so the listener installed right after this
		// call in onCreate replaces the activity's empty onPrepared before it can fire. If
		// anything throws, preparation never completes, preparedState stays 0 and the loading bar
		// stays visible.
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioUrl); 
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.prepareAsync();
			seekBar.setProgress(0);
			// The seek bar works on a 0 to 100 scale; progressUpdater and onStopTrackingTouch
			// convert between it and milliseconds through timeFormatter.
			seekBar.setMax(100);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	// Requests one interstitial when the activity starts; showInterstitialAndFinish falls back to
	// a plain finish whenever the reference has been cleared by one of these callbacks.
	public void loadInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().build();


		InterstitialAd.load(MediaActivity.this,
				interstitialUnitId, adRequest, new InterstitialAdLoadCallback() {

			@Override
			public void onAdLoaded( @NonNull InterstitialAd ad) {
				// The interstitialAd reference will be null until
				// an ad is loaded.
				interstitialAd = ad;


				ad.setFullScreenContentCallback(new FullScreenContentCallback() {

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						interstitialAd = null;

					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						interstitialAd = null;


					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.

					}
				});
			}


			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// Handle the error

				interstitialAd = null;

			}
		});
	}


	// Handles the back icon: it stops the progress loop and the poller, pauses playback, then may
	// show the interstitial and finishes. The player is not released here; onDestroy does that
	// through releasePlayer when the activity is torn down.
	public void stopAndExit() {

		uiHandler.removeCallbacks(progressUpdater);
		// force the updates
		uiHandler.sendEmptyMessageDelayed(0, 0);

		try {
			keepWaiting=false;
			mediaPlayer.isPlaying();
			mediaPlayer.pause();
			showInterstitialAndFinish();
		} catch (Exception e) {
			mediaPlayer.pause();			
		}


	}

	// The first tick comes one second later; progressUpdater then reposts itself every second
	// until removeCallbacks stops it.
	public void startProgressUpdates() {

		uiHandler.postDelayed(progressUpdater, 1000);
	}



	// ***************************************
	// Create and display component
	// **************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_media_player);


		// Initialize the Google Mobile Ads SDK on a background thread.
		MobileAds.initialize(
				this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus){}});


		// Registers the listed device as a test device; this is applied before loadInterstitial
		// and the posted loadAd send their requests.
		RequestConfiguration configuration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(Arrays.asList("ABCDEF012345"))
						.build();
		MobileAds.setRequestConfiguration(configuration);

		adContainer = (LinearLayout) findViewById(R.id.admodLayout);


		adContainer.post(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		});

		loadInterstitial();


		// Get reference to UI widgets
		songNameText = (TextView) findViewById(R.id.txtSongName);
		contentWebView = (WebView) findViewById(R.id.wv_show_content);
		playStatusIcon = (ImageView) findViewById(R.id.icon_playing_status);
		backIcon = (ImageView) findViewById(R.id.icon_back);
		downloadIcon =  (ImageView) findViewById(R.id.icon_download);
		favIcon =  (ImageView) findViewById(R.id.icon_fav);
		timeFormatter = new TimeFormatter();

		// Get data was set from previous activity 
		Bundle extra = getIntent().getExtras();
		// Every one of these extras must be present: getExtras returns null when the intent
		// carries none, and a missing content extra makes the toString call throw
		// NullPointerException.
		audioId = extra.getString("id");
		audioThumbUrl = extra.getString("audioThumnailUrl");
		audioTitle = extra.getString("audioTitle");
		sttNumber = extra.getString("stt");
		audioLink = extra.getString("linkAudio");
		audioType = extra.getString("type");
		audioContent = extra.getString("content").toString();

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		loadingBar = (ProgressBar) findViewById(R.id.progress_bar_loading);
		currentTimeText = (TextView) findViewById(R.id.txtCurrentTime);
		maxTimeText = (TextView) findViewById(R.id.txtMaxTime);
		mediaPlayer = new MediaPlayer();
		seekBar.setOnSeekBarChangeListener(this);


		// Set audio title	
		songNameText.setText(audioTitle);

		// Set audio content
		WebSettings webSettings = contentWebView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		String content = audioContent;

		// The base64 flag keeps characters such as # and % in the HTML from being read as URL
		// syntax by loadData; getBytes uses the platform default charset, which on Android is
		// UTF-8 and matches the declared charset.
		String encodedContent = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
		contentWebView.loadData(encodedContent, "text/html;charset=utf-8", "base64");



		// Set path for link audio
		audioUrl = baseUrl + extra.getString("linkAudio");

		// Set name of audio file has downloaded
		fileName = extra.getString("audioTitle")+".mp3";

		// Check item audio has saved in database
		FavoriteDb favoriteDb  = new FavoriteDb(MediaActivity.this);
		// checkFavorite is keyed by id and type: a nonzero result marks the item as saved and gets
		// the muted rgb(143, 107, 111) tint, while zero gets red. The favorite click handler keeps
		// the same mapping.
		favoriteStatus = favoriteDb.checkFavorite(audioId,audioType);

		// Set favorite icon color
		if(favoriteStatus!=0){
			favIcon.setColorFilter(Color.rgb(143, 107, 111));	
		}else{
			favIcon.setColorFilter(Color.rgb(255, 0, 0));	
		}

		// Show loading indicator
		loadingBar.setVisibility(View.VISIBLE);	
		try {
			// Prepare audio file for play
			prepareAudio(audioUrl);	

		} catch (Exception e) {}
		startProgressUpdates();


		// The prepared handler that actually runs: it marks the player ready, shows the total
		// duration, hides the loading bar, switches the icon to pause and starts playback at once,
		// so playback begins without a tap.
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				preparedState=1;

				long totalDuration = mediaPlayer.getDuration();

				// Displaying Total Duration time
				maxTimeText.setText(""+timeFormatter.formatTime(totalDuration));

				loadingBar.setVisibility(View.GONE);
				hasStarted = true;
				playStatusIcon.setImageResource(R.drawable.ic_pause_circle_filled);


				mediaPlayer.start();


			}
		});







		// Get back to main activity
		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopAndExit();
			}});

		// Both play and pause need a connection; without one only a toast appears. From a paused
		// state a tap resumes at once if preparedState is 1, and otherwise hands off to
		// startPlaybackWhenReady so playback starts when preparation ends.
		playStatusIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				networkChecker= new NetworkChecker(getApplicationContext());
				networkAvailable= networkChecker.isConnected();
				hasStarted=true;
				if (networkAvailable) {
					if(mediaPlayer.isPlaying()){

						playStatusIcon.setImageResource(R.drawable.ic_play_circle_filled);
						mediaPlayer.pause();
					}else {
						playStatusIcon.setImageResource(R.drawable.ic_pause_circle_filled);
						if (preparedState==1){
							mediaPlayer.start();
						} else {
							startPlaybackWhenReady();
						}	             
					}} else {
						Toast.makeText(getApplicationContext(), "Please check wify again",
								Toast.LENGTH_LONG) .show();
					}
			}});

		// Save, delete favorite
		favIcon.setOnClickListener(new View.OnClickListener() {
			// Rechecks the database on each tap instead of relying on favoriteStatus, then adds or
			// removes the item; the stored item carries "1" in its favorite field plus the fields
			// read from the extras.
			public void onClick(View v) {
				FavoriteDb favoriteDb = new FavoriteDb(MediaActivity.this);
				favoriteStatus = favoriteDb.checkFavorite(audioId,audioType);
				if(favoriteStatus==0){

					AudioItem audioItem= new AudioItem(audioId, audioThumbUrl, audioTitle, sttNumber, audioLink,audioType,"1",audioContent);

					favoriteDb.addFavorite(audioItem);
					favIcon.setColorFilter(Color.rgb(143, 107, 111));
				}else{
					favoriteDb.removeFavorite(audioId);
					favIcon.setColorFilter(Color.rgb(255, 0, 0));
				}
			}});

		// Download audio
		downloadIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 106 ties this request to onRequestPermissionsResult, which repeats
				// the exists check and starts the download once access is granted. A file already
				// at AudioStories under the title plus .mp3 counts as downloaded and is not
				// fetched again.
				String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					if (!hasStoragePermission()) {
						requestPermissions(permissions, 106);
					} else {
						File sdCard = Environment.getExternalStorageDirectory();
						File file = new File(sdCard + "/AudioStories/" ,  fileName);
						if (!file.exists()) {
							new DownloadTask().execute(audioUrl);
						} else {
							Toast.makeText(getApplicationContext(), "File downloaded",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});

		Timer timer = new Timer();
		timer.schedule(closeTimer, 1000 * 70);

	}

	private TimerTask closeTimer = new TimerTask() {
		public void run() {
		}
	};

	// Update elapsed time and seek bar every second
	private Runnable progressUpdater = new Runnable() {
		// Runs on the main thread through uiHandler and reposts itself every second. It reads
		// mediaPlayer without a null check, so it must be removed before releasePlayer nulls the
		// player, as onKeyDown and onDestroy do.
		public void run() {
			long totalDuration = mediaPlayer.getDuration();
			long currentDuration = mediaPlayer.getCurrentPosition();

			// Displaying time completed playing
			currentTimeText.setText(""+timeFormatter.formatTime(currentDuration));
			// Updating progress bar
			int progress = (timeFormatter.toProgress(currentDuration, totalDuration));
			Log.d("QRS progess", ""+progress);
			seekBar.setProgress(progress);
			uiHandler.postDelayed(this, 1000);
		}
	};

	// Stops the updater while the thumb is dragged, so a tick does not pull it back to the playing
	// position.
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		uiHandler.removeCallbacks(progressUpdater);
	}

	// When user stops moving the progress handler
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Converts the released thumb position from the 0 to 100 scale back to milliseconds
		// through timeFormatter and seeks there. Removing the callback before restarting keeps
		// only one copy of the loop queued.
		uiHandler.removeCallbacks(progressUpdater);
		int totalDuration = mediaPlayer.getDuration();
		int currentPosition = timeFormatter.toSeekPosition(seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		mediaPlayer.seekTo(currentPosition);

		// update timer progress again
		startProgressUpdates();


	}

	// Seeking happens only on release in onStopTrackingTouch, so moves during a drag change
	// nothing but the thumb.
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

	}

	// Registered by prepareAudio but replaced in onCreate before preparation completes, so
	// playback setup happens in the anonymous listener there.
	@Override
	public void onPrepared(MediaPlayer arg0) {

	}


	// AsyncTask to download file from URL
	private class DownloadTask extends AsyncTask<String, String, String> {

		/**
		 * The dialog cannot be cancelled and stays until onPostExecute dismisses it, which blocks
		 * other taps during the transfer.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a new Progress Dialog instance and set the message
			progressDialog = new ProgressDialog(MediaActivity.this);
			progressDialog.setMessage("File is downloading");
			progressDialog.setCancelable(false);
			// Display the progress dialog
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			// Receives audioUrl and writes to AudioStories plus fileName under the external
			// storage root. It returns null on success or the exception text on any failure, and
			// onPostExecute uses that to choose its message.
			String fileUrl = args[0];
			Log.e("URL  ", fileUrl);
			File sdCard = Environment.getExternalStorageDirectory();
			// Create a new and dir
			String fileDirSongs = "AudioStories";
			File file = null;
			FileOutputStream fos = null;
			try {
				createDownloadDirectory(fileDirSongs);

				file = new File(sdCard + "/" + fileDirSongs + "/" + fileName);
				File songsDir = new File(sdCard, fileDirSongs);
				// Rejects a fileName whose canonical path leaves the folder: a title such as
				// a/../../x resolves above AudioStories, so IOException is thrown before any
				// network access.
				if (!file.getCanonicalPath().startsWith(songsDir.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid file name: " + fileName);
				}

				URL url = new URL(fileUrl);
				HttpURLConnection c = (HttpURLConnection) url
						.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				c.connect();

				InputStream is = c.getInputStream();
				fos = new FileOutputStream(file);

				int len = 0;
				totalBytes = c.getContentLength();

				byte[] buffer = new byte[1024];
				Log.e("TotalSize  ", String.valueOf(totalBytes));

				if (downloadedBytes >= totalBytes) {

					progressDialog.dismiss();

				}
				// Copies in 1024-byte chunks until read returns -1 at end of stream;
				// downloadedBytes accumulates the bytes written.
				while ((len = is.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
					downloadedBytes = downloadedBytes + len;

				}

				fos.flush();
				fos.close();
				is.close();

			}// try close 

			catch (Exception e) {
				Log.e("Error: Download file  ", String.valueOf(e.getMessage()));
				// A transfer that broke off leaves a partial file, which would count as downloaded
				if (fos != null) {
					file.delete();
				}
				return e.toString();
			}


			return null;
		}



		@Override
		protected void onPostExecute(String error)
		{

			progressDialog.dismiss();
			// doInBackground returns null only when the download succeeded
			if (error != null) {
				Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
				return;
			}

			Toast.makeText(getApplicationContext(), "Download successful",
					Toast.LENGTH_LONG).show();

			// Shown only after a successful download to say where the file went; because it is
			// cancelable, back or an outside tap dismisses it.
			AlertDialog.Builder alert = new AlertDialog.Builder(MediaActivity.this);

			alert.setMessage("Please check forder 'AudioStories' in Internal storage to see file have just downloaded");

			alert.setCancelable(true);
			alert.show();


		}

	}




	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode){
		case 106:
			// Only request code 106, sent by the download click, is handled. An empty grantResults
			// array, which comes back when the request is interrupted, counts as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Create a new file object complete with path
				File sdCard = Environment.getExternalStorageDirectory();
				File file = new File(sdCard + "/AudioStories/" ,  fileName);
				if (!file.exists()) {

					new DownloadTask().execute(audioUrl);
				} else {
					Toast.makeText(getApplicationContext(), "File downloaded",
							Toast.LENGTH_LONG).show();
				}
				// permission was granted
			} else {
				// permission denied
				Toast.makeText(getApplicationContext(), "Permission denied",
						Toast.LENGTH_LONG).show();
			}
			return;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Stops the updater before releasePlayer nulls the player, then may show the interstitial
		// and finishes; the event is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			uiHandler.removeCallbacks(progressUpdater);
			// force the updates
			uiHandler.sendEmptyMessageDelayed(0, 0);

			releasePlayer();
			showInterstitialAndFinish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onDestroy() {

		// The updater is removed first because it would dereference the null player that
		// releasePlayer leaves; the banner is destroyed too if it was created.
		uiHandler.removeCallbacks(progressUpdater);
		releasePlayer();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {

		// adView stays null until the posted loadAd runs, hence the null checks here and in
		// onResume and onDestroy.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}
}
