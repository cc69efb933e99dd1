/*
 * All three buttons share one click listener that forwards the tapped View to the caller, who
 * tells them apart by id. The dialog never dismisses itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elberix.yuwen.R;

// Out of stamina: m_cancel closes, m_ok trades 20 coins for 1 stamina, m_look watches an ad for 2 stamina.
public class CoinDialog extends Dialog {
    public interface CoinDialogListener {
        void onClick(View v);
    }

    public CoinDialog(Context context, String status, final CoinDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_continue_dialog);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        findViewById(R.id.m_cancel).setOnClickListener(click);
        findViewById(R.id.m_ok).setOnClickListener(click);
        findViewById(R.id.m_look).setOnClickListener(click);
        // Status "0" hides the ad button; any other value, null included, keeps it. Calling equals
        // on the literal avoids a null check on status.
        if ("0".equals(status)) {
            findViewById(R.id.m_look).setVisibility(View.GONE);
        }
    }
}
