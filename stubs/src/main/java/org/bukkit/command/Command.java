// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.command;

/** A command of plugin.yml; the server sends its usage when the executor returns false. */
public class Command {
    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public String getUsage() {
        return usage;
    }
}
