/*
 * Shows a currency converter screen with an ad banner, a source and a target currency field, an
 * amount field and a running history of conversions. onCreate wires the listeners and restores the
 * last pair from the ExrateSet table. Tapping a currency field sets SelectForm, and LoadCurr then
 * opens a picker that writes the chosen code into the field SelectForm names. Every edit of the
 * amount or a code calls Calc, which computes the result from the Exrate table and saves the pair
 * back to ExrateSet. addHistory records the previous pair just before a code field changes.
 */
package free.exrate.rivex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Date;
import java.util.Random;

public class exchange extends Activity {
	
	 /**
	  * Which field the picker fills: 1 means the target field; any other value means the source
	  * field.
	  */
	 int SelectForm;	 
	 /**
	  * Holds the most recently created picker or update dialog.
	  */
	 AlertDialog dialog;

	 @Override
	 public void onCreate(Bundle savedInstanceState)
	 {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.exchange);
		  final ImageView image = findViewById(R.id.myImage_m);

          MaxAdView adView = new MaxAdView( "YOUR_AD_UNIT_ID", this );
          RelativeLayout relativeLayout = findViewById(R.id.ad_container);
          // The banner is 50dp tall, converted to pixels for this screen; at a density of 2.0 that
          // gives 100px.
          int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
          params.addRule(RelativeLayout.CENTER_HORIZONTAL);
          relativeLayout.addView(adView, params);
          adView.loadAd();

          adView.setListener(new MaxAdViewAdListener() {
              @Override
              public void onAdLoaded(MaxAd ad) { }

              @Override
              public void onAdDisplayed(MaxAd ad) {
                  // Once a network ad shows, the fallback image is cleared and hidden so it does
                  // not cover the banner.
                  image.setImageBitmap(null);
                  image.setVisibility(View.INVISIBLE);
                  adView.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAdHidden(MaxAd ad) { }

              @Override
              public void onAdClicked(MaxAd ad) { }

              // No network ad: show a random house ad that links to a store page
              @Override
              public void onAdLoadFailed(String adUnitId, MaxError error) {
                  Random generator = new Random(new Date().getTime());
                  // nextInt(19) yields 0 to 18, one index per entry of packageNames, and the same
                  // index picks the drawable named "adsb" plus that number.
                  final int num = generator.nextInt(19);
                  final String [] packageNames = new String[] {"me.devinco.smarteach.tts", "me.devinco.metro.maps", "me.devinco.smarteach.en", "me.devinco.smarteach.de",
                          "me.devinco.smarteach.fr", "me.devinco.smarteach.es", "me.devinco.smarteach.it", "me.devinco.smarteach.us", "me.devinco.smarteach.nl",
                          "me.devinco.smarteach.ar", "me.devinco.smarteach.bn", "me.devinco.smarteach.pt", "me.devinco.smarteach.ru", "me.devinco.smarteach.ua",
                          "me.devinco.smarteach.cs", "me.devinco.smarteach.fi", "me.devinco.smarteach.pl", "me.devinco.smarteach.tr", "me.devinco.smarteach.zh"};
                  image.setImageResource(getResources().getIdentifier("adsb" + num, "drawable", getPackageName()));
                  image.setOnClickListener(new OnClickListener() {
                      public void onClick(View v) {
                          Intent intent= new Intent(Intent. ACTION_VIEW);
                          // Each store link is tried in turn; startActivity throws when no app
                          // handles the scheme, which moves on to the next one and ends at a web
                          // page.
                          try {
                              intent.setData(Uri.parse("market://details?id=" + packageNames[num]));
                              startActivity(intent);
                          } catch (Exception e1) {
                              try {
                                  intent.setData(Uri.parse("samsungapps://ProductDetail/" + packageNames[num]));
                                  startActivity(intent);
                              } catch (Exception e2) {
                                  try {
                                      intent.setData(Uri.parse("amzn://apps/android?p=" + packageNames[num]));
                                      startActivity(intent);
                                  } catch (Exception e3) {
                                      intent.setData(Uri.parse("http://appmaker.example"));
                                      startActivity(intent);
                                  }
                              }
                          }
                      }
                  });
                  // The banner is set to GONE rather than INVISIBLE so it frees its space for the
                  // fallback image.
                  adView.setVisibility(View.GONE);
                  image.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAdDisplayFailed(MaxAd ad, MaxError error) { }

              @Override
              public void onAdExpanded(MaxAd ad) { }

              @Override
              public void onAdCollapsed(MaxAd ad) { }
          });
		  
		  final EditText ex_amount = findViewById(R.id.ex_amount);
		  final EditText ex_val1 = findViewById(R.id.ex_val1);
		  final EditText ex_val2 = findViewById(R.id.ex_val2);
		  ImageView image_rotate = findViewById(R.id.image_rotate);
          final TextView textResult = findViewById(R.id.textResult);
          final ImageView imageShare = findViewById(R.id.imageShare);
	      final ImageView imageRate = findViewById(R.id.imageRate);
		  
		  imageShare.setOnClickListener(new OnClickListener(){
			  public void onClick(View v) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT,  "I recommend " + getText(R.string.app_name) + " from ExampleSoft\nhttp://examplesoft.example/");
					// A missing share target is ignored rather than crashing the screen.
					try {
						 startActivity(Intent.createChooser(sharingIntent, "Share " + getText(R.string.app_name)));
					} catch (ActivityNotFoundException ex) { }
			  }
		  });
		  
