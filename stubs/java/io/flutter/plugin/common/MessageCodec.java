// Stand-in for the Flutter engine's MessageCodec (io.flutter), which no registry serves.
// The stand-in messenger passes objects as they are, so a codec only marks the message type.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
