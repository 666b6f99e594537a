/*
 * Shows one currency row for editing and returns the edited row to the activity that started it
 * for a result. onCreate fills the fields from the launching Intent's extras, which carry the
 * name, full name, value and top keys. It then sets up a banner ad that falls back to an in-house
 * image when loading fails, and wires Save and Cancel. Save sends the same four keys back with
 * RESULT_OK, and Cancel returns RESULT_CANCELED with no data.
 */
package free.exrate.rivex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Date;
import java.util.Random;

public class EditItem extends Activity {

    /**
     * Bound in onCreate and read back by the Save handler, so they hold whatever the user typed at
     * the moment of the click.
     */
    private TextView mName;
    private TextView mFullName;
    private EditText mValue;
    private CheckBox mTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_item);
        mName = findViewById(R.id.name);
        mFullName = findViewById(R.id.fullname);
        mValue = findViewById(R.id.edit_value);
        mTop = findViewById(R.id.radioButton);
        final Button buttonSave = findViewById(R.id.button_save);
        final Button buttonCancel = findViewById(R.id.button_cancel);

        Bundle bundle = getIntent().getExtras();
        mName.setText(bundle.getString(DataItem.NAME));
        mFullName.setText(bundle.getString(DataItem.FULLNAME));
        mValue.setText(bundle.getString(DataItem.VALUE));

        // The check uses contains, so any value holding the character 1, such as "1" or "10",
        // checks the box, and anything else clears it.
        if (bundle.getString(DataItem.TOP).contains("1")) {
            mTop.setChecked(true);
        } else {
            mTop.setChecked(false);
        }

        // Adds the banner at full width and 50 dp tall, converted to pixels with the screen
        // density; for example, at density 2.0 the height is 100 px.
        MaxAdView adView = new MaxAdView( "YOUR_AD_UNIT_ID", this );
        RelativeLayout layoutBanner = findViewById(R.id.ad_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutBanner.addView(adView, params);
        adView.loadAd();

        final ImageView image = findViewById(R.id.myImage_e);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                // When a network ad appears, the fallback image is cleared and hidden so only the
                // banner shows.
                image.setImageBitmap(null);
                image.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            // Shows a random in-house banner when the network ad fails to load
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Seeded with the current time in milliseconds; nextInt(19) yields 0 to 18, one
                // index per entry of adv, so num picks both the drawable named adsb plus num and
                // the matching package, for example num 4 gives drawable adsb4 and the fifth
                // package.
                Random randomGenerator = new Random(new Date().getTime());
                String adv[] = {
                        "com.example.apps.tts",
                        "com.example.apps.maps",
                        "com.example.apps.en",
                        "com.example.apps.de",
                        "com.example.apps.fr",
                        "com.example.apps.es",
                        "com.example.apps.it",
                        "com.example.apps.us",
                        "com.example.apps.nl",
                        "com.example.apps.ar",
                        "com.example.apps.bn",
                        "com.example.apps.pt",
                        "com.example.apps.ru",
                        "com.example.apps.ua",
                        "com.example.apps.cs",
                        "com.example.apps.fi",
                        "com.example.apps.pl",
                        "com.example.apps.tr",
                        "com.example.apps.zh"
                };
                int num = randomGenerator.nextInt(19);
                image.setImageResource(getResources().getIdentifier("adsb" + num, "drawable", getPackageName()));
                // A click opens the chosen package's listing, trying three store URI schemes in
                // turn; each startActivity that throws, as when no app handles the scheme, falls
                // through to the next, ending with a plain web link.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        try {
                            i.setData(Uri.parse("market://details?id=" + adv[num]));
                            startActivity(i);
                        } catch (Exception ex){
                            try {
                                i.setData(Uri.parse("samsungapps://ProductDetail/" + adv[num]));
                                startActivity(i);
                            } catch (Exception exe){
                                try {
                                    i.setData(Uri.parse("amzn://apps/android?p=" + adv[num]));
                                    startActivity(i);
                                } catch (Exception exec){
                                    i.setData(Uri.parse("http://apps.example"));
                                    startActivity(i);
                                }
                            }
                        }
                    }
                });
                // Swaps visibility so the fallback image takes the banner's place in the
                // container.
                adView.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra(DataItem.NAME, mName.getText().toString());
                i.putExtra(DataItem.FULLNAME, mFullName.getText().toString());
                i.putExtra(DataItem.VALUE, mValue.getText().toString());
                // Validates the typed value as a double; text that does not parse, such as "abc"
                // or an empty field, replaces the VALUE extra with "0", while "1.5" is kept as
                // typed.
                try {
                    Double.parseDouble(mValue.getText().toString());
                } catch (NumberFormatException e) {
                    i.putExtra(DataItem.VALUE, "0");
                }
                // Written as "1" or "0", which the contains check in onCreate reads back
                // correctly.
                i.putExtra(DataItem.TOP, (mTop.isChecked() ? "1" : "0"));
                // The result is set before finish so the calling activity receives the edited row.
                setResult(RESULT_OK, i);
                finish();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