          imageRate.setOnClickListener(new OnClickListener(){
        	    public void onClick(View v) {
        	    	String installer = null;
        	    	try {
        				installer= getPackageManager().getInstallerPackageName(getPackageName());
        			} catch (Exception ex) {  }
        	    	// A null installer becomes empty so the startsWith check below cannot throw;
        	    	// an unknown installer keeps the default web URL.
        	    	if (installer == null) installer = "";
        	    	String url = "http://www.examplesoft.example";
        			if ("com.android.vending".equals(installer))
        				url = "market://details?id=" + getPackageName();
        			else if (installer.startsWith("com.amazon"))
        				url = "http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName();
        			else if ("com.sec.android.app.samsungapps".equals(installer)) 
        				url = "samsungapps://ProductDetail/" + getPackageName();
        		    Intent intent= new Intent(Intent. ACTION_VIEW);
        		    intent.setData(Uri.parse(url));
        		    startActivity(intent);
        		    // The screen closes after the rating page is launched.
        		    finish();
        	    }
        	});
		  
		  image_rotate.setOnClickListener(new OnClickListener(){
			  public void onClick(View v) {
				  String onetmp = ex_val1.getText().toString();
				  String twotmp = ex_val2.getText().toString();
				  // Each setText fires that field's watcher, so a swap runs Calc twice and may add
				  // history entries along the way.
				  ex_val1.setText(twotmp);
				  ex_val2.setText(onetmp);
			  }
		  });
		  
		  ex_amount.addTextChangedListener(new TextWatcher() {
		        // The result is recalculated on every keystroke in the amount.
		        public void afterTextChanged(Editable s) { Calc(0); }
		        public void  beforeTextChanged(CharSequence s, int start, int count, int after) { }
		        public void onTextChanged(CharSequence s, int start, int before, int count) { }
		  });
		  
		  ex_val1.setOnClickListener(new OnClickListener(){
			  public void onClick(View v) {
				  SelectForm = 0;
				  LoadCurr();
			  }
		  });
		  
