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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.list.LikedItemAdapter;


import database.FavoriteDb;

import g1.g_2;
import g1.h_2;
import g1.l_2;
import g1.m_2;
import g1.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import m1.c_2;

import model.AudioItem;

import s1.b_2;

import valmeria.com.biblechildren.R;

/**
 * Shows the stories kept in the favorites database and lets the user open one or share the app.
 */
@SuppressLint("NewApi")
public class LikeActivity extends Activity {

    private ImageView shareButton;
    private ImageView backButton;

    ArrayList<AudioItem>  likedStories;

    private AdView adView;


    private LinearLayout adContainer;

    private static final String adUnitId = Global.AD_UNIT_ID;

    private s1.a_2 interstitialAd;
    private static String interstitialAdUnitId = Global.ADMOD_FULLSCREEN;

    LikedItemAdapter adapter;
    ListView listView;

    /**
     * Same conversion as on the stories screen: 1080 px at density 2.75 gives 392. A container
     * that has not been laid out reports 0, so the screen width is used instead.
     */
    private h_2 createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return h_2.a(this, adWidth);
    }


    private void loadBanner() {
        adView = new AdView(this);

        adView.setAdUnitId(adUnitId);

        adContainer.removeAllViews();
        adContainer.addView(adView);

        h_2 size = createAdSize();
        adView.setAdSize(size);

        g_2 adRequest = new g_2.a_2().g();

        adView.b(adRequest);
    }

    /**
     * Only 1 to 54 out of the range 0 to 98 pass, about 55 percent; the screen finishes either
     * way.
     */
    private void maybeShowInterstitial() {
        int percent = new Random().nextInt(99 - 0) + 0;
        if (interstitialAd != null && percent > 0 && percent < 55) {
            interstitialAd.e(this);
        }
        finish();
    }
    public void loadInterstitial() {
        g_2 adRequest = new g_2.a_2().g();

        // The field is set only after a successful load and is cleared on failure, so the check in
        // maybeShowInterstitial skips it while it is null.
        s1.a_2.b(this, interstitialAdUnitId, adRequest, new b_2() {
            @Override
            public void a(m_2 loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void b(s1.a_2 ad) {
                interstitialAd = ad;

                interstitialAd.c(new l_2() {
                    @Override
                    public void b() {
                        interstitialAd = null;
                    }

                    @Override
                    public void c(g1.b_2 adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void e() {

                    }
                });
            }
        });
    }
    /**
     * Only the value 1 finishes the screen; any other value does nothing.
     */
    public void handleBack(int back) {
        if (back == 1) {
            finish();
        }
    }
    /**
     * Hands plain text to the system chooser so the user can pick the app that sends it.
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

        // getActionBar returns null when the theme has no action bar; the catch lets the screen
        // open anyway.
        try{
            actionBar.hide();
        }catch(Exception e){

        }

        MobileAds.a(this, new c_2() {
            @Override
            public void a(m1.b_2 initializationStatus) {

            }
        });

        u_2 requestConfiguration = new u_2.a_2().b(Arrays.asList("ABCDEF012345")).a();
        MobileAds.b(requestConfiguration);

        adContainer = findViewById(R.id.admodLayout);

        // Runs after layout so that the width read in createAdSize is not 0.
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
        // Each favorite is copied into a new item before being added to the list that the adapter
        // shows.
        for (AudioItem storyItem : storyDatabase.getLikedStories()) {
            savedItem = new AudioItem(storyItem.getId(), storyItem.getAudioThumbnailUrl(), storyItem.getAudioTitle(), storyItem.getStt(), storyItem.getLinkAudio(), storyItem.getType(),storyItem.getFavorite(),storyItem.getContent());
            likedStories.add(savedItem);
        }

        listView = (ListView) findViewById(R.id.list);
        adapter = new LikedItemAdapter(this, likedStories);
        listView.setAdapter(adapter);
        // position indexes likedStories, the same list handed to the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Getting values from selected ListItem
                AudioItem clickedItem = likedStories.get(position);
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The back key ends this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            maybeShowInterstitial();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
