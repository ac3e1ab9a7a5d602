/*
 * Shows a menu screen whose buttons each pass a fixed position number to openBook. openBook turns
 * that number into an activity to start, with a "bibletype" string extra, or into a rate prompt.
 * Pressing the back key runs showRateReminder, which keeps a launch counter and first-launch time
 * in the "rate_app" shared preferences and then shows a rating dialog. The dialog and prompt
 * buttons can open the app's Play Store page and finish this activity. onCreate must set the
 * layout before any button field is looked up or wired.
 */
package valmeria.com.blogradio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import valmeria.com.biblechildren.R;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	/**
	 * Each button field stays null until onCreate assigns it from the bible_main layout. The click
	 * handlers are attached only after all the lookups.
	 */
	Button favButton, genesisButton, exodusButton, numbersAndDeuteronomyButton, judgesButton,
			joshuaButton, ruthButton, samuelOneButton,samuelTwoButton, kingsButton, ezraButton, estherButton, 
			nehemiahButton, psalmsButton, proverbsButton, danielButton, jonahButton, 
			exitButton, newTestamentButton;

	/**
	 * Nothing happens once "dontshowagain" is true in the "rate_app" preferences. Otherwise the
	 * method increments the stored launch count, records the first-launch time if none is saved,
	 * shows one of the two dialogs, and commits the edits.
	 */
	public void showRateReminder( final Context context ){
		final SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return ;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// A missing count reads as 0, so the first call stores 1.
		long launch_count = prefs.getLong("launch_count", 0);
		launch_count ++;
		editor.putLong("launch_count", launch_count);
		// A stored value of 0 means no first-launch time has been saved yet. The current time in
		// milliseconds is written only in that case, so later calls keep the original value.
		Long date_first_launch = prefs.getLong("date_first_launch", 0);
		if( date_first_launch == 0 ){
			date_first_launch = System.currentTimeMillis();
			editor.putLong("date_first_launch", date_first_launch);
		}
		// Any long value modulo 1 is 0. For example, a count of 7 gives 7 % 1 = 0, so
		// showRateDialog is chosen on every call that passes the "dontshowagain" check.
		if (launch_count % 1 == 0) {
			showRateDialog(context, editor);
		}else{
			showRatePrompt();
		} 
		// commit runs right after the dialog is shown, not when a button is clicked, because show
		// does not wait for the user. The counter is saved whatever the user picks.
		editor.commit();
	}

	public void closeApp(){
		this.finish();
	}

	/**
	 * Sends an ACTION_VIEW intent for the store web address, so whatever app handles that link
	 * opens it.
	 */
	public void openPlayStore(){
		Intent rateIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=valmeria.com.biblechildren" ) );
		startActivity( rateIntent );
	}

	/**
	 * Builds a dialog titled "Bible Stories!". "OK" is attached as the negative button and "Exit"
	 * as the positive button.
	 */
	public void showRateDialog(final Context context, final SharedPreferences.Editor editor)   {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder
			.setIcon(R.drawable.alericon)
			.setTitle("Bible Stories!")
			.setMessage(
					"God bless you !, If you enjoy using, please take a " +
							"moment to rate the app. Thank you for your support!")
			.setNegativeButton("OK", new DialogInterface.OnClickListener()   {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The store activity is started before this activity finishes, so the user
					// lands on the store page rather than on the previous screen.
					openPlayStore();
					closeApp();
					dialog.dismiss();
				}
			})
			.setPositiveButton("Exit", new DialogInterface.OnClickListener()   {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					closeApp();
					dialog.dismiss();
				}
			});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * "Yes" opens the store page and leaves this activity running. "No" finishes the activity.
	 */
	public void showRatePrompt(){
		new AlertDialog.Builder(MainActivity.this)
		.setMessage( "Thank you using, please click OK for rate this app! May God bless you.")
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Builds the same intent as openPlayStore, but inline.
				Intent rateIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=valmeria.com.biblechildren" ) );
				startActivity( rateIntent );
			}
		})
		.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				closeApp();
			}
		})
		.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.bible_main);
		android.app.ActionBar aBar = getActionBar();
		// If hide fails, the exception is swallowed so the button setup still runs.
		try {
			aBar.hide();
		} catch (Exception e) {
			// the action bar may be absent
		}

		// Every button loads the font asset separately through createFromAsset. If
		// "fonts/roboto_regular.ttf" is missing from assets, that call throws and onCreate fails.
		favButton = (Button) findViewById(R.id.btn_fav);
		favButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		genesisButton = (Button) findViewById(R.id.btn_genesis);
		genesisButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		exodusButton = (Button) findViewById(R.id.btn_exodus);
		exodusButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		numbersAndDeuteronomyButton = (Button) findViewById(R.id.btn_numbersanddeuteronomy);
		numbersAndDeuteronomyButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		joshuaButton = (Button) findViewById(R.id.btn_joshua);
		joshuaButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		judgesButton = (Button) findViewById(R.id.btn_judges);
		judgesButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		ruthButton = (Button) findViewById(R.id.btn_ruth);
		ruthButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		samuelOneButton = (Button) findViewById(R.id.btn_isumuel);
		samuelOneButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		samuelTwoButton = (Button) findViewById(R.id.btn_iisumuel);
		samuelTwoButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		kingsButton = (Button) findViewById(R.id.btn_kings);
		kingsButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		ezraButton = (Button) findViewById(R.id.btn_ezra);
		ezraButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		nehemiahButton = (Button) findViewById(R.id.btn_nehemiah);
		nehemiahButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		estherButton = (Button) findViewById(R.id.btn_esther);
		estherButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		psalmsButton = (Button) findViewById(R.id.btn_psalms);
		psalmsButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		proverbsButton = (Button) findViewById(R.id.btn_proverbs);
		proverbsButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		danielButton = (Button) findViewById(R.id.btn_daniel);
		danielButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		jonahButton = (Button) findViewById(R.id.btn_jonah);
		jonahButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		newTestamentButton = (Button) findViewById(R.id.btn_thenewtestament);
		newTestamentButton
				.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		exitButton = (Button) findViewById(R.id.btn_exit);
		exitButton.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/roboto_regular.ttf"));
		// The handlers pass positions 1, 2, 3, 5 through 18, 20 and 21. No button sends 4 or 19,
		// and those values would reach openBook's default case.
		favButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(1);
			}
		});
		genesisButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(2);
			}
		});
		exodusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(3);
			}
		});
		numbersAndDeuteronomyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(5);
			}
		});
		joshuaButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(6);
			}
		});
		judgesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(7);
			}
		});
		ruthButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(8);
			}
		});
		samuelOneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(9);
			}
		});
		samuelTwoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(10);
			}
		});
		
		kingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(11);
			}
		});
		ezraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(12);
			}
		});
		nehemiahButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(13);
			}
		});
		estherButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(14);
			}
		});
		psalmsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(15);
			}
		});
		proverbsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(16);
			}
		});
		danielButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(17);
			}
		});
		jonahButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(18);
			}
		});
		newTestamentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(20);
			}
		});
		// The exit button does not finish the activity directly. Position 21 makes openBook show
		// the rate prompt, and only its "No" choice closes the app.
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openBook(21);
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key triggers the rate reminder. Any exception from it is printed and
		// dropped, so the key is still passed on to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				showRateReminder(this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Maps a position to an intent and a bookName, then starts the intent with that name as the
	 * "bibletype" extra. For example, openBook(2) starts AudioStoriesActivity with bibletype
	 * "genesis". openBook(21) only shows the rate prompt, and openBook(4) does nothing.
	 */
	public void openBook(int position) {
		Intent intent = null;
		String bookName = "";
		
		
		switch (position) {
			// Position 1 is the only case that starts LikeActivity, and it sends bibletype
			// "bibleold".
			case 1:
				intent = new Intent(this, LikeActivity.class);
				bookName = "bibleold";
				break;

			case 2:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "genesis";
				break;
			case 3:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "exodus";
				break;
			case 5:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "numbersanddeuteronomy";
				break;
			case 6:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "joshua";
				break;

			case 7:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "judges";
				break;
			case 8:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "ruth";
				break;
			// The bookName strings "isumuel" and "iisumuel" match the layout id suffixes used for
			// these two buttons.
			case 9:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "isumuel";
				break;
			case 10:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "iisumuel";
				break;
			case 11:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "kings";
				break;
			case 12:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "ezra";
				break;
			case 13:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "nehemiah";
				break;
			case 14:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "esther";
				break;
			case 15:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "psalms";
				break;

			case 16:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "proverbs";
				break;
			case 17:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "daniel";
				break;
			case 18:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "jonah";
				break;
			case 20:
				intent = new Intent(this, AudioStoriesActivity.class);
				bookName = "thenewtestament";
				break;
			// Case 21 leaves intent null, so the block below is skipped and only the prompt
			// appears.
			case 21:
				showRatePrompt();
				break;

			default:
				break;
		}

		// Unmatched positions and case 21 leave intent null, and this check stops startActivity
		// from being called with it.
		if (intent != null) {
			intent.putExtra("bibletype", bookName);
			startActivity(intent);
			// The slide animation is set after startActivity, so it applies to this transition.
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}
}
