/*
 * Sizes each card in onCreateViewHolder, then sets its padding and end margins in
 * onBindViewHolder. Both calls must run for every item. For example, on a 1080px list at density
 * 3, a card is 1080 − 180 = 900px wide with 45px side padding, and the first and last cards get a
 * 90px outer margin.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

// Cards narrower than the list, so the neighbours peek in at the sides.
public class CardAdapterHelper {
    public static final float PAGE_PADDING_DP = 15;
    public static final float PEEK_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        int width = parent.getWidth();
        // Before layout the parent can report a width of 0, so the screen width is used instead.
        if (width <= 0) {
            width = ScreenUtil.getScreenWidth(parent.getContext());
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // The card is 60dp (2 × (15 + 15)) narrower than the list.
        lp.width = width - UiUtils.dipToPx(parent.getContext(), 2 * (PAGE_PADDING_DP + PEEK_DP));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = UiUtils.dipToPx(itemView.getContext(), PAGE_PADDING_DP);
        itemView.setPadding(padding, 0, padding, 0);
        int outer = padding + UiUtils.dipToPx(itemView.getContext(), PEEK_DP);
        // This cast requires the list to give its children MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Positions that are neither first nor last are reset to 0, because a recycled view may
        // still carry an outer margin from an earlier end position.
        lp.leftMargin = position == 0 ? outer : 0;
        lp.rightMargin = position == itemCount - 1 ? outer : 0;
        itemView.setLayoutParams(lp);
    }
}
