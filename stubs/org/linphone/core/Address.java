/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * An Address is a SIP address as text.
 */
package org.linphone.core;

public class Address {

    private final String uri;

    public Address(String uri) {
        this.uri = uri;
    }

    public String asString() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Address && String.valueOf(uri).equals(String.valueOf(((Address) o).uri));
    }

    @Override
    public int hashCode() {
        return String.valueOf(uri).hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
