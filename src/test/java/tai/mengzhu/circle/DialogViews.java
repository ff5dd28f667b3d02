/*
 * Searches a view tree depth first for the TextView showing a given text, and clicks it. After the
 * click it drains the main looper so the click's effects have run before the caller continues.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds a dialog's views by the text they show, as a person reads them.
 */
public final class DialogViews {
    /** Matches the text without the zero-width space that QMUI's dialogs put after a title. */
    public static TextView find(View view, String text) {
        // The whole text must match once the zero-width spaces are removed; the first match in
        // child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace("\u200B", ""))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in this subtree matches.
        return null;
    }

    public static void click(Dialog dialog, String text) {
        TextView action = find(dialog.getWindow().getDecorView(), text);
        // The text doubles as the failure message, so a missing button is named in the failure.
        assertNotNull(text, action);
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
