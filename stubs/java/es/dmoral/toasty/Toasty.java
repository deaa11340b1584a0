/*
 * Stand-in for es.dmoral.toasty.Toasty (not served by any registry): builds a plain short
 * Toast for an error message; the caller decides whether to show it.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
