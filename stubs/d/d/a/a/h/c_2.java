// Stand-in for Play Services' OnCompleteListener under its obfuscated name c_2.
package d.d.a.a.h;

import com.google.android.gms.tasks.OnCompleteListener;

public interface c_2<T> extends OnCompleteListener<T> {
}
