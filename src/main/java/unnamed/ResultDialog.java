/*
 * Both constructors build their forwarding listener with forward, then inflate different layouts.
 * Only the views of the chosen layout are wired, so the two forms share nothing but the click
 * field. The match form fills in names and scores directly and loads both avatars asynchronously
 * through ImageLoader, showing the head drawable until a download succeeds.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elberix.yuwen.R;

// Two dialogs: a wrong answer in the quiz (watchAdHint, no_result) and the match result (btn_return).
public class ResultDialog extends Dialog {
    public interface ResultDialogListener {
        void onClick(View v);
    }

    public final View.OnClickListener click;

    public ResultDialog(Context context, String status, final ResultDialogListener listener) {
        super(context);
        // click is final, so each constructor must assign it exactly once.
        click = forward(listener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_lingjiang_dialog);
        findViewById(R.id.watchAdHint).setOnClickListener(click);
        findViewById(R.id.no_result).setOnClickListener(click);
        // Status "0" hides the ad hint and leaves only no_result.
        if ("0".equals(status)) {
            findViewById(R.id.watchAdHint).setVisibility(View.GONE);
        }
    }

    public ResultDialog(Context context, String myHead, String myName, String myScore,
                        String partnerHead, String partnerName, String partnerScore, final ResultDialogListener listener) {
        super(context);
        click = forward(listener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_match_dialog);
        // A null or empty avatar URL keeps the head placeholder.
        ImageLoader.with(context).load(myHead).placeholder(R.drawable.head).into((ImageView) findViewById(R.id.my_head));
        ImageLoader.with(context).load(partnerHead).placeholder(R.drawable.head).into((ImageView) findViewById(R.id.partner_head));
        ((TextView) findViewById(R.id.my_name)).setText(myName);
        ((TextView) findViewById(R.id.partner_name)).setText(partnerName);
        ((TextView) findViewById(R.id.my_score)).setText(context.getString(R.string.match_score, myScore));
        ((TextView) findViewById(R.id.partner_score)).setText(context.getString(R.string.match_score, partnerScore));
        findViewById(R.id.btn_return).setOnClickListener(click);
    }

    public static View.OnClickListener forward(final ResultDialogListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
    }
}
