// Stand-in for SwipyRefreshLayout's direction enum under its obfuscated name r: the same constants as SwipyRefreshLayoutDirection.
package com.orangegangsters.github.swipyrefreshlayout.library;

public final class r {
    public static final SwipyRefreshLayoutDirection TOP = SwipyRefreshLayoutDirection.TOP;
    public static final SwipyRefreshLayoutDirection BOTTOM = SwipyRefreshLayoutDirection.BOTTOM;
    public static final SwipyRefreshLayoutDirection BOTH = SwipyRefreshLayoutDirection.BOTH;

    private r() {
    }
}
