// Stand-in for the Flutter engine's StandardMessageCodec (io.flutter), which no registry serves.
// No encoding happens: the stand-in messenger passes objects as they are.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    public StandardMessageCodec() {
    }
}
