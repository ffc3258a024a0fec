// Stand-in.
package org.bukkit.plugin;

/**
 * Bukkit's version also holds the service, priority and plugin.
 */
public record RegisteredServiceProvider<T>(T provider) {
    public T getProvider() { return provider; }
}
