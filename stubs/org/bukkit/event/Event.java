// Stand-in: every event here is a player's and can be cancelled.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
    protected final Object subject;
    private final Player player;
    private boolean cancelled;

    public Event(Player player, Object subject) {
        this.player = player;
        this.subject = subject;
    }

    public Player getPlayer() { return player; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
