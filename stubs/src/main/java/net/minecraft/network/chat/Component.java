// Stand-in for the game's Component: translated from the mod's en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.ChatFormatting;

public class Component {
    private final String key;
    private ChatFormatting style;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public Component withStyle(ChatFormatting format) {
        this.style = format;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    /** Reads assets/NAMESPACE/lang/en_us.json, NAMESPACE being the key's second part; an unknown key stays as it is. */
    public String getString() {
        String[] parts = key.split("\\.");
        if (parts.length < 2) return key;
        // For a key "a.b.c" this opens /assets/b/lang/en_us.json and rereads it on every call; the
        // game resolves keys from the language already loaded.
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + parts[1] + "/lang/en_us.json")) {
            if (in == null) return key;
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return lang.has(key) ? lang.get(key).getAsString() : key;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
