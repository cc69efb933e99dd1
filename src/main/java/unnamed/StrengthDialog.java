/*
 * Both buttons share one listener that forwards the tapped view. The caller tells m_ok2 from
 * m_look2 by id and dismisses the dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elberix.yuwen.R;

// A lesson is done: m_ok2 takes 20 coins, m_look2 watches an ad for 40 coins.
public class StrengthDialog extends Dialog {
    public interface StrengthDialogListener {
        void onClick(View v);
    }

    public StrengthDialog(Context context, String status, final StrengthDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_strength_dialog);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        findViewById(R.id.m_ok2).setOnClickListener(click);
        findViewById(R.id.m_look2).setOnClickListener(click);
        // Status "0" hides m_look2 and leaves only the coin option; any other value, null
        // included, keeps both.
        if ("0".equals(status)) {
            findViewById(R.id.m_look2).setVisibility(View.GONE);
        }
    }
}
