/*
 * Starts ExrateActivity and checks its TabHost: the update tab is selected first, and each of the
 * two tabs has the expected label, an icon and an intent naming the matching activity class.
 */
package free.exrate.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

@RunWith(RobolectricTestRunner.class)
public class ExrateActivityTest {

    @Test
    public void startShowsUpdateThenExchangeTabWithUpdateSelected() {
        TabHost tabHost = Robolectric.buildActivity(ExrateActivity.class).setup().get().getTabHost();
        assertEquals("update", tabHost.getCurrentTabTag());
        // Each entry is tag, indicator label, then the class name the tab's content intent must
        // name.
        String[][] tabs = { { "update", "Update", update.class.getName() }, { "exchange", "Exchange", exchange.class.getName() } };
        for (String[] tab : tabs) {
            ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getSpecByTag(tab[0]));
            assertEquals(tab[1], spec.getIndicatorLabel());
            assertNotNull(spec.getIndicatorIcon());
            assertEquals(tab[2], spec.getContentAsIntent().getComponent().getClassName());
        }
    }
}
