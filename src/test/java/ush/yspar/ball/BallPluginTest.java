/*
 * Drives the plugin by typed lines through TestServer and compares the exact text printed. Chat
 * lines come as "[name] message", claims as "title:" lines, and inventories as "inv:" lines. Each
 * test starts from an emptied folder with a new server and an operator already joined. The config
 * files are read and written directly to check what survives a restart.
 */
package ush.yspar.ball;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ush.yspar.ball.TestServer.play;
import static ush.yspar.ball.TestServer.read;
import static ush.yspar.ball.TestServer.write;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** What players and admins do in game, database off. Users live per JVM, so each test claims with a player of its own. */
class BallPluginTest {
    /**
     * Sent after the reply whenever the command's executor returns false, so most error replies
     * below are followed by it.
     */
    private static final String USAGE = "/ball <give|reload|list|setrewards>\n";
    /**
     * Tests append "current§7/§6total", so "1§7/§62" reads as one of two balls claimed.
     */
    private static final String CLAIM = "title:  | §aZnalazles plazowa pilke! §6";
    private static final String ALL = "title:  | §aZnalazles wszystkie plazowe pilki! §6Nagroda jest w ekwipunku.\n";

    @BeforeEach
    void freshServer() throws Exception {
        TestServer.clean();
        // "start" must come first, because play hands every other line to the server that it
        // makes.
        assertTrue(play("start", "join Ala", "op Ala").startsWith("Plugin scBall success loading."));
    }

    @Test
    void enableWritesTheConfigKeepsItsEditsAndNeverOverwritesBallYml() throws Exception {
        // The first start writes the default config; a file holding only claimBall keeps its value
        // across a restart and gains the missing claimAllBall, while ball.yml, comment included,
        // stays unchanged.
        assertTrue(read("config.json").contains("\"enable\": false"));
        write("config.json", "{\"settings\": {\"claimBall\": \"&eMam {CURRENT}\"}}");
        write("ball.yml", "ballLocations: []\n# moje\n");
        play("start");
        assertTrue(read("config.json").contains("\"claimBall\": \"&eMam {CURRENT}\""));
        assertTrue(read("config.json").contains("\"claimAllBall\""));
        assertEquals("ballLocations: []\n# moje\n", read("ball.yml"));
    }

    @Test
    void giveHandsTheBallHeadWithItsTextures() throws Exception {
        assertEquals("[Ala] §aPomyslnie dostales plazowa pilke, postaw ja aby ustawic lokalizacje.\n"
                + "[Ala] inv: PLAYER_HEAD x1 \"§aPlazowa pilka\", textures\n", play("Ala /ball give", "inv Ala"));
    }

    @Test
    void placingTheBallHeadRegistersItAndAnotherHeadIsNoBall() throws Exception {
        assertTrue(play("Ala /ball give", "place Ala 10 64 -3").contains("[Ala] §aPomyslnie ustawiono lokalizacje"));
        // A head with another display name is placed silently and never reaches ball.yml.
        assertEquals("", play("hold Ala PLAYER_HEAD 1 &aInna", "place Ala 1 64 1"));
        assertTrue(read("ball.yml").contains("- world,10.0,64.0,-3.0\n"));
        assertFalse(read("ball.yml").contains("world,1.0"));
    }

    @Test
    void breakingABallUnregistersItInBallYml() throws Exception {
        // Two balls are placed, one of them on a wall, and a plain head at 1 64 1; breaking the
        // plain head prints nothing.
        play("Ala /ball give", "place Ala 10 64 -3", "Ala /ball give", "place Ala 11 64 -3 wall", "hold Ala PLAYER_HEAD 1", "place Ala 1 64 1");
        assertEquals("", play("break Ala 1 64 1"));
        assertEquals("[Ala] §cPomyslnie usunieto lokalizacje §6Plazowej pilki\n".repeat(2), play("break Ala 10 64 -3", "break Ala 11 64 -3"));
        assertFalse(read("ball.yml").contains("world,1"));
    }

