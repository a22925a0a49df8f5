// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.block;

/** The state of a placed player head; other blocks have none here. */
public class Skull {
}
