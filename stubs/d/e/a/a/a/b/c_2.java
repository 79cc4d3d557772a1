// Stand-in for advrecyclerview's RefactoredDefaultItemAnimator (com.h6ah4i.android.widget.advrecyclerview.animator) under its obfuscated name: the real animator.
package d.e.a.a.a.b;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

public class c_2 extends RefactoredDefaultItemAnimator {
}
