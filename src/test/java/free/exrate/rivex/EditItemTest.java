/*
 * Drives EditItem under Robolectric with an intent built the way update's list click builds it,
 * one extra per DataItem entry, then reads the result the screen sets on Save or Cancel. The
 * checks cover what the fields show on entry, the extras returned on Save, the fall back to zero
 * for a value that doesn't parse, and that Cancel finishes with no result intent.
 */
package free.exrate.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditItemTest {

    /**
     * Builds a USD row with the given value and favourite flag, then takes the activity through
     * create, start and resume with setup(), so its fields are filled before any click.
     */
    private static EditItem open(String value, String top) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditItem.class);
        for (java.util.Map.Entry<String, String> field : new DataItem("USD", "US Dollar", value, top).entrySet())
            intent.putExtra(field.getKey(), field.getValue());
        return Robolectric.buildActivity(EditItem.class, intent).setup().get();
    }

    @Test
    public void saveReturnsTheShownFields() {
        // A flag of "01" must show the box ticked, and Save is expected to send it back as "1".
        EditItem screen = open("1.08", "01");
        assertEquals("USD", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("US Dollar", ((TextView) screen.findViewById(R.id.fullname)).getText().toString());
        assertEquals("1.08", ((TextView) screen.findViewById(R.id.edit_value)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.radioButton)).isChecked());
        screen.findViewById(R.id.button_save).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("USD", result.getStringExtra(DataItem.NAME));
        assertEquals("US Dollar", result.getStringExtra(DataItem.FULLNAME));
        assertEquals("1.08", result.getStringExtra(DataItem.VALUE));
        assertEquals("1", result.getStringExtra(DataItem.TOP));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrUnparsableValueIsSavedAsZero() {
        // An empty field and one with a comma as the decimal mark both come back as "0"; an
        // unticked flag stays "0".
        for (String value : new String[] { "", "1,5" }) {
            EditItem screen = open(value, "0");
            screen.findViewById(R.id.button_save).performClick();
            assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra(DataItem.VALUE));
            assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra(DataItem.TOP));
        }
    }

    @Test
    public void cancelReturnsNoData() {
        EditItem screen = open("1.08", "1");
        screen.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
        assertTrue(screen.isFinishing());
    }
}
