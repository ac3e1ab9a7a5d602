/*
 * Shows the stories the user has liked, read from FavoriteDb in onCreate, and opens MediaActivity
 * with the clicked story's fields. Ads follow the same pattern as the story list screen: a banner
 * loaded after the container is laid out, an interstitial preloaded, and a chance of showing it
 * when the back key is pressed. A share button sends a plain-text message through the system
 * chooser.
 */
package valmeria.com.blogradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import app.list.LikedItemAdapter;


import database.FavoriteDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import model.AudioItem;

import valmeria.com.biblechildren.R;

@SuppressLint("NewApi")
public class LikeActivity extends Activity {

    private ImageView shareButton;
    private ImageView backButton;

    /**
     * Built once in onCreate and not refreshed on resume; a click position indexes straight into
     * it, so it must keep the adapter's order.
     */
    ArrayList<AudioItem>  likedStories;

    private AdView adView;


    private LinearLayout adContainer;

    private static final String adUnitId = Global.AD_UNIT_ID;

    /**
     * Null until a load succeeds and reset to null after dismissal or a failed show, so each
     * loaded ad appears at most once.
     */
    private InterstitialAd interstitialAd;
    private static String interstitialAdUnitId = Global.ADMOD_FULLSCREEN;

    LikedItemAdapter adapter;
    ListView listView;

    /**
     * Converts the container width to dp for the adaptive banner, e.g. 720 px at density 2.0 gives
     * 360 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Width 0 means the container has not been laid out yet, so the screen width stands in.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Relies on being posted from onCreate so adContainer already has its measured width.
     */
    private void loadBanner() {
        adView = new AdView(this);

        adView.setAdUnitId(adUnitId);

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize size = createAdSize();
        adView.setAdSize(size);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Draws 0..98 and shows a loaded ad only for 1..54, that is 54 of 99 values; finish is called
     * whether or not it shows.
     */
    private void maybeShowInterstitial() {
        int percent = new Random().nextInt(99);
        if (interstitialAd != null && percent > 0 && percent < 55) {
            interstitialAd.show(this);
        }
        finish();
    }
    /**
     * The callbacks below are the only writers of interstitialAd.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }
        });
    }
    /**
     * Only the value 1 closes the screen; any other value does nothing.
     */
    public void handleBack(int back) {
        if (back == 1) {
            finish();
        }
    }
    /**
     * ACTION_SEND with type text/plain lets the chooser offer any app that accepts shared text;
     * subject and body go in as extras.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Audio Short Stories");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.storyapp\nI love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_liked);
        ActionBar actionBar = getActionBar();

        // The empty catch lets the screen run when the theme gives no action bar and getActionBar
        // returns null.
        try{
            actionBar.hide();
        }catch(Exception e){

        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Applies to the ad requests made afterwards, so it is set before the banner and
        // interstitial loads.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.admodLayout);

        // Deferred until after layout so createAdSize sees a real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        loadInterstitial();

        backButton = (ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack(1);
            }
        });
        shareButton = (ImageView)findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        TextView audioType = (TextView) findViewById(R.id.audioType);
        audioType.setText("Bible stories liked");

        likedStories = new ArrayList<>();
        FavoriteDb storyDatabase = new FavoriteDb(this);
        AudioItem savedItem ;
        // Each stored story is copied field by field into a new AudioItem, and the list holds
        // these copies rather than the returned objects.
        for (AudioItem storyItem : storyDatabase.getLikedStories()) {
            savedItem = new AudioItem(storyItem.getId(), storyItem.getAudioThumbnailUrl(), storyItem.getAudioTitle(), storyItem.getStt(), storyItem.getLinkAudio(), storyItem.getType(),storyItem.getFavorite(),storyItem.getContent());
            likedStories.add(savedItem);
        }

        listView = (ListView) findViewById(R.id.list);
        adapter = new LikedItemAdapter(this, likedStories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Getting values from selected ListItem
                AudioItem clickedItem = likedStories.get(position);
                // Same extra keys as the story list screen, so MediaActivity handles liked and
                // listed stories alike.
                Intent nextScreen = new Intent(getApplicationContext(), MediaActivity.class);

                //Send the attributes of the pressed AudioItems
                nextScreen.putExtra("id", clickedItem.getId());
                nextScreen.putExtra("audioTitle", clickedItem.getAudioTitle());
                nextScreen.putExtra("type", clickedItem.getType());
                nextScreen.putExtra("audioThumnailUrl", clickedItem.getAudioThumbnailUrl());
                nextScreen.putExtra("linkAudio", clickedItem.getLinkAudio());
                nextScreen.putExtra("content", clickedItem.getContent());
                // Jump to the media screen of the chosen story
                startActivity(nextScreen);
            }
        });
    }
    /**
     * Adds no menu items and returns the superclass result.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The back key ends this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // maybeShowInterstitial already finishes the activity; the key event is still passed on to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            maybeShowInterstitial();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
