// Stand-in for SwipyRefreshLayout (com.orangegangsters:swipy, not served): the directions a pull can come from.
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
