/*
 * Lists the audio stories of one book chosen by the launching intent, and shows ads around them.
 * onCreate maps the "bibletype" extra to an XML feed URL and a heading, then starts
 * LoadStoriesTask. Its background step downloads and parses the feed into storyNodes. Its
 * UI-thread step turns each item element into an AudioItem, stores stories not yet known in
 * FavoriteDb and binds the list, whose clicks open MediaActivity. A banner loads once the ad
 * container is laid out, an interstitial is preloaded, and the back key may show that interstitial
 * before the screen closes.
 */
package valmeria.com.blogradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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

import app.list.MainItemAdapter;


import database.FavoriteDb;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import model.AudioItem;

import network.NetworkChecker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import valmeria.com.biblechildren.R;

public class AudioStoriesActivity extends Activity{
    ProgressDialog progressDialog;
    MainItemAdapter adapter;
    NetworkChecker networkChecker;
    /**
     * Written both by doInBackground on the worker thread and by onPostExecute on the UI thread;
     * only the second check decides whether the list is built, so a connection lost after the
     * download still leads to the no-internet dialog.
     */
    Boolean isOnline = false;
    /**
     * Set by doInBackground and read by onPostExecute; stays null when the device was offline or
     * the download or parse failed.
     */
    NodeList storyNodes;
    /**
     * Stays empty when the "bibletype" extra matches none of the known books.
     */
    String bookUrl = "";
    ListView listView;
    /**
     * Holds the parsed stories in feed order, so a click position indexes straight into it.
     */
    ArrayList<AudioItem> stories;

    ImageButton searchButton;
    ImageButton backButton;

    private AdView adView;

    private LinearLayout adContainer;

    private static final String adUnitId = Global.AD_UNIT_ID;

    /**
     * Null until a load succeeds, and reset to null once the ad is dismissed or fails to show, so
     * each loaded ad is shown at most once; nothing here loads another.
     */
    private InterstitialAd interstitialAd;
    private static String interstitialAdUnitId = Global.ADMOD_FULLSCREEN;
    private FavoriteDb storyDatabase;

    /**
     * Works out the banner width in density-independent pixels: the container width in pixels
     * divided by the screen density, e.g. 1080 px at density 2.75 gives (int) 392.7 = 392 dp,
     * which the SDK turns into an anchored adaptive size for the current orientation.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // A container not yet laid out reports width 0, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns the text of the first child node of the first element with the given tag under el; a
     * missing tag or an empty element makes one of the chained calls throw, so callers must catch
     * it.
     */
    private static String getXmlValue(String id, Element el) {
        return el.getElementsByTagName(id).item(0).getChildNodes().item(0).getNodeValue();
    }


