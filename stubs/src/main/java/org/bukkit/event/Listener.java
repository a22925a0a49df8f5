// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.event;

public interface Listener {
}
