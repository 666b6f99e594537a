package free.exrate.rivex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import ratesfeed.RatesFeed;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private RatesFeed feed;
    private update screen;

    @Before
    public void serveRates() throws Exception {
        LinkedHashMap<String, String> rates = new LinkedHashMap<>();
        rates.put("USD", "1.0812");
        rates.put("JPY", "162.5");
        feed = new RatesFeed(rates);
        // update reads "rates_url" when Update is tapped, so this sends the download to the local
        // server.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("rates_url", feed.url()).commit();
        Rates.add("USD", "1.5", "1");
        screen = Robolectric.buildActivity(update.class).setup().get();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    /** Taps "Update rates" and waits for the toast that ends the download. */
    private String tapUpdate() throws InterruptedException {
        // The download runs on its own thread and posts the toast with runOnUiThread, so the loop
        // sleeps and idles the main looper, up to 500 rounds of 10 ms, until a toast appears; a
        // timeout returns null and fails the caller's assertion.
        screen.findViewById(R.id.button_update).performClick();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String row(int position) {
        ListView list = screen.findViewById(R.id.list);
        // The value is read from the row view the adapter builds, as displayed; the name comes
        // from the adapter's item, the DataItem map for that position.
        TextView value = list.getAdapter().getView(position, null, list).findViewById(R.id.row_value);
        return ((Map<?, ?>) list.getAdapter().getItem(position)).get(DataItem.NAME) + " " + value.getText();
    }

    @Test
    public void updateStoresTheFeedAndKeepsTheFavourite() throws Exception {
        assertEquals("Rates updated", tapUpdate());
        // USD keeps its flag and FULLNAME and takes only the new value; EUR is added at 1 and JPY
        // with its java.util.Currency name, both unticked. The expected names assume an English
        // default locale.
        assertEquals("USD USD money 1.0812 1\nEUR Euro 1 0\nJPY Japanese Yen 162.5 0\n", Rates.all());
        assertEquals(3, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("USD 1.0812", row(0));
        assertEquals("JPY 162.5", row(2));
    }

    @Test
    public void failedDownloadLeavesTheTable() throws Exception {
        // With the server stopped the connection fails, Download returns false, and the seeded row
        // stays as it was.
        feed.stop();
        assertEquals("Could not update the rates", tapUpdate());
        assertEquals("USD USD money 1.5 1\n", Rates.all());
    }

    @Test
    public void editSavesValueAndFavouriteAndCancelChangesNothing() {
        ListView list = screen.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EditItem.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1.5", started.intent.getStringExtra(DataItem.VALUE));

        EditItem edit = Robolectric.buildActivity(EditItem.class, started.intent).setup().get();
        ((TextView) edit.findViewById(R.id.edit_value)).setText("1.25");
        // The box starts ticked because TOP is 1, so one click clears it and Save sends TOP 0 with
        // the new value.
        edit.findViewById(R.id.radioButton).performClick();
        edit.findViewById(R.id.button_save).performClick();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("USD USD money 1.25 0\n", Rates.all());
        assertEquals("USD 1.25", row(0));

        // A cancelled result whose extras would change the row must be ignored.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent().putExtra(DataItem.NAME, "USD").putExtra(DataItem.VALUE, "9").putExtra(DataItem.TOP, "1"));
        assertEquals("USD USD money 1.25 0\n", Rates.all());
    }
}
