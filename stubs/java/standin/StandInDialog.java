/*
 * Stand-in, not the real SDK code: the full-screen "ad" that the stand-in ad networks under stubs/
 * open. It is a plain Dialog on the activity; a tap on its view is a click and its dismissal is the
 * end of the ad.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class StandInDialog {

    public interface Events {
        void onShown();

        void onClicked();

        void onDismissed();
    }

    private StandInDialog() {
    }

    /**
     * Returns false, and opens nothing, when the activity is missing or finishing.
     */
    public static boolean show(Activity activity, String text, final Events events) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> events.onClicked());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> events.onDismissed());
        dialog.show();
        events.onShown();
        return true;
    }
}
