// Stand-in for Play Services' OnSuccessListener under its obfuscated name e_2.
package d.d.a.a.h;

import com.google.android.gms.tasks.OnSuccessListener;

public interface e_2<T> extends OnSuccessListener<T> {
}
