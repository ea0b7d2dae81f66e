/*
 * Starts ErrorPageActivity through Robolectric and checks that the first view inside its content
 * frame shows the error_page string resource.
 */
package com.dorlelin.voicebridgeplus;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorPageActivityTest {

    @Test
    public void opensWithTheErrorPage() {
        ErrorPageActivity page = Robolectric.buildActivity(ErrorPageActivity.class).setup().get();

        // This assumes the activity's content has a TextView as its first child, so any other
        // layout makes this cast fail.
        TextView message = (TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.error_page), message.getText().toString());
    }
}
