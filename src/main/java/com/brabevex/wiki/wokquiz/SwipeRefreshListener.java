/*
 * Forwards a pull on the quiz list to requestPage and tells it whether the pull came from the top.
 */
package com.brabevex.wiki.wokquiz;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class SwipeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
   final BaseRecyclerQuizFragment owner;

   SwipeRefreshListener(BaseRecyclerQuizFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onRefresh(SwipyRefreshLayoutDirection direction) {
      BaseRecyclerQuizFragment fragment = this.owner;
      boolean fromTop;
      // Only TOP counts as a top pull. BOTTOM gives false, which loads the next page without
      // resetting filters.
      if(direction == SwipyRefreshLayoutDirection.TOP) {
         fromTop = true;
      } else {
         fromTop = false;
      }

      fragment.requestPage(fromTop);
   }
}
