/*
 * Shows one story handed over in the launching intent: the title and type go into two text views,
 * and the HTML body is base64-encoded and loaded into a WebView with zoom and JavaScript enabled.
 * Ads run alongside it. The banner load is posted until the ad layout has been laid out, so its
 * width is known, and an interstitial is preloaded into a shared field. That interstitial may be
 * shown when the screen is closed with the Back key or the back button. The banner's pause, resume
 * and destroy follow the activity lifecycle.
 */
package valmeria.com.blogradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.Arrays;
import java.util.Random;


import valmeria.com.biblechildren.R;

@SuppressLint({"NewApi", "SetJavaScriptEnabled", "InflateParams"})
public class StoriesActivity extends Activity {
    // Created only in loadBanner, which runs after layout, so it is null before then and each
    // lifecycle method checks for null.
    private AdView adView;
    private LinearLayout adLayout;
    private static final String adUnitId = Global.AD_UNIT_ID;
    private static String interstitialAdUnitId = Global.ADMOD_FULLSCREEN;
    // Set by the load callback and reset to null when loading fails, when the ad is dismissed or
    // when it fails to show. A shown ad is therefore never reused, and nothing here loads a new
    // one.
    private InterstitialAd interstitialAd;
    private WebView webView;
    private TextView titleView;
    private TextView typeView;
    private ImageView backButton;
    private ImageView shareButton;

    // Raw HTML of the story, taken from the "audioContent" extra.
    private String audioContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story);
        ActionBar actionBar = getActionBar();
        try {
            // getActionBar() can return null when the theme has no action bar; the exception is
            // swallowed so the screen still opens.
            actionBar.hide();
        } catch (Exception e) {}
        // Khởi tạo MobileAds
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Cấu hình test device
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        adLayout = (LinearLayout) findViewById(R.id.admodLayout);
        // Post Runnable để đảm bảo layout đã vẽ xong
        adLayout.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        loadInterstitial();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction(1);
            }
        });
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareStory();
            }
        });
        titleView = (TextView) findViewById(R.id.audioTitle);
        typeView = (TextView) findViewById(R.id.audioType);
        // The extras and the "audioContent" string are used without null checks, so the launching
        // intent must supply them.
        Bundle extras = getIntent().getExtras();
        String audioTitle = extras.getString("audioTitle");
        String audioType = extras.getString("audioType");
        audioContent = extras.getString("audioContent");
        // Base64 with the "base64" encoding argument makes characters such as '#' or '%' in the
        // HTML display as text instead of being read as URL syntax.
        String encodedContent = Base64.encodeToString(audioContent.getBytes(), Base64.DEFAULT);
        titleView.setText(audioTitle);
        typeView.setText(audioType);
        webView = (WebView) findViewById(R.id.wv_show_content);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(encodedContent, "text/html;charset=utf-8", "base64");
    }
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // Width in physical pixels; it is 0 if the layout has not been measured yet.
        float adWidthPixels = adLayout.getWidth();

        // Nếu adLayout vẫn chưa được đo, dùng full width của màn hình
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, as the adaptive size expects: for example, 1080 px at density
        // 2.625 gives 411 dp after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        // Tạo AdView với adUnitId
        adView = new AdView(this);
        adView.setAdUnitId(adUnitId);

        // Thêm adView vào adLayout
        adLayout.removeAllViews();
        // The view is attached before its size is set, and any earlier children are cleared so
        // repeated calls keep a single banner.
        adLayout.addView(adView);

        // Cấu hình kích thước banner
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Tạo AdRequest và load
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void finishWithInterstitial() {
        // nextInt(99) yields 0 to 98, and the test below accepts 1 to 54, so an available ad is
        // shown on 54 of 99 outcomes, about 55%.
        int showRandom = new Random().nextInt(99);
        if (interstitialAd != null && showRandom > 0 && showRandom < 55) {
            interstitialAd.show(this);
        }
        finish();
    }


    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so interstitialAd stays null until onAdLoaded runs; closing the
        // screen before then shows no ad.
        InterstitialAd.load(this, interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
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
                            public void onAdShowedFullScreenContent() {}
                        });
                    }
                });
    }

    // The Back key ends the activity here.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back rolls the ad chance and finishes the activity, then the event still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithInterstitial();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    // Only type 1 does anything; other values are ignored.
    public void handleBackAction(int type) {
        if (type == 1) {
            finish();
            finishWithInterstitial();
        }
    }

    public void shareStory() {
        // Builds a plain-text ACTION_SEND whose body is the store link and the comment on separate
        // lines. It is sent through a chooser so the user picks the receiving app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String market = "https://play.google.com/store/apps/details?id=valmeria.com.biblechildren";
        String comment = "I love this app, That is EXACTLY WHAT I WAS LOOKING FOR A LONG TIME";
        sendIntent.putExtra(Intent.EXTRA_TEXT, market + "\n" + comment);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "All Bible Stories");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes.
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public void onDestroy() {
        // Destroying the banner frees its resources before the activity is torn down.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}
