/*
 * Lists every saved favorite from FavoriteDb in a single-column RecyclerView and narrows it as the
 * user types. onCreate sets up the ads and wires the search field, clear icon and back icon, then
 * builds the list last in loadFavorites. loadFavorites creates the adapter that the text watcher
 * filters. A banner sized to the container width and an interstitial are loaded at start, and the
 * interstitial can appear only when leaving through the hardware back key.
 */
package valmeria.com.blogradio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.FilterableListAdapter;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;


import database.FavoriteDb;

import model.AudioItem;

import valmeria.com.biblechildren.R;

@SuppressLint("NewApi")
public class SearchActivity  extends Activity {


	private EditText searchInput;
	private ImageView searchIcon;
	private ImageView clearIcon;
	private ImageView backIcon;
	/**
	 * Created in loadFavorites at the end of onCreate; the text watcher can only fire after
	 * onCreate returns, so filter is called on a built adapter.
	 */
	public FilterableListAdapter adapter;
	public  RecyclerView recyclerView;
	private static final String adUnitId = Global.AD_UNIT_ID;
	private static final String interstitialUnitId=Global.ADMOD_FULLSCREEN;
	private AdView adView;
	private LinearLayout adContainer;
	private InterstitialAd interstitialAd = null;
	
	Context context;
	List<AudioItem> favoriteItems;
	FavoriteDb favoriteDb;

	/**
	 * Backing list handed to the adapter; loadFavorites only appends to it, so a second call would
	 * list every favorite twice.
	 */
	ArrayList<AudioItem> displayedItems = new ArrayList<AudioItem>();


	/**
	 * Divides the container's pixel width by screen density to get dp, falling back to the full
	 * screen width while the container still reports 0.
	 */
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

	/**
	 * Called from a runnable posted to adContainer so the container width is known; earlier
	 * children are cleared before the banner is added.
	 */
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

	/**
	 * nextInt(99) gives 0 to 98 and only 1 to 54 show a loaded interstitial, 54 of 99 draws; the
	 * activity finishes in every case.
	 */
	private void showInterstitialAndFinish() {
		int n = 0;
		Random rand = new Random();
		n = rand.nextInt(99);

		if (interstitialAd != null && n > 0 && n< 55) {
			interstitialAd.show(this);
		} 
		finish();
	}
	
	/**
	 * Used by the back icon, which finishes without the interstitial chance that the hardware back
	 * key gives.
	 */
	private void closeScreen(){
		finish();
	}
	
	/**
	 * Reads all favorites and copies each into a new AudioItem with the same fields; an exception
	 * while copying is logged and keeps the items added so far. A span count of 1 makes the grid a
	 * one-column list.
	 */
	public void loadFavorites(){
		favoriteDb = new FavoriteDb(this);
		favoriteItems = favoriteDb.getAllFavorites();
		 
		try {
			for (AudioItem item : favoriteItems) {
				AudioItem favoriteItem = new AudioItem(item.getId(),item.getAudioThumbnailUrl(),item.getAudioTitle() ,item.getStt(),item.getLinkAudio(),item.getType(),item.getFavorite(),item.getContent());
				displayedItems.add(favoriteItem);			
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Set up the RecyclerView
		RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new FilterableListAdapter(this,displayedItems);
		recyclerView.setAdapter(adapter);


	}
	
	/**
	 * The reference is cleared on load failure, show failure or dismissal, so
	 * showInterstitialAndFinish only sees an ad that can still be shown.
	 */
	public void loadInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().build();


		InterstitialAd.load(SearchActivity.this,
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




	@Override
	protected void onCreate(Bundle savedInstanceState) {



		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);



		// Initialize the Google Mobile Ads SDK on a background thread.
		MobileAds.initialize(
				this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus){}});


		RequestConfiguration configuration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(Collections.singletonList("ABCDEF012345"))
						.build();
		// Applied before loadInterstitial and the posted loadAd send any request.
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
		recyclerView= (RecyclerView)findViewById(R.id.recycler_view);
		searchInput =  (EditText) findViewById(R.id.txt_search_title);
		searchIcon =  (ImageView) findViewById(R.id.img_search);
		clearIcon =  (ImageView) findViewById(R.id.img_clean);
		backIcon =  (ImageView) findViewById(R.id.icon_back);


		searchInput.requestFocus();

		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Lowercased with the default locale before filtering. Non-empty text swaps the
				// search icon for the clear icon and empty text swaps them back.
				String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());

				if (text.length() > 0){
					searchIcon.setVisibility(View.GONE);
					clearIcon.setVisibility(View.VISIBLE);
				}else{
					searchIcon.setVisibility(View.VISIBLE);
					clearIcon.setVisibility(View.GONE);
				}

				adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged, which resets the icons and filters with
				// an empty string.
				searchInput.setText("");

			}
		});

		backIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeScreen();
			}});
		
		// Runs after the watcher is attached; the adapter it creates is the one the watcher
		// filters.
		loadFavorites();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showInterstitialAndFinish();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


}
