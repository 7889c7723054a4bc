/*
 * Plays the whole game from a scripted list of commands fed to Launch.main on standard input, then
 * checks what the run printed. play captures the output and splits it at each frame marker.
 * actionBar, count and rows then pick out action bar messages, count matching lines, or take a
 * frame's offer items. Each test reads the resulting array by index, so a part holds one frame
 * plus every command played after it until the next frame.
 */
package com.example.rerolltrades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import net.fabricmc.loader.launch.Launch;

import org.junit.jupiter.api.Test;

/**
 * The mod's jobs, played through the stand-in launch as a player would: the mixin is applied for real.
 */
class RerollJobsTest {

    /**
     * Runs the task with System.out redirected into a buffer and returns everything it printed as
     * UTF-8 text. The finally block puts both streams back even when the task throws, and it
     * restores System.in as well, because play replaces it inside the task.
     */
    private static String capture(Callable<?> run) throws Exception {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // UTF-8 on both ends, so the § and ↻ characters that the tests compare decode exactly as
        // they were printed.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            run.call();
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Plays the commands; the output split at each frame, so part i + 1 starts with frame i. */
    private static String[] play(String commands) throws Exception {
        // Splitting with limit -1 keeps trailing empty parts, so indexes stay stable when the
        // output ends right at a marker: "a\nframe\nb\nframe\n" gives ["a\n", "b\n", ""].
        return capture(() -> {
            System.setIn(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
            Launch.main(new String[0]);
            return null;
        }).split("frame\n", -1);
    }

    private static List<String> actionBar(String... output) {
        // The parts are joined again first, so passing the whole array searches every frame.
        // substring(12) drops the 12 characters of "action bar: ".
        return String.join("", output).lines().filter(l -> l.startsWith("action bar: ")).map(l -> l.substring(12)).toList();
    }

    private static long count(String output, String text) {
        // Counts lines, not occurrences: a line holding the text twice counts once.
        return output.lines().filter(l -> l.contains(text)).count();
    }

    /** The offer rows' items, drawn before the hint's icon. */
    private static List<String> rows(String frame) {
        return frame.lines().filter(l -> l.startsWith("  item")).limit(4).toList();
    }

    @Test
    void heldKeyRerollsOnceAndOtherKeysReachTheScreen() throws Exception {
        // Three presses of key 82 before a single release give one reroll: exactly one message,
        // one sound and one particle line. out[1] holds the first frame and every key command, and
        // out[2] holds the frame drawn after the reroll.
        String[] out = play("villager farmer 2\nopen\nframe\nkey 82\nkey 82\nkey 82\nrelease 82\nkey 65\nframe");
        assertEquals(List.of("§aTrades rerolled!"), actionBar(out));
        assertEquals(1, count(out[1], "sound minecraft:entity.villager.yes at 2 0 0"));
        assertEquals(1, count(out[1], "particles 7 minecraft:happy_villager at 2.00 2.45 0.00"));
        assertNotEquals(rows(out[1]), rows(out[2]));
        // Key 65 reaches the screen, but key 82 is consumed before the screen sees it.
        assertTrue(out[1].contains("screen: key 65 pressed") && !out[1].contains("screen: key 82"));
    }

    @Test
    void buttonRerollsSitsLeftWhenNarrowAndResizeKeepsOneKeyListener() throws Exception {
        String[] out = play("villager farmer 2\nopen 300\nframe\nresize 427\nclick 364 50\nframe\nkey 82\nrelease 82");
        // The button spans 18 by 18 pixels. It opens at x -10 and moves to x 355 after the resize,
        // and the click at 364,50 falls inside 355..373 and 41..59.
        assertTrue(out[1].contains("fill -10,41 to 8,59"));
        assertTrue(out[2].contains("fill 355,41 to 373,59"));
        assertEquals(1, count(out[1], "Reroll packet received"));
        // After the resize, one press still gives exactly one packet, so setting the screen up
        // again did not add a second key listener.
        assertEquals(1, count(out[2], "Reroll packet received"));
    }

    @Test
    void streakCountsRerollsWithinTwoSeconds() throws Exception {
        String[] out = play("villager farmer 2\nopen\nkey 82\nrelease 82\nkey 82\nrelease 82\nwait 2100\nkey 82\nrelease 82");
        // The second reroll, within two seconds of the first, shows (x2). After the 2100 ms wait
        // the streak starts over and the plain message returns.
        assertEquals(List.of("§aTrades rerolled!", "§aTrades rerolled! §7(x2)", "§aTrades rerolled!"), actionBar(out));
    }

    @Test
    void tradedVillagerIsLockedOnTheClient() throws Exception {
        String[] out = play("villager farmer 2\nopen\ntrade 0\nframe\nkey 82\nclick 364 50");
        // The one-character label is centred: 355 + (18 - 6) / 2 = 361 and 41 + (18 - 8) / 2 = 46.
        // 0xFFA0A0A0 is the colour Button.extract uses for an inactive button.
        assertTrue(out[1].contains("text \"↻\" at 361,46 0xFFA0A0A0"));
        // Only one message appears although both the key and the click were tried, and neither
        // sends a packet.
        assertEquals(List.of("This villager is locked and cannot be rerolled."), actionBar(out));
        assertFalse(out[1].contains("Reroll packet"));
    }

    @Test
    void serverRefusesAndLeavesTheOffers() throws Exception {
        String[] far = play("villager farmer 2\nopen\nframe\nmove 7\nkey 82\nrelease 82\nframe");
        assertEquals(List.of("§cYou are too far from the villager to reroll trades."), actionBar(far));
        // Frame rows are equal before and after the refused attempt.
        assertEquals(rows(far[1]), rows(far[2]));

        // The probe is loaded by name through a new game loader rather than called directly. Its
        // classes, and statics such as the receivers that loader's entrypoints registered, are
        // therefore that loader's copies.
        String out = capture(() -> Launch.launch().loadClass(ServerRefusalProbe.class.getName()).getMethod("run").invoke(null));
        assertEquals(1, count(out, "Player has no merchant screen open"));
        assertEquals(1, count(out, "No villager found with Player as customer"));
        assertEquals(List.of("§cThis villager has no profession and cannot be rerolled.",
                "§cThis villager's trades are locked in: you have already traded with it.",
                "§cThis villager's trades are locked in: you have already traded with it."), actionBar(out));
        assertEquals(3, count(out, "offers untouched"));
    }

    @Test
    void changedOffersFlashGreenFor500Ms() throws Exception {
        String[] out = play("villager farmer 2\nopen\nkey 82\nrelease 82\nframe\nwait 600\nframe");
        // Two lines of the frame drawn right after the reroll carry 55FF55. After the 600 ms wait,
        // past the 500 ms flash, none do.
        assertEquals(2, count(out[1], "55FF55"));
        assertEquals(0, count(out[2], "55FF55"));
    }

    @Test
    void hintNamesTheCurrentKeyUntilTheFirstReroll() throws Exception {
        String[] out = play("villager farmer 2\nopen\nframe\nbind 75\nframe\nkey 75\nrelease 75\nframe");
        assertTrue(out[1].contains("text \"Press R to reroll\""));
        // The hint names the key through its current binding, so rebinding to 75 changes R to K.
        // After the first reroll with K, the hint is gone.
        assertTrue(out[2].contains("text \"Press K to reroll\""));
        assertFalse(out[3].contains("Trades can be rerolled"));
    }
}
