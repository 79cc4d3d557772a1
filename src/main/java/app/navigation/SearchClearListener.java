/*
 * Click listener for the search stop button, acting in two steps: a first tap clears the query and
 * results, a tap on an empty field leaves search mode.
 */
package app.navigation;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.wiki.R;

import thumb.url.AppUtils;

/**
 * {@link SearchMenu} internal class
 */
class SearchClearListener implements View.OnClickListener {
   final SearchMenu menu;

   SearchClearListener(final SearchMenu menu) {
      this.menu = menu;
   }

   @Override public void onClick(final View v) {
      if (!menu.searchField.getText().toString().isEmpty()) {
         menu.clearSearchResults();
         menu.searchField.setText("");
         // Restores swiping in both directions, which hideEmptyState and setApiManager narrow to
         // TOP.
         menu.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
      } else {
         menu.menuView.findViewById(R.id.menu_container).setVisibility(View.VISIBLE);
         menu.stopButton.setVisibility(View.GONE);
         AppUtils.hideKeyboard(menu.activity);
      }
   }

}
