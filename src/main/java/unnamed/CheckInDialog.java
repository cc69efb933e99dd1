/*
 * A title-less dialog whose only button forwards its click to the caller's listener. It does not
 * dismiss itself, so the listener decides when to close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elberix.yuwen.R;

// Shows the check-in day count; tv_ok collects.
public class CheckInDialog extends Dialog {
    public interface CheckInDialogListener {
        void onClick(View view);
    }

    public CheckInDialog(Context context, String dayNum, final CheckInDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_checkin_dialog);
        ((TextView) findViewById(R.id.tv_daynum)).setText(context.getString(R.string.checkin_days, dayNum));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
