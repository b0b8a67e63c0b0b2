// Stand-in for the Flutter engine's BinaryMessenger (io.flutter), which no registry serves.
// Messages are passed as plain objects instead of encoded ByteBuffers.
package io.flutter.plugin.common;

/**
 * Has no two-argument send or task-queue overloads, unlike Flutter's.
 */
public interface BinaryMessenger {

    /** Registers the platform-side handler for a channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Sends a message from the platform to the Dart side; reply may be null. */
    void send(String channel, Object message, BinaryReply reply);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
