// Stand-in for the game's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** "namespace:path", or "path" in the minecraft namespace. */
    public static ResourceLocation parse(String id) {
        // Does no validation; the game throws ResourceLocationException on invalid characters.
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }
}
