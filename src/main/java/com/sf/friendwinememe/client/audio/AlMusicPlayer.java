/*
 * Plays one OGG track through a single OpenAL source while keeping its own playback clock. load
 * decodes the whole file into one direct PCM buffer and works out totalSec. play, pause, stop and
 * seek change the playing flag and cursorSec, and ensureSource creates the source lazily at the
 * cursor offset. tick must be called regularly: it advances cursorSec and releases the source once
 * OpenAL reports it stopped, so the next play rebuilds it from cursorSec.
 */
package com.sf.friendwinememe.client.audio;

import com.mojang.blaze3d.audio.OggAudioStream;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.sound.sampled.AudioFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundSource;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;

/**
 * 基于 OpenAL 的音乐播放器：加载时将整首 OGG 解码为 PCM。
 * tick 驱动 cursor 前进，并通过 alGetSourcei 判断是否播完；
 * source 释放后由 ensureSource 按 cursorSec 重建。
 */
public class AlMusicPlayer {
    private int sourceId = AL10.AL_NONE;
    /**
     * Holds at most one buffer, filled from pcm by the first ensureSource and reused by every
     * later source until dispose.
     */
    private final List<Integer> buffers = new ArrayList<>();
    /**
     * Advanced from wall-clock deltas, not read back from OpenAL; seek and updateCursor keep it
     * within 0 to totalSec.
     */
    private double cursorSec = 0.0;
    /**
     * Zero makes the next updateCursor only record a timestamp, so time before a start or while
     * paused is not counted.
     */
    private long lastNano = 0L;
    private boolean playing = false;
    private double totalSec = 0.0;
    private ByteBuffer pcm;
    private int sampleRate = 48000;
    private int channels = 2;
    private int bitsPerSample = 16;
    private float musicVolume = 1.0f;

    public double getCursorSec() { return cursorSec; }
    public double getTotalSec() { return totalSec; }
    public boolean isPlaying() { return playing; }

