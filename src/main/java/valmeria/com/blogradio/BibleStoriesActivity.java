/*
 * Shows the list of audio stories for one Bible book. onCreate maps the "bibletype" intent extra
 * to a feed URL and a header title, then starts DownloadXML, which fetches and parses the XML off
 * the main thread into the shared nodelist field. onPostExecute turns each item element into an
 * AudioItem, stores new ones in FavoriteDb, binds the list to the adapter and opens
 * MediaVs2Activity with the tapped item's fields. A banner ad loads into the ad layout, and
 * leaving through onBackPressed may show a preloaded interstitial before the screen finishes.
 */
package valmeria.com.blogradio;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.adapter.AdapterListViewTruyencotich;
import network.NetworkChecker;
import database.FavoriteDb;
import model.AudioItem;

public class BibleStoriesActivity extends Activity {
	private final static String AD_UNIT_ID = Global.AD_UNIT_ID;

	/**
	 * Set by both DownloadXML phases from NetworkChecker; onPostExecute decides from its own fresh
	 * check, not from the background result.
	 */
	Boolean isInternetPresent = false;

	ArrayList<AudioItem> modelListViews;
	/**
	 * Written in DownloadXML.doInBackground and read in onPostExecute; it stays null if the
	 * download or parse threw before it was assigned.
	 */
	NodeList nodelist;
	ListView listView;
	AdapterListViewTruyencotich adapter;
	/**
	 * Feed address chosen in onCreate; it stays empty when the bibletype extra matches none of the
	 * known keys.
	 */
	String URL = "";
	NetworkChecker cnInternet;
	ProgressDialog pDialog;
	ImageButton btn_search, btn_back;
	// Database Helper
	public FavoriteDb db;

