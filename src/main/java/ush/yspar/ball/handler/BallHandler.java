/*
 * Links block events to the ball registry and to player progress. Placing a head named as a beach
 * ball adds its location, and breaking a registered head removes it; both save right away.
 * Clicking a registered head records it for the clicking player, shows a progress title, and once
 * the player's count equals the number of balls, gives the stored reward.
 */
package ush.yspar.ball.handler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import ush.yspar.ball.configuration.Configuration;
import ush.yspar.ball.helper.MessageHelper;
import ush.yspar.ball.object.User;
import ush.yspar.ball.structure.BallStructure;
import ush.yspar.ball.structure.UserStructure;

public class BallHandler implements Listener {
    private BallStructure ballManager;

    public BallHandler(BallStructure ballManager) {
        this.ballManager = ballManager;
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        // All three conditions must hold: the block is a head, the item placed carries the
        // beach-ball display name, and the placed state is a Skull. Other heads are placed
        // normally and not registered.
        if ((block.getType() == Material.PLAYER_HEAD || block.getType() == Material.PLAYER_WALL_HEAD) && event.getItemInHand().getItemMeta().getDisplayName().equals(MessageHelper.colored("&aPlazowa pilka")) && block.getState() instanceof Skull) {
            ballManager.addBallLocation(block.getLocation());
            ballManager.saveBallLocations();
            event.getPlayer().sendMessage(MessageHelper.colored("&aPomyslnie ustawiono lokalizacje &6Plazowej pilki"));
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType() == Material.PLAYER_HEAD || block.getType() == Material.PLAYER_WALL_HEAD) {
            Location loc = block.getLocation();
            // removeBallLocation returns whether the location was registered, so breaking an
            // ordinary head neither saves nor sends a message.
            if (ballManager.removeBallLocation(loc)) {
                ballManager.saveBallLocations();
                event.getPlayer().sendMessage(MessageHelper.colored("&cPomyslnie usunieto lokalizacje &6Plazowej pilki"));
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Both left and right clicks count as finding a ball.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_BLOCK) {
            Block clickedBlock = event.getClickedBlock();
            if (clickedBlock != null && (clickedBlock.getType() == Material.PLAYER_HEAD || clickedBlock.getType() == Material.PLAYER_WALL_HEAD)) {
                Player player = event.getPlayer();

                // Pobierz obiekt User dla gracza
                User user = UserStructure.getUser(player.getName());

                // Uzyskaj lokalizację bloku
                Location loc = clickedBlock.getLocation();

                if (ballManager.isBallLocation(loc)) {
                    // A repeat click on a claimed ball returns before any title, so progress is
                    // not shown again.
                    if (user.hasClaimedBall(loc)) {
                        return; // Gracz już zebrał tę piłę, więc nie rób nic
                    }

                    // Dodaj piłę do listy zebranych piłek gracza
                    user.claimBall(loc);
                    // The claimBall template gets {CURRENT} as the player's count and {LIST} as
                    // the number of registered balls; with a template "{CURRENT}/{LIST}", 2
                    // claimed of 5 gives "2/5". Timings are 10 ticks fade-in, 40 stay and 10
                    // fade-out.
                    player.sendTitle("", MessageHelper.colored(Configuration.getInstance().settings.claimBall
                            .replace("{CURRENT}", String.valueOf(user.getClaimedBallsCount()))
                            .replace("{LIST}", String.valueOf(ballManager.getBallLocations().size()))
                    ), 10, 40, 10);

                    // With 3 balls, the third new claim makes the count 3, which equals 3, so the
                    // reward is given and addClaimedBall raises the count to 4.
                    if (user.getClaimedBallsCount() == ballManager.getBallLocations().size()) {
                        // Gracz zebrał wszystkie piłki
                        user.addClaimedBall(1);
                        giveRewardToPlayer(player);
                        player.sendTitle("", MessageHelper.colored(Configuration.getInstance().settings.claimAllBall), 10, 40, 10);
                    }
                }
            }
        }
    }

    private void giveRewardToPlayer(Player player) {
        ItemStack rewardItem = ballManager.getRewardItem();
        // With no reward set, the player still gets the completion title but no item.
        if (rewardItem != null) {
            player.getInventory().addItem(rewardItem);
        }
    }
}
