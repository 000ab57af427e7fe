/*
 * Immutable value holding who asked for a teleport, whether it was a here-request, and its expiry
 * time; all three fields are set once in the constructor and only read afterwards.
 */
package net.oblafen;

import java.util.UUID;

public class TeleportRequest {
    private final UUID requesterId;
    private final boolean tpahere;
    private final long expiryTime;

    public TeleportRequest(UUID requesterId, boolean tpahere, long expiryTime) {
        this.requesterId = requesterId;
        this.tpahere = tpahere;
        this.expiryTime = expiryTime;
    }

    public UUID getRequesterId() {
        return requesterId;
    }

    public boolean isTpahere() {
        return tpahere;
    }

    public long getExpiryTime() {
        return expiryTime;
    }
}
