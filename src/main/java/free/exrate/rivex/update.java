package free.exrate.rivex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads the daily reference rates (per 1 EUR) into the Exrate table and lists them. Tapping
 * a rate opens EditItem, whose result is written back to that row.
 */
public class update extends Activity {

	 ArrayList<DataItem> items = new ArrayList<DataItem>();

	 @Override
	 public void onCreate(Bundle savedInstanceState)
	 {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.update);

		  ((ListView) findViewById(R.id.list)).setOnItemClickListener(new OnItemClickListener() {
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				  Intent intent = new Intent(update.this, EditItem.class);
				  for (Map.Entry<String, String> field : items.get(position).entrySet())
					  intent.putExtra(field.getKey(), field.getValue());
				  startActivityForResult(intent, 0);
			  }
		  });

		  findViewById(R.id.button_update).setOnClickListener(new OnClickListener(){
			  public void onClick(View v) {
				  // The feed address is a setting, so that a run can point it at another server.
				  final String url = PreferenceManager.getDefaultSharedPreferences(update.this).getString("rates_url", getString(R.string.rates_url));
				  new Thread(new Runnable() {
					  public void run() {
						  final boolean done = Download(url);
						  runOnUiThread(new Runnable() {
							  public void run() {
								  if (done) LoadRates();
								  Toast.makeText(update.this, done ? R.string.updated : R.string.update_failed, Toast.LENGTH_SHORT).show();
							  }
						  });
					  }
				  }).start();
			  }
		  });
		  LoadRates();
	 }

	 /**
	  * Reads the feed and stores its rates in one transaction. Any failure returns false and leaves
	  * the table as it was. EUR, the base, is stored with VALUE 1.
	  */
	 public boolean Download(String url) {
		 try {
			 HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			 if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
			 LinkedHashMap<String, String> rates = new LinkedHashMap<String, String>();
			 rates.put("EUR", "1");
			 String time = "";
			 XmlPullParser parser = Xml.newPullParser();
			 InputStream in = connection.getInputStream();
			 try {
				 parser.setInput(in, null);
				 for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					 if (event != XmlPullParser.START_TAG || !"Cube".equals(parser.getName())) continue;
					 if (parser.getAttributeValue(null, "time") != null) time = parser.getAttributeValue(null, "time");
					 String currency = parser.getAttributeValue(null, "currency");
					 if (currency == null) continue;
					 String rate = parser.getAttributeValue(null, "rate");
					 Double.parseDouble(rate);
					 rates.put(currency, rate);
				 }
			 } finally {
				 in.close();
			 }

			 SQLiteDatabase db = new ExrateDatabase(getBaseContext()).getWritableDatabase();
			 db.beginTransaction();
			 try {
				 for (Map.Entry<String, String> rate : rates.entrySet()) {
					 ContentValues values = new ContentValues();
					 values.put("VALUE", rate.getValue());
					 values.put("TIME", time);
					 // An existing row keeps its TOP; a new one gets its name from Currency.
					 if (db.update("Exrate", values, "NAME=?", new String[] { rate.getKey() }) == 0) {
						 values.put("NAME", rate.getKey());
						 values.put("FULLNAME", Currency.getInstance(rate.getKey()).getDisplayName());
						 values.put("TOP", "0");
						 db.insertOrThrow("Exrate", null, values);
					 }
				 }
				 db.setTransactionSuccessful();
			 } finally {
				 db.endTransaction();
				 db.close();
			 }
			 return true;
		 } catch (Exception e) {
			 return false;
		 }
	 }

	 public void LoadRates() {
		 SQLiteDatabase db = new ExrateDatabase(getBaseContext()).getReadableDatabase();
		 // The same order as exchange's picker: favourites first, then by name.
		 Cursor c = db.rawQuery("select * from Exrate order by TOP desc, NAME", null);
		 items = new ArrayList<DataItem>();
		 while (c.moveToNext())
			 items.add(new DataItem(c.getString(c.getColumnIndexOrThrow("NAME")), c.getString(c.getColumnIndexOrThrow("FULLNAME")),
					 c.getString(c.getColumnIndexOrThrow("VALUE")), c.getString(c.getColumnIndexOrThrow("TOP"))));
		 c.close();
		 db.close();
		 ((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(this, items, R.layout.update_row,
				 new String[] { DataItem.NAME, DataItem.FULLNAME, DataItem.VALUE }, new int[] { R.id.row_name, R.id.row_fullname, R.id.row_value }));
	 }

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Cancel changes nothing; Save writes the value and the favourite flag to that row.
		 if (resultCode != RESULT_OK) return;
		 SQLiteDatabase db = new ExrateDatabase(getBaseContext()).getWritableDatabase();
		 db.execSQL("UPDATE Exrate SET VALUE=?, TOP=? WHERE NAME=?", new Object[] { data.getStringExtra(DataItem.VALUE), data.getStringExtra(DataItem.TOP), data.getStringExtra(DataItem.NAME) });
		 db.close();
		 LoadRates();
	 }
}
