/*
 * Builds a menu screen of buttons, gives each the same bundled font, and turns every tap into an
 * integer key passed to btnClick. btnClick maps most keys to a new BibleStoriesActivity started
 * with a "bibletype" string extra and a slide animation, key 1 to LikeActivity, and key 21 to the
 * exit dialog. The back key is sent to that same dialog. Its positive button opens a web page in
 * whatever app handles ACTION_VIEW, and its negative button calls exit, which finishes the
 * activity.
 */
package valmeria.com.blogradio;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import valmeria.com.biblechildren.R;

/**
 * Menu activity whose only state is the button references below. Navigation is decided by integer
 * keys rather than by which view was clicked.
 */
public class BibleMainActivity extends Activity {

	/**
	 * Each button reference stays null until onCreate looks it up, so nothing may touch these
	 * fields before setContentView has run.
	 */
	Button btn_fav;
	
	Button btn_genesis;
	Button btn_exodus;
	Button btn_numbersanddeuteronomy;
	
	Button btn_joshua;
	Button btn_judges;
	Button btn_ruth;
	
	Button btn_isumuel;
	Button btn_iisumuel;
	Button btn_kings;
	Button btn_ezra;
	Button btn_nehemiah;
	Button btn_esther;
	
	Button btn_psalms;
	Button btn_proverbs;
	Button btn_daniel;
	Button btn_jonah;
	
	Button btn_thenewtestament;
	
	Button btn_exit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById call. Without the inflated bible_main layout the
		// lookups below return null and the setTypeface calls throw.
		setContentView(R.layout.bible_main);
		
		// getActionBar can return null when the theme has no action bar. The empty catch absorbs
		// the resulting exception so the screen still opens.
		ActionBar actionBar = getActionBar();
		try{
			actionBar.hide();

		}catch(Exception e){}
		
		// Every id used here must exist in bible_main, and the font file must exist under
		// assets/fonts. A missing one makes onCreate throw before any listener is attached.
		btn_fav=(Button) findViewById(R.id.btn_fav);
		// createFromAsset builds a new Typeface on each call, so the same file is loaded once per
		// button instead of being shared.
		btn_fav.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_genesis=(Button) findViewById(R.id.btn_genesis);
		btn_genesis.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_exodus=(Button) findViewById(R.id.btn_exodus);
		btn_exodus.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_numbersanddeuteronomy=(Button) findViewById(R.id.btn_numbersanddeuteronomy);
		btn_numbersanddeuteronomy.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_joshua=(Button) findViewById(R.id.btn_joshua);
		btn_joshua.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_judges=(Button) findViewById(R.id.btn_judges);
		btn_judges.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_ruth=(Button) findViewById(R.id.btn_ruth);
		btn_ruth.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_isumuel=(Button) findViewById(R.id.btn_isumuel);
		btn_isumuel.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_iisumuel=(Button) findViewById(R.id.btn_iisumuel);
		btn_iisumuel.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_kings=(Button) findViewById(R.id.btn_kings);
		btn_kings.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_ezra=(Button) findViewById(R.id.btn_ezra);
		btn_ezra.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_nehemiah=(Button) findViewById(R.id.btn_nehemiah);
		btn_nehemiah.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_esther=(Button) findViewById(R.id.btn_esther);
		btn_esther.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_psalms=(Button) findViewById(R.id.btn_psalms);
		btn_psalms.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_proverbs=(Button) findViewById(R.id.btn_proverbs);
		btn_proverbs.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_daniel=(Button) findViewById(R.id.btn_daniel);
		btn_daniel.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_jonah=(Button) findViewById(R.id.btn_jonah);
		btn_jonah.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_thenewtestament=(Button) findViewById(R.id.btn_thenewtestament);
		btn_thenewtestament.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		btn_exit=(Button) findViewById(R.id.btn_exit);
		btn_exit.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/roboto_regular.ttf"));
		
