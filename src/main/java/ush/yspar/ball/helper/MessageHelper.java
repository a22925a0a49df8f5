package ush.yspar.ball.helper;

import net.md_5.bungee.api.ChatColor;

public class MessageHelper {

    public static String colored(String text) {
        // "&aText" becomes "§aText", the colour codes that Minecraft shows.
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
