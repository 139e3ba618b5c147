/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * The Core holds the calls and chat rooms in memory and delivers its events to the listeners when iterate() runs,
 * as the real core does. There is no SIP network here; the door phone's side is the two methods at the end:
 * receiveCall (a call comes in) and receiveMessage (a text comes in).
 */
package org.linphone.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Core {

    private final String configPath;
    private final String factoryConfigPath;
    private final Context context;
    private final List<CoreListenerStub> listeners = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<ChatRoom> chatRooms = new ArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<>();
    private boolean started;
    private boolean micEnabled = true;
    private String userCertificatesPath;
    private Object nativeVideoWindow;

    Core(String configPath, String factoryConfigPath, Context context) {
        this.configPath = configPath;
        this.factoryConfigPath = factoryConfigPath;
        this.context = context;
    }

    public void addListener(CoreListenerStub listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoreListenerStub listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<CoreListenerStub> listenersNow() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        terminateAllCalls();
        iterate();
        started = false;
    }

    /** Delivers the pending events to the listeners. */
    public void iterate() {
        Runnable event;
        while ((event = events.poll()) != null) {
            event.run();
        }
    }

    public void setUserCertificatesPath(String path) {
        userCertificatesPath = path;
    }

    /**
     * The first SIP account of the configuration files (a [proxy_0] section with a reg_identity, the user file over
     * the factory file), or null when they name none.
     */
    public ProxyConfig getDefaultProxyConfig() {
        for (String path : new String[]{configPath, factoryConfigPath}) {
            java.util.Map<String, String> proxy = readSection(path, "proxy_0");
            if (proxy.get("reg_identity") != null) {
                return new ProxyConfig(proxy.get("reg_identity"), proxy.get("reg_proxy"));
            }
        }
        return null;
    }

    /** The key=value lines of one [section] of an ini-style file (empty if the file or section is missing). */
    private static java.util.Map<String, String> readSection(String path, String section) {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        if (path == null) {
            return values;
        }
        try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(path))) {
            boolean inSection = false;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    inSection = line.substring(1, line.length() - 1).trim().equals(section);
                } else if (inSection && line.contains("=")) {
                    int eq = line.indexOf('=');
                    values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (java.io.IOException e) {
            return values;
        }
        return values;
    }

    public void setNativeVideoWindowId(Object view) {
        nativeVideoWindow = view;
    }

    public synchronized Call getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    public void terminateAllCalls() {
        List<Call> all;
        synchronized (this) {
            all = new ArrayList<>(calls);
        }
        for (Call call : all) {
            call.terminate();
        }
    }

    public void enableMic(boolean enable) {
        micEnabled = enable;
    }

    public boolean micEnabled() {
        return micEnabled;
    }

    public CallParams createCallParams(Call call) {
        return new CallParams();
    }

    public synchronized ChatRoom getChatRoom(Address peer, Address local) {
        for (ChatRoom room : chatRooms) {
            if (room.peer.equals(peer) && room.local.equals(local)) {
                return room;
            }
        }
        ChatRoom room = new ChatRoom(this, peer, local);
        chatRooms.add(room);
        return room;
    }

    void callStateChanged(final Call call, final Call.State state, final String message) {
        events.add(new Runnable() {
            @Override
            public void run() {
                for (CoreListenerStub l : listenersNow()) {
                    l.onCallStateChanged(Core.this, call, state, message);
                }
            }
        });
    }

    synchronized void callGone(Call call) {
        calls.remove(call);
    }

    void messageSent(final ChatRoom room, final ChatMessage message) {
        events.add(new Runnable() {
            @Override
            public void run() {
                for (CoreListenerStub l : listenersNow()) {
                    l.onMessageSent(Core.this, room, message);
                }
            }
        });
    }

    /** The door phone's side: a call from that address to this one comes in (only while the core runs). */
    public Call receiveCall(String from, String to) {
        if (!started) {
            return null;
        }
        Call call = new Call(this, new Address(from), new Address(to));
        synchronized (this) {
            calls.add(call);
        }
        call.setState(Call.State.IncomingReceived, "Incoming call");
        return call;
    }

    /** The door phone's side: a text from that address comes in, in the room of the two addresses. */
    public ChatMessage receiveMessage(String from, String to, String text) {
        final ChatRoom room = getChatRoom(new Address(from), new Address(to));
        final ChatMessage message = new ChatMessage(room, text, false);
        room.history.add(message);
        events.add(new Runnable() {
            @Override
            public void run() {
                for (CoreListenerStub l : listenersNow()) {
                    l.onMessageReceived(Core.this, room, message);
                }
            }
        });
        return message;
    }
}
