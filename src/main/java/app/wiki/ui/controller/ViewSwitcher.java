/*
 * Declares a Serializable contract for showing and hiding added views and for finding a TextView
 * within a view.
 */
package app.wiki.ui.controller;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

public interface ViewSwitcher extends Serializable {
    TextView findTextView(View view);


    void addViews(List<View> views);

    void show();

    void hide();
}