    /**
     * Must run after adContainer is laid out so its measured width feeds createAdSize; onCreate
     * posts it for that reason.
     */
    private void loadBanner() {
        adView = new AdView(this);

        adView.setAdUnitId(adUnitId);

        // Clears any earlier banner so the container holds a single AdView.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize size = createAdSize();
        adView.setAdSize(size);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private void openSearch() {
        Intent nextScreen = new Intent(getApplicationContext(), SearchActivity.class);
        startActivity(nextScreen);
    }

    /**
     * nextInt(99) yields 0..98 and only 1..54 pass the check, so a loaded interstitial is shown on
     * 54 of 99 draws; a draw of 0 or 60 skips it. The activity finishes either way.
     */
    private void maybeShowInterstitial() {
        int percent = new Random().nextInt(99);
        if (interstitialAd != null && percent > 0 && percent < 55) {
            interstitialAd.show(this);
        }
        finish();
    }
    /**
     * Shown when the list cannot be loaded; the positive button goes on to SearchActivity instead
     * of closing this screen.
     */
    public void showNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Internet is not avalible")
                .setMessage("However you can read stories offline by click OK !")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        continueToSearch();
                    }
                })
                .setIcon(R.drawable.no_internet_icon)
                .show();
    }
    /**
     * Unlike openSearch, this start applies the slide animations.
     */
    public void continueToSearch() {
        Intent nextScreen = new Intent(getApplicationContext(), SearchActivity.class);
        startWithTransition(nextScreen);
    }
    /**
     * Loads one interstitial asynchronously; the result reaches interstitialAd only through the
     * callbacks below, so maybeShowInterstitial skips the ad until a load has succeeded.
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

                // Registered before any show so a dismissed or failed ad is dropped and never
                // shown twice.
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

    public void goBack() {
        finish();
    }
    /**
     * overridePendingTransition must follow startActivity to apply the slide animations to that
     * transition.
     */
    protected void startWithTransition(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Activity controller handles gets the view of the bible list.
     * Loads the list with bible books xml.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_main);
        ActionBar actionBar = getActionBar();
        // getActionBar can return null for a theme without an action bar; the empty catch lets the
        // screen go on in that case.
        try{
            actionBar.hide();
        }catch(Exception e){
        }

        // Initialization completes asynchronously and its listener ignores the result; the ad
        // loads below are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Marks the listed device id as a test device for the ad requests that follow; it is set
        // before either ad load starts.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        adContainer = findViewById(R.id.admodLayout);

        // Posting defers loadBanner until after the first layout pass, so adContainer.getWidth()
        // has a real value.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        loadInterstitial();

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with a "bibletype" string, or the calls below
        // throw. The ifs are independent but at most one matches since the keys differ; an
        // unmatched key leaves bookUrl empty, the URL constructor then fails in the background
        // task, which only logs it, and the list is bound empty.
        String bibleTypeFromExtras = extras.getString("bibletype");
        TextView audioType = (TextView) findViewById(R.id.audioType);
        if (bibleTypeFromExtras.equals("genesis")) {
            bookUrl = Global.genesis_XML_URL;
            audioType.setText("Genesis");
        }
        if (bibleTypeFromExtras.equals("exodus")) {
            bookUrl = Global.exodus_XML_URL;
            audioType.setText("exodus");
        }
        if (bibleTypeFromExtras.equals("numbersanddeuteronomy")) {
            bookUrl = Global.numbersanddeuteronomy_XML_URL;
            audioType.setText("Numbers & Deuteronomy");
        }
        if (bibleTypeFromExtras.equals("joshua")) {
            bookUrl = Global.joshua_XML_URL;
            audioType.setText("Joshua");
        }
        if (bibleTypeFromExtras.equals("judges")) {
            bookUrl = Global.judges_XML_URL;
            audioType.setText("Judges");
        }
        if (bibleTypeFromExtras.equals("ruth")) {
            bookUrl = Global.ruth_XML_URL;
            audioType.setText("Ruth");
        }
        if (bibleTypeFromExtras.equals("isumuel")) {
            bookUrl = Global.isumuel_XML_URL;
            audioType.setText("I Samuel");
        }
        if (bibleTypeFromExtras.equals("iisumuel")) {
            bookUrl = Global.iisumuel_XML_URL;
            audioType.setText("II Samuel");
        }
        if (bibleTypeFromExtras.equals("kings")) {
            bookUrl = Global.kings_XML_URL;
            audioType.setText("Kings");
        }
        if (bibleTypeFromExtras.equals("ezra")) {
            bookUrl = Global.ezra_XML_URL;
            audioType.setText("Ezra");
        }
        if (bibleTypeFromExtras.equals("nehemiah")) {
            bookUrl = Global.nehemiah_XML_URL;
            audioType.setText("Nehemiah");
        }
        if (bibleTypeFromExtras.equals("esther")) {
            bookUrl = Global.esther_XML_URL;
            audioType.setText("Esther");
        }
        if (bibleTypeFromExtras.equals("psalms")) {
            bookUrl = Global.psalms_XML_URL;
            audioType.setText("Psalms");
        }
        if (bibleTypeFromExtras.equals("proverbs")) {
            bookUrl = Global.proverbs_XML_URL;
            audioType.setText("Proverbs");
        }
        if (bibleTypeFromExtras.equals("daniel")) {
            bookUrl = Global.daniel_XML_URL;
            audioType.setText("DANIEL");
        }
        if (bibleTypeFromExtras.equals("jonah")) {
            bookUrl = Global.jonah_XML_URL;
            audioType.setText("Jonah");
        }
        if (bibleTypeFromExtras.equals("john")) {
            bookUrl = Global.john_XML_URL;
            audioType.setText("John");
        }
        if (bibleTypeFromExtras.equals("thenewtestament")) {
            bookUrl = Global.thenewtestament_XML_URL;
            audioType.setText("The New Testament (Stories)");
        }
        //call a thread to load storyNodes
        new LoadStoriesTask().execute(bookUrl);

        searchButton = (ImageButton) findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSearch();
            }
        });

        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Created after the task starts but still in time, because onPostExecute, which uses it,
        // runs on the UI thread only after onCreate returns.
        storyDatabase = new FavoriteDb(this);
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner; adView is still null if the posted loadBanner never ran.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * The back key ends this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // maybeShowInterstitial already calls finish; the event is then still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            maybeShowInterstitial();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
    /** Called when the activity is paused. */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /** Called when the activity is resumed. */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker; the
     * parsed NodeList moves between them through the storyNodes field, not through the task's
     * result type.
     */
    private class LoadStoriesTask extends AsyncTask<String,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed in both branches of onPostExecute.
            progressDialog = new ProgressDialog(AudioStoriesActivity.this);
            progressDialog.setTitle("Internet is connecting");
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Connectivity is checked again here. If it was lost, no list is built and the dialog
            // appears instead of the loading one.
            networkChecker = new NetworkChecker(getApplicationContext());
            // Checked again on the UI thread; if offline now, no list is built even when the
            // download finished.
            isOnline = networkChecker.isConnected();
            //Story items are added to the arraylist when parsing the storyNodes in here.
            //Then the stories are transferred to our Adapter which loads up the list for the app.
            if (isOnline) {
                stories = new ArrayList<AudioItem>();
                try {
                    for (int i = 0; i < storyNodes.getLength(); i++) {
                        AudioItem storyItem;
                        Node nNode = storyNodes.item(i);

                        if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) nNode;
                            // Each field comes from the child tag of the same name, in the order
                            // AudioItem's constructor takes them: id, thumbnail, title, tacgia,
                            // mp3link, type, like, content.
                            storyItem = new AudioItem(getXmlValue("id", element), getXmlValue("thumbnail", element), getXmlValue("title", element), getXmlValue("tacgia", element), getXmlValue("mp3link", element),getXmlValue("type", element),getXmlValue("like", element),getXmlValue("content", element));

                            // Adding the storyItem to the array list
                            stories.add(storyItem);
                            // A story is keyed by its id together with its type; a row is added
                            // only when the count is 0, so reloading the same feed adds no
                            // duplicates.
                            if(storyDatabase.getStoryCount(getXmlValue("id", element),getXmlValue("type", element)) == 0) {
                                // Store the story in the database when it is not there yet.
                                AudioItem offlineStory = new AudioItem(getXmlValue("id", element), getXmlValue("thumbnail", element), getXmlValue("title", element), getXmlValue("tacgia", element), getXmlValue("mp3link", element),getXmlValue("type", element),getXmlValue("like", element),getXmlValue("content", element));
                                storyDatabase.addStory(offlineStory);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure, such as a missing tag or a null storyNodes, ends the loop
                    // early; stories parsed before it stay in the list and are still shown.
                    e.printStackTrace();
                }

                // The adapter is bound before the loading dialog closes, so the list is in place
                // when the dialog disappears.
                listView = (ListView) findViewById(R.id.list);
                adapter = new MainItemAdapter(AudioStoriesActivity.this, stories);
                listView.setAdapter(adapter);
                progressDialog.dismiss();
                //Here we define what happens when a list item gets clicked.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Getting values from selected ListItem
                        AudioItem clickedItem = stories.get(position);
                        // MediaActivity receives the story through these keys, including
                        // "audioThumnailUrl" as spelled.
                        Intent nextScreen = new Intent(getApplicationContext(), MediaActivity.class);

                        //Send the attributes of the pressed item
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
            }else{
                // The loading dialog is closed before the no-internet dialog opens.
                progressDialog.dismiss();
                showNoInternetDialog();
            }
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                networkChecker = new NetworkChecker(getApplicationContext());
                isOnline = networkChecker.isConnected();
                if (isOnline) {
                    // Only the first argument is used; an empty or malformed URL throws here and
                    // is caught below, leaving storyNodes null.
                    URL url = new URL(urls[0]);
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    // The stream is read and parsed directly on this worker thread.
                    Document doc = builder.parse(new InputSource(url.openStream()));
                    // normalize merges adjacent text nodes, so the first child node read by
                    // getXmlValue holds the whole text value.
                    doc.getDocumentElement().normalize();
                    // Collects every "item" element at any depth, in document order.
                    storyNodes = doc.getElementsByTagName("item");
                }else{
                    showNoInternetDialog();
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            return null;
        }
    }
}
