// Stand-in for the Flutter engine's MethodChannel (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;

/**
 * Lacks Flutter's invokeMethod, so calls can only come in from Dart.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler for calls coming from Dart; null unregisters. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingHandler(handler));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Turns an incoming MethodCall into a handler call and its Result into a reply envelope. */
    private static final class IncomingHandler implements BinaryMessenger.BinaryMessageHandler {
        private final MethodCallHandler handler;

        IncomingHandler(MethodCallHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(Object message, BinaryMessenger.BinaryReply reply) {
            EnvelopeResult result = new EnvelopeResult(reply);
            try {
                if (!(message instanceof MethodCall)) {
                    throw new IllegalArgumentException("Expected a MethodCall, got " + message);
                }
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                if (!result.replied) {
                    // Flutter replies with a stack-trace error envelope even after an earlier
                    // reply; this one replies once, without a trace.
                    result.error("error", e.getMessage(), null);
                }
            }
        }
    }

    private static final class EnvelopeResult implements Result {
        private final BinaryMessenger.BinaryReply reply;
        boolean replied;

        EnvelopeResult(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        @Override
        public void success(Object result) {
            send(Arrays.asList("success", result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            send(Arrays.asList("error", errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            // Flutter answers notImplemented with a null reply, not an envelope.
            send(Collections.singletonList("notImplemented"));
        }

        private void send(Object envelope) {
            replied = true;
            if (reply != null) {
                reply.reply(envelope);
            }
        }
    }
}
