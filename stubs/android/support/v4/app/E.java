// Stand-in for the support library's FragmentPagerAdapter (android.support.v4.app.FragmentPagerAdapter) under its obfuscated name: a real FragmentPagerAdapter.
package android.support.v4.app;

public abstract class E extends FragmentPagerAdapter {
    public E(FragmentManager fm) {
        super(fm);
    }
}
