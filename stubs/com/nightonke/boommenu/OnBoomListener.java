// Stand-in for BoomMenu's OnBoomListener (com.nightonke:boommenu, not served) under its obfuscated name r: a(int, button) = a button was clicked; a() = background clicked; b() / c() = the buttons start / finish hiding; d() / e() = the buttons start / finish showing.
package com.nightonke.boommenu;

import com.nightonke.boommenu.b.e_2;

public interface r {
    void a(int index, e_2 button);

    void a();

    void b();

    void c();

    void d();

    void e();
}
