/*
 * A title-less dialog with a single button whose click goes straight to the caller's listener;
 * closing is left to that listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elberix.yuwen.R;

// The free hints are used up; no_prompt closes. It has no ad button, so status changes nothing.
public class PromptDialog extends Dialog {
    public interface PromptDialogListener {
        void onClick(View v);
    }

    public PromptDialog(Context context, String status, final PromptDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_prompt_dialog);
        // The listener is used only when the button is clicked, so a null listener fails at that
        // point and not during construction.
        findViewById(R.id.no_prompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
