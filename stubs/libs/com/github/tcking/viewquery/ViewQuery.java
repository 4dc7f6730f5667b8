// Small working replacement for com.github.tcking.viewquery (not served here): finds a view by
// id under the root it was made with.
package com.github.tcking.viewquery;

import android.view.View;

public class ViewQuery {
    private final View root;
    private View current;

    public ViewQuery(View root) {
        this.root = root;
    }

    public ViewQuery id(int id) {
        current = root.findViewById(id);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view() {
        return (T) current;
    }
}
