// Stand-in for Minecraft's CompoundTag: named NBT values in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        // Copies only the top-level map, so nested tags are shared with the original, while
        // Minecraft's CompoundTag copy also copies nested tags.
        copy.values.putAll(values);
        return copy;
    }

    public void m_128356_(String key, long value) { values.put(key, value); }

    public void m_128365_(String key, Tag value) { values.put(key, value); }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public void m_128359_(String key, String value) { values.put(key, value); }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public boolean m_128456_() { return values.isEmpty(); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public String toString() {
        return values.toString();
    }
}
