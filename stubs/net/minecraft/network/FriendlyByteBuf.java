// Stand-in for Minecraft's FriendlyByteBuf: a packet's bytes, written and then read back in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    /**
     * Fixed at 32 KiB and read only after flip(), while Minecraft's wraps a growing Netty ByteBuf
     * with separate read and write indexes.
     */
    private final ByteBuffer buf = ByteBuffer.allocate(1 << 15);

    public void flip() { buf.flip(); }

    public void writeDouble(double v) { buf.putDouble(v); }

    public double readDouble() { return buf.getDouble(); }

    public void writeLong(long v) { buf.putLong(v); }

    public long readLong() { return buf.getLong(); }

    public void writeBoolean(boolean v) { buf.put((byte) (v ? 1 : 0)); }

    public boolean readBoolean() { return buf.get() != 0; }

    public void m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            buf.put((byte) (v & 0x7F | 0x80));
            v >>>= 7;
        }
        buf.put((byte) v);
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.get();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public void m_130064_(BlockPos pos) {
        // Writes three ints, while Minecraft packs a position into one long.
        buf.putInt(pos.x()).putInt(pos.y()).putInt(pos.z());
    }

    public BlockPos m_130135_() {
        return new BlockPos(buf.getInt(), buf.getInt(), buf.getInt());
    }

    public void m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.put(bytes);
    }

    public ResourceLocation m_130281_() {
        byte[] bytes = new byte[m_130242_()];
        buf.get(bytes);
        return ResourceLocation.parse(new String(bytes, StandardCharsets.UTF_8));
    }
}
