/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * A Call is one call with a remote address; accepting connects it, terminating ends and releases it. Each change of
 * state goes to the core's listeners.
 */
package org.linphone.core;

public class Call {

    public enum State {
        Idle, IncomingReceived, OutgoingInit, Connected, StreamsRunning, Paused, End, Error, Released
    }

    private final Core core;
    private final Address remote;
    private final Address to;
    private State state = State.Idle;
    private long connectedAt;
    private CallParams params;

    Call(Core core, Address remote, Address to) {
        this.core = core;
        this.remote = remote;
        this.to = to;
    }

    void setState(State newState, String message) {
        state = newState;
        if (newState == State.Connected) {
            connectedAt = System.currentTimeMillis();
        }
        core.callStateChanged(this, newState, message);
    }

    public State getState() {
        return state;
    }

    public Address getRemoteAddress() {
        return remote;
    }

    public Address getToAddress() {
        return to;
    }

    public String getRemoteContact() {
        return remote.asString();
    }

    /** Seconds since the call connected (0 before). */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
    }

    public void acceptWithParams(CallParams callParams) {
        if (state != State.IncomingReceived) {
            return;
        }
        params = callParams;
        setState(State.Connected, "Connected");
        setState(State.StreamsRunning, "Streams running");
    }

    public void terminate() {
        if (state == State.End || state == State.Released) {
            return;
        }
        setState(State.End, "Call terminated");
        setState(State.Released, "Call released");
        core.callGone(this);
    }
}
