// Stand-in for the support library's PopupMenu (android.support.v7.widget.PopupMenu) under its obfuscated name: a real PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public class Ca extends PopupMenu {
    public Ca(Context context, View anchor) {
        super(context, anchor);
    }

    // getMenu
    public Menu a() {
        return getMenu();
    }

    // getMenuInflater
    public MenuInflater b() {
        return getMenuInflater();
    }

    // show
    public void c() {
        show();
    }

    // setOnMenuItemClickListener
    public void a(OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }
}
