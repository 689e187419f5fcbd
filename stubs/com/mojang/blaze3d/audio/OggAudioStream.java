// Stand-in for Mojang's OggAudioStream: decodes an OGG Vorbis stream with LWJGL's stb_vorbis into 16-bit interleaved PCM, and tells its format.
package com.mojang.blaze3d.audio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import javax.sound.sampled.AudioFormat;
import org.lwjgl.BufferUtils;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.stb.STBVorbisInfo;

public class OggAudioStream implements AutoCloseable {
    private final ByteBuffer data;
    private final long decoder;
    private final int channels;
    private final AudioFormat format;

    public OggAudioStream(InputStream in) throws IOException {
        // Reads the whole stream into memory at once, where Minecraft's class feeds the decoder
        // from the stream in chunks.
        byte[] bytes = in.readAllBytes();
        data = BufferUtils.createByteBuffer(bytes.length).put(bytes).flip();
        int[] error = new int[1];
        decoder = STBVorbis.stb_vorbis_open_memory(data, error, null);
        if (decoder == 0) throw new IOException("Not an OGG Vorbis stream, error " + error[0]);
        try (STBVorbisInfo info = STBVorbisInfo.malloc()) {
            channels = STBVorbis.stb_vorbis_get_info(decoder, info).channels();
            format = new AudioFormat(info.sample_rate(), 16, channels, true, false);
        }
    }

    public AudioFormat m_6206_() {
        return format;
    }

    public ByteBuffer m_7118_(int size) {
        ByteBuffer out = ByteBuffer.allocateDirect(size - size % (2 * channels)).order(ByteOrder.nativeOrder());
        int frames = STBVorbis.stb_vorbis_get_samples_short_interleaved(decoder, channels, out.asShortBuffer());
        return out.limit(frames * channels * 2);
    }

    public void close() {
        STBVorbis.stb_vorbis_close(decoder);
    }
}
