// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.command;

/** The console, which has every permission; Player extends it. What it is sent is printed, tagged with its name. */
public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
