// Stand-in for androidx.databinding's ViewDataBinding, which no registry here serves: only the
// root view that the app reads back through getRoot().
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
