// Stand-in for the Flutter engine's DartExecutor (io.flutter), which no registry serves.
// An in-process messenger: the "Dart side" is driven from Java through the Dart-side methods.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();

    // Platform side

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /** Delivers to the Dart-side handler of the channel; with none, replies null. */
    @Override
    public void send(String channel, Object message, BinaryReply reply) {
        // Messages pass as plain Java objects with no codec, while Flutter's messenger carries
        // ByteBuffer payloads that each channel's codec encodes and decodes.
        deliver(dartHandlers.get(channel), message, reply);
    }

    // Dart side (driver)

    /** Registers the Dart-side handler that receives what the platform sends; null removes it. */
    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** Delivers to the platform handler of the channel; with none, replies null. */
    public void sendFromDart(String channel, Object message, BinaryReply reply) {
        deliver(platformHandlers.get(channel), message, reply);
    }

    /** Invokes a method on a MethodChannel and decodes the reply envelope into result. */
    public void invokeMethod(String channel, String method, Object arguments,
            MethodChannel.Result result) {
        sendFromDart(channel, new MethodCall(method, arguments), reply -> {
            if (result != null) {
                decodeMethodReply(reply, result);
            }
        });
    }

    /** Subscribes to an EventChannel: events are decoded into sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        setDartHandler(channel, (message, reply) -> {
            decodeEvent(message, sink);
            reply.reply(null);
        });
        sendFromDart(channel, new MethodCall("listen", arguments), null);
    }

    /** Ends a subscription made with listen. */
    public void cancel(String channel, Object arguments) {
        setDartHandler(channel, null);
        sendFromDart(channel, new MethodCall("cancel", arguments), null);
    }

    /** Sends a message on a BasicMessageChannel; reply may be null. */
    public void sendMessage(String channel, Object message, BasicMessageChannel.Reply<Object> reply) {
        sendFromDart(channel, message, r -> {
            if (reply != null) {
                reply.reply(r);
            }
        });
    }

    private static void deliver(BinaryMessageHandler handler, Object message, BinaryReply reply) {
        BinaryReply once = new OnceReply(reply);
        if (handler == null) {
            once.reply(null);
            return;
        }
        handler.onMessage(message, once);
    }

    private static void decodeMethodReply(Object reply, MethodChannel.Result result) {
        if (reply == null) {
            result.notImplemented();
            return;
        }
        // Envelopes here are lists tagged with a string such as "success", while Flutter's
        // standard method codec encodes the reply envelope as bytes.
        List<?> envelope = asEnvelope(reply);
        switch ((String) envelope.get(0)) {
            case "success":
                result.success(envelope.get(1));
                break;
            case "error":
                result.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
                break;
            case "notImplemented":
                result.notImplemented();
                break;
            default:
                throw new IllegalArgumentException("Invalid method reply envelope: " + reply);
        }
    }

    private static void decodeEvent(Object message, EventChannel.EventSink sink) {
        List<?> envelope = asEnvelope(message);
        switch ((String) envelope.get(0)) {
            case "success":
                sink.success(envelope.get(1));
                break;
            case "error":
                sink.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
                break;
            case "endOfStream":
                sink.endOfStream();
                break;
            default:
                throw new IllegalArgumentException("Invalid event envelope: " + message);
        }
    }

    private static List<?> asEnvelope(Object value) {
        if (!(value instanceof List) || ((List<?>) value).isEmpty()
                || !(((List<?>) value).get(0) instanceof String)) {
            throw new IllegalArgumentException("Invalid envelope: " + value);
        }
        return (List<?>) value;
    }

    /** A reply may be submitted only once, as in Flutter. */
    private static final class OnceReply implements BinaryReply {
        private final BinaryReply target;
        private boolean done;

        OnceReply(BinaryReply target) {
            this.target = target;
        }

        @Override
        public synchronized void reply(Object reply) {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
            if (target != null) {
                target.reply(reply);
            }
        }
    }
}
