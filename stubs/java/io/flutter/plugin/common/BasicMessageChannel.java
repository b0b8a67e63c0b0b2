// Stand-in for the Flutter engine's BasicMessageChannel (io.flutter), which no registry serves.
package io.flutter.plugin.common;

/**
 * Lacks Flutter's send methods, so messages only arrive from Dart.
 */
public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    /** The codec is not used: the stand-in messenger passes objects as they are. */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler for messages from Dart; null unregisters. */
    @SuppressWarnings("unchecked")
    public void setMessageHandler(MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, binaryReply) -> {
            boolean[] replied = {false};
            Reply<T> reply = r -> {
                replied[0] = true;
                if (binaryReply != null) {
                    binaryReply.reply(r);
                }
            };
            try {
                handler.onMessage((T) message, reply);
            } catch (RuntimeException e) {
                // As in Flutter, a failing handler answers null.
                if (!replied[0] && binaryReply != null) {
                    binaryReply.reply(null);
                }
            }
        });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
