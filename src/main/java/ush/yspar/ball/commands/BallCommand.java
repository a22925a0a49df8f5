/*
 * Handles the /ball command, which places, lists and rewards beach balls. It checks the sc.ball
 * permission first, then sends the lowercased first argument to one of four subcommands. give
 * hands out a textured player head whose display name is the marker BallHandler looks for when the
 * head is placed. reload, list and setrewards read or change the shared BallStructure. Error paths
 * return false, so Bukkit also sends the command's usage text from plugin.yml when one is set.
 */
package ush.yspar.ball.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import ush.yspar.ball.BallPlugin;
import ush.yspar.ball.helper.MessageHelper;
import ush.yspar.ball.structure.BallStructure;

public class BallCommand implements CommandExecutor {

    private BallStructure ballManager;
    private BallPlugin plugin;

    public BallCommand(BallStructure ballManager, BallPlugin plugin) {
        this.ballManager = ballManager;
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission is checked before the argument count, so a sender without sc.ball gets
        // only the permission error, even for a bare /ball.
        if (!sender.hasPermission("sc.ball")) {
            sender.sendMessage(MessageHelper.colored("&4Błąd: &cBrak uprawnien &4(sc.ball)"));
            return false;
        }

        if (args.length < 1) {
            sender.sendMessage(MessageHelper.colored("&4Błąd: &cUzycie: &6/ball <give|reload|list|setrewards>"));
            return false;
        }

        // Lowercasing makes "/ball GIVE" and "/ball give" act the same; any arguments after the
        // first are ignored.
        switch (args[0].toLowerCase()) {
            case "give":
                return giveCommand(sender);
            case "reload":
                return reloadCommand(sender);
            case "list":
                return listCommand(sender);
            case "setrewards":
                return setRewardsCommand(sender);
            default:
                sender.sendMessage(MessageHelper.colored("&4Błąd: &cUzycie: &6/ball <give|reload|list|setrewards>"));
                return false;
        }
    }

    private boolean giveCommand(CommandSender sender) {
        // The console and command blocks are refused because the head is put into a player
        // inventory.
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageHelper.colored("&4Błąd: &cTa komenda jest dostępna tylko dla graczy."));
            return false;
        }
        Player player = (Player) sender;
        ItemStack ballHead = new ItemStack(Material.PLAYER_HEAD, 1);
        SkullMeta meta = (SkullMeta) ballHead.getItemMeta();
        if (meta != null) {
            // This exact colored name is what BallHandler.onBlockPlace compares against, so
            // changing it here without changing it there stops placed heads from being registered
            // as balls.
            meta.setDisplayName(MessageHelper.colored("&aPlazowa pilka"));
            // A random UUID gives each handed-out head its own profile; only the textures property
            // sets the look.
            GameProfile profile = new GameProfile(UUID.randomUUID(), null);
            profile.getProperties().put("textures",
                    new Property("textures",
                            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWE1YWIwNWVhMjU0YzMyZTNjNDhmM2ZkY2Y5ZmQ5ZDc3ZDNjYmEwNGU2YjVlYzJlNjhiM2NiZGNmYWMzZmQifX19"
                    ));
            try {
                // SkullMeta has no public setter for a GameProfile here, so the private field
                // named profile on the runtime meta class is set by reflection.
                Field profileField = meta.getClass().getDeclaredField("profile");
                profileField.setAccessible(true);
                profileField.set(meta, profile);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            ballHead.setItemMeta(meta);
        }
        player.getInventory().addItem(ballHead);
        player.sendMessage(MessageHelper.colored("&aPomyslnie dostales plazowa pilke, postaw ja aby ustawic lokalizacje."));
        return true;
    }

    private boolean reloadCommand(CommandSender sender) {
        // Only the ball locations are reloaded; config.json is not read again here.
        ballManager.loadBallLocations();
        sender.sendMessage(MessageHelper.colored("&aConfig plazowej pilki zostal odswiezony."));
        return true;
    }

    private boolean listCommand(CommandSender sender) {
        // Each location becomes one line, for example a block at 10, 64, -3 in world shows as
        // "world, (X: 10.00, Y: 64.00, Z: -3.00)".
        List<String> ballLocations = ballManager.getBallLocations().stream()
                .map(loc -> String.format("%s, (X: %.2f, Y: %.2f, Z: %.2f)", loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ()))
                .collect(Collectors.toList());
        if (ballLocations.isEmpty()) {
            sender.sendMessage(MessageHelper.colored("&cNie ma zadnych pilek na mapie."));
        } else {
            sender.sendMessage(MessageHelper.colored("&eLokalizacje pilek:"));
            // The location lines are sent without color translation, unlike the header line.
            ballLocations.forEach(sender::sendMessage);
        }
        return true;
    }

    private boolean setRewardsCommand(CommandSender sender) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageHelper.colored("&4Błąd: &cTa komenda jest dostępna tylko dla graczy."));
            return false;
        }

        Player player = (Player) sender;
        ItemStack itemInHand = player.getInventory().getItemInMainHand();

        // An empty main hand shows up as an AIR stack, which is refused so no empty reward is
        // stored.
        if (itemInHand.getType() == Material.AIR) {
            player.sendMessage(MessageHelper.colored("&4Błąd: &cMusisz trzymać przedmiot w ręce."));
            return false;
        }

        // The reward is set in memory first and then written to disk, so the reward given on the
        // next completed hunt matches what was saved.
        ballManager.setRewardItem(itemInHand);
        ballManager.saveRewardItem();
        ItemMeta meta = itemInHand.getItemMeta();
        // "Brak nazwy" is used only when the item has no meta at all; otherwise whatever
        // getDisplayName returns is shown.
        String itemName = meta != null ? meta.getDisplayName() : "Brak nazwy";
        player.sendMessage(MessageHelper.colored("&aUstawiono nagrodę: " + itemName + "&a, gracz ją dostanie po znalezieniu wszystkich piłek."));
        return true;
    }
}
