/*
 * Builds a parallel list of names from the FilterWord list, so row i in the ListView maps back to
 * words.get(i). The listener may be set after construction, because it is read only when a row is
 * tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.elberix.yuwen.R;

import java.util.ArrayList;
import java.util.List;

// Lists an ad's filter words; a tap hands the word to the listener and closes.
public class DislikeDialog extends TTDislikeDialogAbstract {
    public interface FilterWordListener {
        void onWordSelected(FilterWord filterWord);
    }

    public FilterWordListener listener;

    public DislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_dislike_custom);
        // The names are copied once, while a tap reads words directly. words should therefore keep
        // its order and length while the dialog is open.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView list = findViewById(R.id.lv_dislike_custom);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only dismisses the dialog.
                if (listener != null) {
                    listener.onWordSelected(words.get(position));
                }
                // The dialog is dismissed after the listener returns, whichever word was tapped.
                dismiss();
            }
        });
    }

    public void setFilterWordListener(FilterWordListener listener) {
        this.listener = listener;
    }
}
