/*
 * Exercises the exchange screen under Robolectric: the currency picker and its order, the
 * converted result, swapping, the history of replaced pairs, the pair kept between starts, the
 * share and rate buttons, the house ad after a failed banner, and the network check. Rows go into
 * the Exrate table through Rates.add before the screen starts, and tests that add none see an
 * empty table.
 */
package free.exrate.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    private static exchange start() {
        return Robolectric.buildActivity(exchange.class).setup().get();
    }

    private static String text(exchange screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets both currency fields and the amount directly, skipping the picker; the history test
     * relies on a text change alone being enough for the screen to react.
     */
    private static void pair(exchange screen, String from, String to, String amount) {
        ((TextView) screen.findViewById(R.id.ex_val1)).setText(from);
        ((TextView) screen.findViewById(R.id.ex_val2)).setText(to);
        ((TextView) screen.findViewById(R.id.ex_amount)).setText(amount);
    }

    @Test
    public void pickerFillsTheTappedFieldFavouritesFirstAndResultShows() {
        // ZZZ is the only favourite, so the picker should list ZZZ, AAA, BBB, with favourites
        // first and then by name. Item 1 is AAA for the first field and item 2 is BBB for the
        // second.
        Rates.add("AAA", "2", "0");
        Rates.add("BBB", "5", "0");
        Rates.add("ZZZ", "4", "1");
        exchange screen = start();
        screen.findViewById(R.id.ex_val1).performClick();
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Select a currency", picker.getTitle().toString());
        assertEquals(3, picker.getAdapter().getCount());
        picker.clickOnItem(1);
        screen.findViewById(R.id.ex_val2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((TextView) screen.findViewById(R.id.ex_amount)).setText("10");
        assertEquals("AAA", text(screen, R.id.ex_val1));
        assertEquals("BBB", text(screen, R.id.ex_val2));
        // Whole rates are stored as integers: 5 / 2 * 10 must keep the fraction.
        assertEquals("25.0", text(screen, R.id.textResult));
        // Taking item 0 from the first field's picker puts the favourite ZZZ there.
        screen.findViewById(R.id.ex_val1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("ZZZ", text(screen, R.id.ex_val1));
    }

    @Test
    public void emptyTableShowsTheUpdateNotice() {
        // No rows were added, so tapping a field shows a notice instead of the picker.
        exchange screen = start();
        screen.findViewById(R.id.ex_val2).performClick();
        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No rates yet", notice.getTitle().toString());
        assertEquals("Download the rates on the Update tab first.", notice.getMessage().toString());
    }

    @Test
    public void rotateSwapsTheCurrencies() {
        exchange screen = start();
        pair(screen, "AAA", "BBB", "");
        screen.findViewById(R.id.image_rotate).performClick();
        assertEquals("BBB", text(screen, R.id.ex_val1));
        assertEquals("AAA", text(screen, R.id.ex_val2));
    }

    @Test
    public void replacedPairGoesOnTopOfTheHistory() {
        // With 2, 5 and 10 per EUR, AAA to BBB for 10 gives 10 * 5 / 2 = 25.0 and AAA to CCC gives
        // 10 * 10 / 2 = 50.0. Changing the second field pushes AAA to BBB into the history;
        // changing the first then pushes AAA to CCC above it, so the newest replaced pair is child
        // 0 and the current pair is not listed.
        Rates.add("AAA", "2", "0");
        Rates.add("BBB", "5", "0");
        Rates.add("CCC", "10", "0");
        exchange screen = start();
        assertEquals(View.GONE, screen.findViewById(R.id.zagHist).getVisibility());
        pair(screen, "AAA", "BBB", "10");
        ((TextView) screen.findViewById(R.id.ex_val2)).setText("CCC");
        ((TextView) screen.findViewById(R.id.ex_val1)).setText("BBB");
        LinearLayout history = screen.findViewById(R.id.Hist);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.zagHist).getVisibility());
        assertEquals(2, history.getChildCount());
        assertEquals("AAA: 10  >>>  CCC: 50.0", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("AAA: 10  >>>  BBB: 25.0", ((TextView) history.getChildAt(1)).getText().toString());
    }

    @Test
    public void chosenPairComesBackAtTheNextStart() {
        // The first screen is never paused or destroyed, yet the second start is expected to show
        // the pair it was given.
        pair(start(), "AAA", "BBB", "");
        exchange again = start();
        assertEquals("AAA", text(again, R.id.ex_val1));
        assertEquals("BBB", text(again, R.id.ex_val2));
    }

    @Test
    public void shareOpensAChooserWithTheRecommendation() {
        exchange screen = start();
        screen.findViewById(R.id.imageShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT extra, so the checks are on that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I recommend Exrate"));
    }

    @Test
    public void rateOpensTheInstallersPageAndCloses() {
        exchange screen = start();
        // With no installer recorded, the rate button opens a web address and closes the screen;
        // once an installer package name is set, it opens a market details URI for this app's
        // package instead.
        screen.findViewById(R.id.imageRate).performClick();
        assertEquals("http://www.examplesoft.example", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        screen = start();
        screen.getPackageManager().setInstallerPackageName(screen.getPackageName(), "com.android.vending");
        screen.findViewById(R.id.imageRate).performClick();
        assertEquals("market://details?id=free.exrate.rivex", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedBannerShowsAHouseAdThatOpensItsStorePage() {
        exchange screen = start();
        // MaxAdView.loadAd posts its failure to the main looper; idling runs that post, so
        // onAdLoadFailed reaches the screen before the banner and house ad are checked.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = ((RelativeLayout) screen.findViewById(R.id.ad_container)).getChildAt(0);
        ImageView houseAd = screen.findViewById(R.id.myImage_m);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, houseAd.getVisibility());
        assertNotNull(houseAd.getDrawable());
        houseAd.performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("market://details?id=me.devinco."));
    }

    @Test
    public void isOnlineNeedsAConnectedAvailableNetwork() {
        exchange screen = start();
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True for a connected, available Wi-Fi network; false when there is no active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(screen.isOnline());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(screen.isOnline());
    }
}