    /**
     * 加载 OGG 到 PCM 内存。这里没有创建 OpenAL source/buffer；真正的播放资源
     * 延迟到 {@link #play()}/{@link #ensureSource()} 创建。
     */
    public boolean load(ResourceLocation ogg) {
        try {
            // 从资源管理器读取 OGG
            Optional<Resource> res =
                    Minecraft.m_91087_().m_91098_().m_213713_(ogg);
            if (res.isEmpty()) return false;
            try (InputStream in = res.get().m_215507_()) {
                OggAudioStream oggStream = new OggAudioStream(in);
                AudioFormat format = oggStream.m_6206_();
                sampleRate = (int) format.getSampleRate();
                channels = format.getChannels();
                bitsPerSample = format.getSampleSizeInBits();
                List<ByteBuffer> chunks = new ArrayList<>();
                int totalBytes = 0;
                ByteBuffer read;
                // Reads chunks with m_7118_(4096) until it returns null or an empty buffer; each
                // chunk is copied so the whole track can be joined once totalBytes is known.
                while ((read = oggStream.m_7118_(4096)) != null && read.remaining() > 0) {
                    ByteBuffer copy = ByteBuffer.allocateDirect(read.remaining());
                    copy.put(read);
                    copy.flip();
                    chunks.add(copy);
                    totalBytes += copy.capacity();
                }
                oggStream.close();
                ByteBuffer all = ByteBuffer.allocateDirect(totalBytes);
                for (ByteBuffer c : chunks) all.put(c);
                all.flip();
                pcm = all;
                // Example: 48000 Hz stereo 16-bit is 48000 * 2 * 2 = 192000 bytes per second, so
                // 9600000 bytes give totalSec 50.
                int bytesPerSec = sampleRate * channels * (bitsPerSample / 8);
                totalSec = (double) totalBytes / bytesPerSec;
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void play() {
        if (pcm == null) return;
        playing = true;
        // 从当前 cursorSec 续播（seek 后必须从移动位置开始，不能重置 0）。
        // sourceId 失效时 ensureSource 会用 cursorSec 作 offset。
        lastNano = 0L;
        // A kept source was only paused, so resuming it continues from OpenAL's own offset, which
        // seek also moves.
        if (sourceId != AL10.AL_NONE) {
            AL10.alSourcePlay(sourceId);
        } else {
            // 重建 source（含 cursorSec offset）
            ensureSource();
        }
    }

    /** 暂停：保留 sourceId 和 cursor，之后 resume（play）继续播 */
    public void pause() {
        if (!playing) return;
        // Advances before clearing playing so the time up to the pause is counted.
        updateCursor();
        playing = false;
        if (sourceId != AL10.AL_NONE) AL10.alSourcePause(sourceId);
    }

    /** 完全停止：释放 OpenAL source 并归零 cursor，下次 play 从头重建 source */
    public void stop() {
        updateCursor();
        playing = false;
        releaseSource();
        // 不释放 pcm：下次 play 重建 source 时复用；dispose 时才全清
        cursorSec = 0.0;
    }

    /** 定位到指定秒，下次 play/resume 从此处播放 */
    public void seek(double sec) {
        // Example: with totalSec 50, seek(-3) gives 0 and seek(80) gives 50.
        cursorSec = Math.max(0.0, Math.min(sec, totalSec));
        if (sourceId != AL10.AL_NONE) {
            // A live source jumps too; without one, ensureSource applies cursorSec when it
            // rebuilds.
            AL10.alSourcef(sourceId, AL11.AL_SEC_OFFSET, (float) cursorSec);
        }
    }

    public void tick() {
        if (playing) updateCursor();
        if (sourceId != AL10.AL_NONE) {
            int state = AL10.alGetSourcei(sourceId, AL10.AL_SOURCE_STATE);
            // A source that played to the end of its buffer is released here; a paused one reports
            // AL_PAUSED and is kept.
            if (state == AL10.AL_STOPPED) {
                releaseSource();
            }
        }
    }

    public void applyVolume() {
        musicVolume = Minecraft.m_91087_().f_91066_.m_92147_(SoundSource.MUSIC);
        if (sourceId != AL10.AL_NONE) AL10.alSourcef(sourceId, AL10.AL_GAIN, musicVolume);
    }

    private void updateCursor() {
        long now = System.nanoTime();
        if (lastNano == 0L) {
            lastNano = now;
            return;
        }
        double delta = (now - lastNano) / 1.0e9;
        lastNano = now;
        cursorSec += delta;
        // At the end playback stops and the source is freed; a later play rebuilds it at offset
        // totalSec.
        if (cursorSec >= totalSec) {
            cursorSec = totalSec;
            playing = false;
            releaseSource();
        }
    }

    /** 从 cursorSec 重建 OpenAL source；seek 后下次 play 从新位置播 */
    private void ensureSource() {
        // Returns early when a source already exists or nothing is loaded; a failed alGenSources
        // leaves sourceId at AL_NONE.
        if (sourceId != AL10.AL_NONE || pcm == null) return;
        int src = AL10.alGenSources();
        if (src == AL10.AL_NONE) return;
        sourceId = src;
        if (buffers.isEmpty()) {
            int buf = AL10.alGenBuffers();
            // Any channel count other than 2 is treated as mono, and both formats are 16-bit.
            int fmt = channels == 2 ? AL10.AL_FORMAT_STEREO16 : AL10.AL_FORMAT_MONO16;
            AL10.alBufferData(buf, fmt, pcm, sampleRate);
            buffers.add(buf);
        }
        AL10.alSourcei(sourceId, AL10.AL_BUFFER, buffers.get(0));
        // Offset, gain and position are set before alSourcePlay so playback starts at cursorSec.
        AL10.alSourcef(sourceId, AL11.AL_SEC_OFFSET, (float) cursorSec);
        AL10.alSourcef(sourceId, AL10.AL_GAIN, musicVolume);
        // 非定向（头内）音频，避免随朝向变声像/衰减
        AL10.alSourcei(sourceId, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
        AL10.alSource3f(sourceId, AL10.AL_POSITION, 0f, 0f, 0f);
        AL10.alSourcei(sourceId, AL10.AL_LOOPING, AL10.AL_FALSE);
        AL10.alSourcePlay(sourceId);
        lastNano = 0L;
    }

    private void releaseSource() {
        if (sourceId == AL10.AL_NONE) return;
        AL10.alSourceStop(sourceId);
        AL10.alDeleteSources(sourceId);
        sourceId = AL10.AL_NONE;
    }

    public void dispose() {
        releaseSource();
        for (int b : buffers) AL10.alDeleteBuffers(b);
        buffers.clear();
        pcm = null;
    }
}
