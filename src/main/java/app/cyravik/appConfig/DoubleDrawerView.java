/*
 * A FrameLayout that swaps between two child navigation views by visibility: openInnerDrawer hides
 * the category view and shows the account view, and closeInnerDrawer does the reverse. Both look
 * the children up by id on every call, so the inflated content must contain both ids, or
 * findViewById returns null and the call throws.
 */
package app.cyravik.appConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.cyravik.R;

/**
 * The drawer's content: the main menu, and the account menu that slides over it.
 */
public class DoubleDrawerView extends FrameLayout {

    public DoubleDrawerView(Context context) {
        super(context);
    }

    public DoubleDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openInnerDrawer() {
        findViewById(R.id.category_navigation_view).setVisibility(View.GONE);
        findViewById(R.id.useraccount_navigation_view).setVisibility(View.VISIBLE);
    }

    public void closeInnerDrawer() {
        findViewById(R.id.useraccount_navigation_view).setVisibility(View.GONE);
        findViewById(R.id.category_navigation_view).setVisibility(View.VISIBLE);
    }
}