    @Test
    void listShowsEachBallOrThatThereIsNone() throws Exception {
        assertEquals("[console] §cNie ma zadnych pilek na mapie.\n", play("/ball list"));
        play("Ala /ball give", "place Ala 10 64 -3");
        assertEquals("[Ala] §eLokalizacje pilek:\n[Ala] world, (X: 10.00, Y: 64.00, Z: -3.00)\n", play("Ala /ball list"));
    }

    @Test
    void reloadReadsBallYmlAndReplacesTheList() throws Exception {
        play("Ala /ball give", "place Ala 10 64 -3");
        // The line is added behind the plugin's back, so only reload can bring it in, after the
        // ball already listed.
        write("ball.yml", read("ball.yml") + "- world,5.0,64.0,5.0\n");
        assertEquals("[Ala] §aConfig plazowej pilki zostal odswiezony.\n[Ala] §eLokalizacje pilek:\n[Ala] world, "
                + "(X: 10.00, Y: 64.00, Z: -3.00)\n[Ala] world, (X: 5.00, Y: 64.00, Z: 5.00)\n", play("Ala /ball reload", "Ala /ball list"));
    }

    @Test
    void setrewardsNeedsAPlayerHoldingAnItem() throws Exception {
        assertEquals("[Ala] §4Błąd: §cMusisz trzymać przedmiot w ręce.\n[Ala] " + USAGE, play("Ala /ball setrewards"));
        assertEquals("[console] §4Błąd: §cTa komenda jest dostępna tylko dla graczy.\n[console] " + USAGE, play("/ball setrewards"));
    }

    @Test
    void aRestartKeepsTheBallsAndTheReward() throws Exception {
        // After the restart a new player claims the only ball, so one click gives 1/1, the
        // all-claimed title and the reward item.
        assertTrue(play("Ala /ball give", "place Ala 1 64 1", "hold Ala DIAMOND 5 &bSkarb", "Ala /ball setrewards")
                .contains("[Ala] §aUstawiono nagrodę: §bSkarb§a,"));
        play("start");
        assertEquals("[Ela] " + CLAIM + "1§7/§61\n[Ela] " + ALL + "[Ela] inv: DIAMOND x5 \"§bSkarb\"\n", play("join Ela", "click Ela 1 64 1", "inv Ela"));
    }

    @Test
    void ballAnswersWithItsErrorThenTheUsage() throws Exception {
        assertEquals("[Ola] §4Błąd: §cBrak uprawnien §4(sc.ball)\n[Ola] " + USAGE, play("join Ola", "Ola /ball list"));
        String usage = "[Ala] §4Błąd: §cUzycie: §6" + USAGE + "[Ala] " + USAGE;
        // A bare /ball and an unknown subcommand each give the same error and then the usage, so
        // the expected text appears twice.
        assertEquals(usage + usage, play("Ala /ball", "Ala /ball foo"));
    }

    @Test
    void clicksClaimEachBallOnceAndTheLastGivesTheReward() throws Exception {
        // Ball at 1, wall ball at 2 and a plain head at 3: the second click on ball 1 and the left
        // click on the plain head print nothing, and a left click claims a ball too.
        play("Ala /ball give", "place Ala 1 64 1", "Ala /ball give", "place Ala 2 64 2 wall", "hold Ala PLAYER_HEAD 1",
                "place Ala 3 64 3", "hold Ala GOLD_INGOT 3", "Ala /ball setrewards", "join Iza");
        assertEquals("[Iza] " + CLAIM + "1§7/§62\n[Iza] " + CLAIM + "2§7/§62\n[Iza] " + ALL + "[Iza] inv: GOLD_INGOT x3 \"\"\n",
                play("click Iza 1 64 1", "click Iza 1 64 1", "leftclick Iza 3 64 3", "leftclick Iza 2 64 2", "inv Iza"));
    }
}
