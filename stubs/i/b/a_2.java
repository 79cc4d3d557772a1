// Stand-in for Reactive Streams' Publisher (org.reactivestreams.Publisher) under its obfuscated name: a real Publisher.
package i.b;

public interface a_2<T> extends org.reactivestreams.Publisher<T> {
}
