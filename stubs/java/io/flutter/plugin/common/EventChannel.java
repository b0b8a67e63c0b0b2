// Stand-in for the Flutter engine's EventChannel (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler for "listen"/"cancel" calls from Dart; null unregisters. */
    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamHandler(handler));
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final class IncomingStreamHandler implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private Sink activeSink;

        IncomingStreamHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
            if (!(message instanceof MethodCall)) {
                answer(reply, null);
                return;
            }
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                onListen(call.arguments, reply);
            } else if ("cancel".equals(call.method)) {
                onCancel(call.arguments, reply);
            } else {
                answer(reply, null);
            }
        }

        private void onListen(Object arguments, BinaryMessenger.BinaryReply reply) {
            // Flutter first calls the handler's onCancel(null) when a stream is already active;
            // here the old sink is only replaced, which silences it.
            Sink sink = new Sink();
            activeSink = sink;
            try {
                handler.onListen(arguments, sink);
                answer(reply, Arrays.asList("success", null));
            } catch (RuntimeException e) {
                activeSink = null;
                answer(reply, Arrays.asList("error", "error", e.getMessage(), null));
            }
        }

        private void onCancel(Object arguments, BinaryMessenger.BinaryReply reply) {
            // Flutter answers an error and skips onCancel when no stream is active; here onCancel
            // runs and succeeds regardless.
            activeSink = null;
            try {
                handler.onCancel(arguments);
                answer(reply, Arrays.asList("success", null));
            } catch (RuntimeException e) {
                answer(reply, Arrays.asList("error", "error", e.getMessage(), null));
            }
        }

        private void answer(BinaryMessenger.BinaryReply reply, Object envelope) {
            if (reply != null) {
                reply.reply(envelope);
            }
        }

        /** Sends event envelopes to Dart; goes quiet after endOfStream or once replaced/cancelled. */
        private final class Sink implements EventSink {
            private boolean ended;

            @Override
            public void success(Object event) {
                send(Arrays.asList("success", event));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                send(Arrays.asList("error", errorCode, errorMessage, errorDetails));
            }

            @Override
            public void endOfStream() {
                // Flutter ends a stream with an empty message, not an envelope.
                send(Collections.singletonList("endOfStream"));
                ended = true;
            }

            private void send(Object envelope) {
                if (ended || activeSink != this) {
                    return;
                }
                messenger.send(name, envelope, null);
            }
        }
    }
}