		// Each listener only forwards a fixed key. The key, not the button, picks the behaviour,
		// so a key must match a case in btnClick or the tap does nothing.
		btn_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(1);
			}
		});
		
		btn_genesis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(2);
			}
		});
		
		btn_exodus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(3);
			}
		});
		
		// This button sends 5, not 4. Keys only need to match a case, not run in order, and 4 has
		// no case.
		btn_numbersanddeuteronomy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(5);
			}
		});
		
		btn_joshua.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(6);
			}
		});
		
		btn_judges.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(7);
			}
		});
		
		btn_ruth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(8);
			}
		});
		
		btn_isumuel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(9);
			}
		});
		
		btn_iisumuel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(10);
			}
		});
		
		btn_kings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(11);
			}
		});
		
		btn_ezra.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(12);
			}
		});
		
		btn_nehemiah.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(13);
			}
		});
		
		btn_esther.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(14);
			}
		});
		
		btn_psalms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(15);
			}
		});
		
		btn_proverbs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(16);
			}
		});
		
		btn_daniel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(17);
			}
		});
		
		btn_jonah.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(18);
			}
		});
		
		// Sends 20. No button sends 19 and btnClick has no case for it.
		btn_thenewtestament.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(20);
			}
		});
		
		// Sends 21, which reaches show_back. Tapping exit and pressing back therefore lead to the
		// same dialog.
		btn_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnClick(21);
			}
		});
	}
	
	/**
	 * Dispatches on key. Each story case builds an explicit intent to BibleStoriesActivity, puts
	 * the book string under "bibletype", starts it and plays a slide animation. Key 1 targets
	 * LikeActivity instead, and key 21 shows the dialog. For example, key 2 starts
	 * BibleStoriesActivity with bibletype "genesis", while 4, 19 or any other value falls to
	 * default.
	 */
	public void btnClick(int key) {
		switch (key) {

		case 1:
			// LikeActivity receives the fixed value "bibleold" under the same extra name the story
			// screens use.
			Intent liked = new Intent(BibleMainActivity.this, LikeActivity.class);
			liked.putExtra("bibletype", "bibleold");
			startActivity(liked);
			// overridePendingTransition applies to the transition just requested by startActivity,
			// so it must follow that call. This activity stays on the back stack because finish is
			// never called here.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 2:
			// Each story case repeats this pattern. Only the variable name and the "bibletype"
			// string change, and the string must match what the receiving activity reads.
			Intent genesis = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			genesis.putExtra("bibletype", "genesis");
			startActivity(genesis);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 3:
			Intent exodus = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			exodus.putExtra("bibletype", "exodus");
			startActivity(exodus);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
		
		case 5:
			Intent numbersanddeuteronomy = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			numbersanddeuteronomy.putExtra("bibletype", "numbersanddeuteronomy");
			startActivity(numbersanddeuteronomy);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
		case 6:
			Intent joshua = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			joshua.putExtra("bibletype", "joshua");
			startActivity(joshua);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 7:
			Intent judges = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			judges.putExtra("bibletype", "judges");
			startActivity(judges);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
		case 8:
			Intent ruth = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			ruth.putExtra("bibletype", "ruth");
			startActivity(ruth);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 9:
			Intent isumuel = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			isumuel.putExtra("bibletype", "isumuel");
			startActivity(isumuel);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;	
			
		case 10:
			Intent iisumuel = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			iisumuel.putExtra("bibletype", "iisumuel");
			startActivity(iisumuel);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
		case 11:
			Intent kings = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			kings.putExtra("bibletype", "kings");
			startActivity(kings);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 12:
			Intent ezra = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			ezra.putExtra("bibletype", "ezra");
			startActivity(ezra);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 13:
			Intent nehemiah = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			nehemiah.putExtra("bibletype", "nehemiah");
			startActivity(nehemiah);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
		case 14:
			Intent esther = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			esther.putExtra("bibletype", "esther");
			startActivity(esther);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 15:
			Intent psalms = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			psalms.putExtra("bibletype", "psalms");
			startActivity(psalms);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 16:
			Intent proverbs = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			proverbs.putExtra("bibletype", "proverbs");
			startActivity(proverbs);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
		case 17:
			Intent daniel = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			daniel.putExtra("bibletype", "daniel");
			startActivity(daniel);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			break;
			
		case 18:
			Intent jonah = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			jonah.putExtra("bibletype", "jonah");
			startActivity(jonah);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		case 20:
			Intent thenewtestament = new Intent(BibleMainActivity.this, BibleStoriesActivity.class);
			thenewtestament.putExtra("bibletype", "thenewtestament");
			startActivity(thenewtestament);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
			break;
			
		// Does not navigate. The activity closes only if the user then picks the dialog's negative
		// button.
		case 21:
			show_back();
			break;

		// Unknown keys are ignored silently. No exception is raised and no screen changes.
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes this screen by itself; it only opens the exit dialog, and the screen
		// closes only through that dialog's negative button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Any exception from building or showing the dialog is printed and dropped. Back still
			// returns true below, so the screen stays open in that case.
			try {
				show_back();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// consume the back key so the dialog decides whether to leave
			return true;
		}
		// Keys other than back keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds and shows a new dialog on each call. Calling it twice stacks two dialogs. The builder
	 * is cancelable by default, so back while the dialog is up dismisses it and leaves this screen
	 * open.
	 */
	public void show_back(){
        new AlertDialog.Builder(BibleMainActivity.this)
        .setMessage("Thank you using, please click OK for rate this app! May God bless you.")

        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Positive answer: an implicit ACTION_VIEW intent for a fixed https address,
            	// handled by whatever app the system picks. This activity is not finished, so
            	// returning from that app comes back to this menu.
            	Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri
                                .parse("https://play.google.com/store/apps/details?id=valmeria.com.biblechildren"));
            	startActivity(intent);
            }
        })

        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Negative answer: the only path in this class that reaches exit, which finishes
            	// the activity.
            	exit();
            }
        })
        .show();
	}
	
	/**
	 * Calls finish on this activity only. Other activities already started from this menu are left
	 * alone.
	 */
	public void exit(){
		finish();
	}
}