	private LinearLayout layout_ad;
	private AdView adView;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);

		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar; the exception is swallowed
		// so the screen still opens.
		try {
			actionBar.hide();
		} catch (Exception e) {}

		layout_ad = (LinearLayout) findViewById(R.id.admodLayout);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		// Load ads into Banner Ads
		adView.loadAd(adRequest);
		// Set Ad Listener to use the callbacks below
		this.adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// addView throws if adView already has a parent, and onAdLoaded can fire again on
				// each refresh, so the layout is cleared first.
				layout_ad.removeAllViews();
				layout_ad.addView(adView);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				layout_ad.removeAllViews();
				// Requests a fresh ad immediately, so each failure starts another load attempt.
				adView.loadAd(new AdRequest.Builder().build());
			}
		});

		// Pick the XML feed and title for the requested book
		String bibletype = getIntent().getExtras().getString("bibletype");
		
		// Each key sets both the feed URL and the header text, and each check is a separate if.
		// Example: "ruth" gives Global.ruth_XML_URL and the title "Ruth".
		TextView tep = (TextView) findViewById(R.id.audioType);
		if ((bibletype.equals("genesis"))) {
			URL = Global.genesis_XML_URL;
			tep.setText("Genesis");
		}
		
		if ((bibletype.equals("exodus"))) {
			URL = Global.exodus_XML_URL;
			tep.setText("exodus");
		}
		
		if ((bibletype.equals("numbersanddeuteronomy"))) {
			URL = Global.numbersanddeuteronomy_XML_URL;
			tep.setText("Numbers & Deuteronomy");
		}
		
		if ((bibletype.equals("joshua"))) {
			URL = Global.joshua_XML_URL;
			tep.setText("Joshua");
		}
		
		if ((bibletype.equals("judges"))) {
			URL = Global.judges_XML_URL;
			tep.setText("Judges");
		}
		
		if ((bibletype.equals("ruth"))) {
			URL = Global.ruth_XML_URL;
			tep.setText("Ruth");
		}
		
		if ((bibletype.equals("isumuel"))) {
			URL = Global.isumuel_XML_URL;
			tep.setText("I Samuel");
		}
		
		if ((bibletype.equals("iisumuel"))) {
			URL = Global.iisumuel_XML_URL;
			tep.setText("II Samuel");
		}
		
		if ((bibletype.equals("kings"))) {
			URL = Global.kings_XML_URL;
			tep.setText("Kings");
		}
		
		if ((bibletype.equals("ezra"))) {
			URL = Global.ezra_XML_URL;
			tep.setText("Ezra");
		}
		
		if ((bibletype.equals("nehemiah"))) {
			URL = Global.nehemiah_XML_URL;
			tep.setText("Nehemiah");
		}
		
		if ((bibletype.equals("esther"))) {
			URL = Global.esther_XML_URL;
			tep.setText("Esther");
		}
		
		if ((bibletype.equals("psalms"))) {
			URL = Global.psalms_XML_URL;
			tep.setText("Psalms");
		}
		
		if ((bibletype.equals("proverbs"))) {
			URL = Global.proverbs_XML_URL;
			tep.setText("Proverbs");
		}
		if ((bibletype.equals("daniel"))) {
			URL = Global.daniel_XML_URL;
			tep.setText("DANIEL");
		}
		
		if ((bibletype.equals("jonah"))) {
			URL = Global.jonah_XML_URL;
			tep.setText("Jonah");
		}
		
		if ((bibletype.equals("john"))) {
			URL = Global.john_XML_URL;
			tep.setText("John");
		}
		
		if ((bibletype.equals("thenewtestament"))) {
			URL = Global.thenewtestament_XML_URL;
			tep.setText("The New Testament (Stories)");
		}
		
		
		// Loader Content by Http url string
		new DownloadXML().execute(URL);

		// Event for button search
		btn_search = (ImageButton) findViewById(R.id.search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});

		// Event for button back
		btn_back = (ImageButton) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_back();
			}
		});

		// Created after the download starts, but onPostExecute runs on the main thread only after
		// onCreate has returned, so db is set by then.
		db = new FavoriteDb(this);

		initAdFullScreen();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showAdPopup();
	}

	// Private class for load content
	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progress Dialog
			pDialog = new ProgressDialog(BibleStoriesActivity.this);
			pDialog.setTitle("Internet is connecting");
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				cnInternet = new NetworkChecker(getApplicationContext());
				isInternetPresent = cnInternet.isConnected();

				if (isInternetPresent) {
					URL url = new URL(Url[0]);
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource(url.openStream());
					Document doc = db.parse(is);
					// normalize merges adjacent text nodes, so getNode's item(0) sees a tag's
					// whole text as one node.
					doc.getDocumentElement().normalize();
					// Get all item elements
					nodelist = doc.getElementsByTagName("item");
				} else {
					alertNoInternetConnection();
				}
			} catch (Exception e) {
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Checks connectivity again on the main thread; only when connected is the list built,
			// otherwise the dialog closes and the alert shows.
			cnInternet = new NetworkChecker(getApplicationContext());
			isInternetPresent = cnInternet.isConnected();

			if (isInternetPresent) {
				// Binding data
				modelListViews = new ArrayList<AudioItem>();
				// One try spans the whole loop: if getNode throws on an item lacking a tag, the
				// remaining items are skipped, but those already added stay in the list.
				try {
					for (int temp = 0; temp < nodelist.getLength(); temp++) {
						Node nNode = nodelist.item(temp);
						if (nNode.getNodeType() == Node.ELEMENT_NODE) {
							Element eElement = (Element) nNode;
							AudioItem modelBlogRadio = new AudioItem(
									getNode("id", eElement), getNode("thumbnail",
											eElement), getNode("title", eElement),
									getNode("tacgia", eElement), getNode("mp3link",
											eElement), getNode("type", eElement),
									getNode("like", eElement), getNode("content",
											eElement));

							// Adding to ArrayList
							modelListViews.add(modelBlogRadio);

							// Check exists Id
							int existId = db.getStoryCount(getNode(
										"id", eElement), getNode("type", eElement));
							// A zero count for this id and type means the story is not stored yet;
							// only then is it added.
							if (existId == 0) {
								// Adding offline
								db.addStory(modelBlogRadio);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Get listView from layout
				listView = (ListView) findViewById(R.id.list);

				// Using custom adapter
				adapter = new AdapterListViewTruyencotich(BibleStoriesActivity.this, modelListViews);
				// Set adapter to listView
				listView.setAdapter(adapter); 
				// Dismiss progress dialog
				pDialog.dismiss();

				// Event for item on listview
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position indexes modelListViews, the same list handed to the adapter.
						AudioItem mBlog = modelListViews.get(position);
						Intent toListBlogDecription = new Intent(getApplicationContext(), MediaVs2Activity.class);
						toListBlogDecription.putExtra("id", mBlog.getId());
						toListBlogDecription.putExtra("audioTitle", mBlog.getAudioTitle());
						toListBlogDecription.putExtra("type", mBlog.getType());
						toListBlogDecription.putExtra("audioThumnailUrl", mBlog.getAudioThumbnailUrl());
						toListBlogDecription.putExtra("linkAudio", mBlog.getLinkAudio());
						toListBlogDecription.putExtra("content", mBlog.getContent());
						startActivity(toListBlogDecription);
					}
				});
			} else {
				pDialog.dismiss();
				alertNoInternetConnection();
			}
		}
	}

	/**
	 * Returns the value of the first child node of the first sTag descendant of eElement. A
	 * missing tag or an empty element makes item(0) return null and the chain throw
	 * NullPointerException, which the caller's try catches.
	 */
	private static String getNode(String sTag, Element eElement) {
		return eElement.getElementsByTagName(sTag).item(0).getChildNodes()
				.item(0).getNodeValue();
	}

	/**
	 * The positive button's listener does nothing, so tapping it only closes the dialog.
	 */
	public void alertNoInternetConnection() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Internet is not avalible").setMessage( "Please check wify or 3G.");
		alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		}).setIcon(R.drawable.no_internet_icon).show();
	}

	// Back key closes this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() runs before the key is passed on to the superclass handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				show_back();
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void show_back() {
		finish();
	}

	private void search() {
		startActivity(new Intent(getApplicationContext(), SearchActivity.class));
	}
	
	private void initAdFullScreen() {
		mInterstitialAd = new InterstitialAd(this);
		// The unit id comes from a string resource rather than from Global.
		mInterstitialAd.setAdUnitId(getString(R.string.popup_ads));
		// Loaded once at creation so showAdPopup can show it without waiting; isLoaded stays false
		// until this request completes.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				closeActivity();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLoaded() {
			}
		});
	}

	private void showAdPopup() {
		// nextInt(99) yields 0 to 98, and the ad shows only for 1 to 49, that is 49 of 99 values,
		// and only if the interstitial has finished loading.
		int randomRange = new Random().nextInt(99);
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			if (randomRange > 0 && randomRange < 50) {
				mInterstitialAd.show();
			}
		}
		// finish() runs whether or not the ad shows; the ad's onAdClosed listener calls finish
		// again through closeActivity.
		finish();
	}

	private void closeActivity() {
		finish();
	}
}
