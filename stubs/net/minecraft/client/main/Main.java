// Stand-in of Minecraft's client main: one world with one player, played by commands read from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.level.Level;

public final class Main {
    private static final String USAGE = "usage: villager <profession> <distance> | open [width] | resize <width> | frame"
            + " | key <code> | release <code> | click <x> <y> | trade <index> | move <distance> | bind <code> | wait <ms>";
    private static final int GUI_HEIGHT = 240;

    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        ServerLevel level = new ServerLevel(0);
        ServerPlayer serverPlayer = new ServerPlayer(level, "Player");
        minecraft.player = new LocalPlayer(new Level(), "Player");
        minecraft.connection = new ClientPacketListener(serverPlayer);
        Villager villager = null;
        MerchantScreen screen = null;
        int containerId = 0;

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Program arguments are ignored, whereas the real main parses them and starts the game
        // loop.
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            try {
                if (villager == null && word[0].matches("open|trade|move")
                        || screen == null && word[0].matches("resize|frame|key|release|click")) {
                    throw new IllegalStateException();
                }
                switch (word[0]) {
                    case "villager" -> {
                        ResourceKey<VillagerProfession> profession = VillagerProfession.key(word[1]);
                        if (!VillagerProfession.TRADES.containsKey(profession)) throw new IllegalStateException();
                        villager = new Villager(level, new Holder<>(profession));
                        villager.setPos(Double.parseDouble(word[2]), 0, 0);
                    }
                    case "open" -> {
                        // Both menus are built here with the same id, whereas the real game opens
                        // the client's menu and screen on receiving an open-screen packet.
                        serverPlayer.containerMenu = new MerchantMenu(++containerId, villager);
                        MerchantMenu clientMenu = new MerchantMenu(containerId, null);
                        minecraft.player.containerMenu = clientMenu;
                        minecraft.screen = screen = new MerchantScreen(clientMenu, new Inventory(), villager.getName());
                        screen.init(word.length > 1 ? Integer.parseInt(word[1]) : 427, GUI_HEIGHT);
                        sendOffers(serverPlayer, villager);
                    }
                    case "resize" -> screen.init(Integer.parseInt(word[1]), GUI_HEIGHT);
                    case "frame" -> {
                        System.out.println("frame");
                        screen.extractContents(new GuiGraphicsExtractor(), 0, 0, 0);
                    }
                    case "key" -> screen.keyPressed(new KeyEvent(Integer.parseInt(word[1])));
                    case "release" -> screen.keyReleased(new KeyEvent(Integer.parseInt(word[1])));
                    case "click" -> screen.mouseClicked(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                    // This only counts a use and adds xp, so no emeralds or items change hands,
                    // unlike a real trade.
                    case "trade" -> {
                        // A level-1 trade gives the villager 2 xp.
                        villager.getOffers().get(Integer.parseInt(word[1])).increaseUses();
                        villager.setVillagerXp(villager.getVillagerXp() + 2);
                        sendOffers(serverPlayer, villager);
                    }
                    case "move" -> serverPlayer.setPos(villager.getX() - Double.parseDouble(word[1]), 0, 0);
                    case "bind" -> {
                        int code = Integer.parseInt(word[1]);
                        minecraft.keyMappings.forEach(key -> key.setKey(code));
                    }
                    case "wait" -> Thread.sleep(Long.parseLong(word[1]));
                    default -> throw new IllegalStateException();
                }
            } catch (IllegalStateException | IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println(USAGE);
            }
        }
    }

    /**
     * The server tells the client's open menu the villager's offers.
     */
    private static void sendOffers(ServerPlayer player, Villager villager) {
        player.sendMerchantOffers(player.containerMenu.containerId, villager.getOffers(),
                villager.getVillagerData().level(), villager.getVillagerXp(), true, true);
    }
}
