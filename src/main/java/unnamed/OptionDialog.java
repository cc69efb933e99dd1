/*
 * Three buttons share one forwarding listener. The caller tells them apart by view id and closes
 * the dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elberix.yuwen.R;

// Out of stamina in the fill-in game: close, watch an ad, or buy 100 stamina.
public class OptionDialog extends Dialog {
    public interface OptionClickListener {
        void onClick(View v);
    }

    public OptionDialog(Context context, String status, final OptionClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_option_dialog);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        findViewById(R.id.refill_strength_button).setOnClickListener(click);
        findViewById(R.id.watch_ad_button).setOnClickListener(click);
        findViewById(R.id.buy_strength_button).setOnClickListener(click);
        // Status "0" hides watch_ad_button and leaves the other two; any other value, null
        // included, shows all three.
        if ("0".equals(status)) {
            findViewById(R.id.watch_ad_button).setVisibility(View.GONE);
        }
    }
}
