// Stand-in for RxJava 2's FlowableOnSubscribe (io.reactivex.FlowableOnSubscribe) under its obfuscated name: a real FlowableOnSubscribe.
package e.a;

public interface g_2<T> extends io.reactivex.FlowableOnSubscribe<T> {
}
