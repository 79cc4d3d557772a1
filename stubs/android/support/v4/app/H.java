// Stand-in for the support library's FragmentStatePagerAdapter (android.support.v4.app.FragmentStatePagerAdapter) under its obfuscated name: a real FragmentStatePagerAdapter.
package android.support.v4.app;

public abstract class H extends FragmentStatePagerAdapter {
    public H(FragmentManager fm) {
        super(fm);
    }
}
