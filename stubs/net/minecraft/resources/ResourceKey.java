// Stand-in for Minecraft's ResourceKey of a registry: holds that registry's entries by id.
package net.minecraft.resources;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceKey<T> {
    public final Map<ResourceLocation, Object> entries = new LinkedHashMap<>();

    public ResourceLocation idOf(Object value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