		  ex_val1.addTextChangedListener(new TextWatcher() {
		        public void afterTextChanged(Editable s) { Calc(1); }
		        public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
	            	// Runs before the text changes, so it records the old pair, amount and result.
	            	// It skips codes of two characters or fewer, such as an empty field, and skips
	            	// pairs with the same code on both sides.
	            	if (s.toString().length() > 2)
	    				if (!ex_val1.getText().toString().equals(ex_val2.getText().toString())) addHistory(ex_val1.getText().toString(), ex_val2.getText().toString(), ex_amount.getText().toString(), textResult.getText().toString());
		        }
		        public void onTextChanged(CharSequence s, int start, int before, int count) { }
		  });
		  
		  ex_val2.setOnClickListener(new OnClickListener(){
			  public void onClick(View v) {
				  SelectForm = 1;
				  LoadCurr();
			  }
		  });
		  
		  ex_val2.addTextChangedListener(new TextWatcher() {
		        public void afterTextChanged(Editable s) {  Calc(1); }
		        public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
	            	if (s.toString().length() > 2)
	    				if (!ex_val1.getText().toString().equals(ex_val2.getText().toString())) addHistory(ex_val1.getText().toString(), ex_val2.getText().toString(), ex_amount.getText().toString(), textResult.getText().toString());
		        }
		        public void onTextChanged(CharSequence s, int start, int before, int count) { }
		  });
		  
		  // Relies on ExrateSet having at least one row, because the first row is read without
		  // checking moveToFirst. Setting the fields fires their watchers, so Calc runs at
		  // startup.
		  SQLiteDatabase db = new ExrateDatabase(this.getBaseContext()).getReadableDatabase();
		  Cursor c = db.query("ExrateSet", null, null, null, null, null, null);
		  c.moveToFirst();
		  // An empty saved code leaves the field as it is.
		  if (c.getString(c.getColumnIndexOrThrow("EXVAL1")).length() > 0 )
			  ex_val1.setText(c.getString(c.getColumnIndexOrThrow("EXVAL1")));
		  if (c.getString(c.getColumnIndexOrThrow("EXVAL2")).length() > 0 ){
			  ex_val2.setText(c.getString(c.getColumnIndexOrThrow("EXVAL2")));
		  }
		  c.close();
		  db.close();
	      
	 }
	 
	 public boolean isOnline() {
		 ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo netInfo = cm.getActiveNetworkInfo();
		 // True only when an active network exists and reports both connected and available.
		 if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) return true;
		 return false;
	 }
	 

	 public void LoadCurr(){
		SQLiteDatabase db = new ExrateDatabase(getBaseContext()).getReadableDatabase(); 
		// Rows with a higher TOP come first, then rows by name. The cursor stays open after
		// db.close() because the click handler reads it by list position; it closes with the dialog.
		final Cursor c = db.rawQuery("select * from Exrate order by TOP desc, NAME", null);
		
		// Each row is shown as NAME over FULLNAME, and the list position maps to the cursor row
		// used in the click handler.
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(getBaseContext(), android.R.layout.two_line_list_item, c, new String[] {"NAME", "FULLNAME"}, new int[] { android.R.id.text1, android.R.id.text2 });
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		// An empty Exrate table shows a message with an Ok button instead of a list.
		if (adapter.getCount() > 0) {
			ad.setTitle(getString(R.string.select_title));  
			ad.setAdapter(adapter, new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 c.moveToPosition(which);
					 // A tap writes the chosen NAME into one field, and that field's watcher then
					 // recalculates.
					 if (SelectForm !=1 )
						 ((EditText) findViewById(R.id.ex_val1)).setText( c.getString(c.getColumnIndexOrThrow("NAME")));
					 else
						 ((EditText) findViewById(R.id.ex_val2)).setText( c.getString(c.getColumnIndexOrThrow("NAME")));
		    	 }
		     });
		} else {
			 ad.setTitle(R.string.update_title);  
			 ad.setMessage(R.string.update_msg);
			 ad.setIcon(android.R.drawable.ic_menu_today);
			 ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
			     }
			 });
		} 
		// Every show replaces the stored dialog reference.
		dialog = ad.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) { c.close(); }
		});
		dialog.show();
		db.close();
	}
	 
	 /**
	  * Result is amount times the target's VALUE divided by the source's VALUE, rounded to two
	  * places and read back as text. For example, a source VALUE of 3, a target VALUE of 7 and an
	  * amount of 1 give 2.33.
	  */
	 public void Calc(int reload){
		EditText e = findViewById(R.id.ex_amount);
		EditText ex_val1 = findViewById(R.id.ex_val1);
		EditText ex_val2 = findViewById(R.id.ex_val2);
		TextView textResult = findViewById(R.id.textResult);
		
		String ex_amount = e.getText().toString();
		// Fall back to zero when the amount is not a number
		try {
			// The parse only checks the amount. On failure "0" is used, otherwise the typed text
			// is placed directly into the query.
			Double.parseDouble(ex_amount);
	    } catch (NumberFormatException excep) {
	    	ex_amount = "0";
	    }
		SQLiteDatabase db = new ExrateDatabase(this.getBaseContext()).getWritableDatabase();
	    // The first parameter is the source code, used in the subquery. The second is the target
	    // code, whose row is returned. Multiplying by 1.0 makes the division real even when both
	    // VALUE columns hold integers.
	    Cursor c = db.rawQuery("select Exrate.*, cast(ROUND(Exrate.VALUE*1.0/(select VALUE from Exrate where NAME=?)*"+ex_amount+", 2) as TEXT) as VALUEINDEX from Exrate where NAME=?", new String[] { ex_val1.getText().toString(), ex_val2.getText().toString() });
	    // With no row for the target code the previous result stays on screen.
	    if (c.getCount() > 0){
		  c.moveToFirst();
		  textResult.setText( c.getString(c.getColumnIndexOrThrow("VALUEINDEX")));
	    }
	    c.close();
	    try {
	    	// The update has no WHERE clause, so every ExrateSet row gets the current pair;
	    	// onCreate reads it back on the next launch. Write errors are ignored.
	    	db.execSQL("UPDATE ExrateSet SET EXVAL1=?, EXVAL2=?", new Object[] { ex_val1.getText().toString(), ex_val2.getText().toString() });
		} catch (Exception e2) { }
	    db.close();
	 }
	
	public void addHistory(String from, String to, String amount, String result) {
        LinearLayout hist = findViewById(R.id.Hist);
        // The history header stays hidden until the first entry is added.
        findViewById(R.id.zagHist).setVisibility(View.VISIBLE);
        TextView line = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        line.setLines(1); line.setLayoutParams(lp); line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // An entry reads, for example, "USD: 10  >>>  EUR: 9.2".
        line.setText(from+ ": " + amount + "  >>>  " + to + ": " + result);
        // Inserting at index 0 keeps the newest entry at the top.
        hist.addView(line, 0);
    }
}
