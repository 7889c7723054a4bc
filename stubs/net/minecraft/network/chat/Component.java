// Stand-in of Minecraft's Component: a literal text, or a translatable key resolved through the loaded language.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    /**
     * The language, filled by the loader from each mod's assets/&lt;modid&gt;/lang/en_us.json.
     */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        return args == null ? text : String.format(LANGUAGE.getOrDefault(text, text), args);
    }
}
