// Stand-in for the server's API (Bukkit): only what the plugin calls.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public Player(String name) {
        super(name);
    }

    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("[" + getName() + "] title: " + title + " | " + subtitle);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Permissions that plugin.yml gives by default to ops, as sc.ball, are an operator's. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }
}
