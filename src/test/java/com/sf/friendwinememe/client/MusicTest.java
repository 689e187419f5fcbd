/*
 * Checks the mod's client music and lyrics. An OpenAL source pauses beyond musicDistance and
 * resumes at the elapsed time. Title and lyric lines are printed in step with the music, and stop
 * when showLyrics is off. AlMusicPlayer keeps one buffer across replays, and LrcParser reads LRC
 * text by fixed rules. OpenAL state is inspected directly by scanning source and buffer names.
 * After each test, musicDistance and showLyrics go back to 7 and true and are saved.
 */
package com.sf.friendwinememe.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.Host;
import com.sf.friendwinememe.client.audio.AlMusicPlayer;
import com.sf.friendwinememe.client.audio.LrcParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;

class MusicTest extends Host {

    /** The play position of the OpenAL source in the given state, or -1 where none is. */
    private static float sourceAt(int state) {
        // Scans names 1 to 255 and returns the offset of the first source in that state.
        for (int source = 1; source < 256; source++) {
            if (AL10.alIsSource(source) && AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) == state) {
                return AL10.alGetSourcef(source, AL11.AL_SEC_OFFSET);
            }
        }
        return -1;
    }

    @AfterEach
    void restore() {
        Config.MUSIC_DISTANCE.set(7);
        Config.SHOW_LYRICS.set(true);
        Config.save();
    }

    @Test
    void theMusicFollowsTheDistanceAndTheLyricsFollowTheMusic() throws Exception {
        start();
        // Using the item at 2 64 0 starts the music; after 1 s the playing offset is about 1.0.
        run("/friendwinememe give 9", "tp 1.5 64 0.5", "use 2 64 0", "wait 1");
        assertEquals(1.0, sourceAt(AL10.AL_PLAYING), 0.3);
        // With distance 1, x 4.5 is out of range, so the source is expected paused at 1.0 + 0.1 =
        // 1.1 s.
        run("/friendwinememe distance 1", "tp 4.5 64 0.5", "wait 0.1");
        assertEquals(1.1, sourceAt(AL10.AL_PAUSED), 0.3);
        // On resume, the offset is expected at the total elapsed time, 1 + 0.1 + 1 + 0.1 = 2.2 s,
        // not at the 1.1 s where it paused.
        run("wait 1", "tp 2.5 64 0.5", "wait 0.1");
        assertEquals(2.2, sourceAt(AL10.AL_PLAYING), 0.3);
        run("wait 1.3");
        assertEquals(List.of("[title] Transparency Mode", "[actionbar] (placeholder lyric line 1)", "[actionbar] (placeholder lyric line 2)"),
                said("[title]", "[actionbar]"));
        // With showLyrics off, no title or actionbar line is expected in the next 1.5 s.
        Config.SHOW_LYRICS.set(false);
        run("wait 1.5");
        assertEquals(List.of(), said("[title]", "[actionbar]"));
    }

    @Test
    void aTrackIsTimedByItsOwnFormatAndReplayedFromOneBuffer() throws Exception {
        start();
        AlMusicPlayer player = new AlMusicPlayer();
        assertTrue(player.load(ResourceLocation.fromNamespaceAndPath("friendwinememe", "sounds/mono_44100.ogg")));
        // Expected to be 2.0 s within 0.01.
        assertEquals(2.0, player.getTotalSec(), 0.01);
        for (int i = 0; i < 3; i++) {
            player.play();
            player.stop();
        }
        // Three play and stop rounds must leave exactly one OpenAL buffer, so replays reuse the
        // loaded one.
        int buffers = 0;
        for (int buffer = 1; buffer < 256; buffer++) if (AL10.alIsBuffer(buffer)) buffers++;
        assertEquals(1, buffers);
        player.dispose();
    }

    @Test
    void lrcLinesAreReadByTheirRules() {
        // '[00:03.50]' is 3.5 s and '[01:01.250]' is 61 + 0.25 = 61.25 s. The -zd tag marks the
        // title, the untimed line is dropped, text is trimmed, and lines come back sorted by time.
        String lrc = "[00:03.50]third\n[00:00.00-zd]Title\nnot a lyric\n[01:01.250] second \n";
        List<LrcParser.Line> lines = LrcParser.parse(new ByteArrayInputStream(lrc.getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("Title", "third", "second"), lines.stream().map(l -> l.text).toList());
        assertEquals(List.of(0.0, 3.5, 61.25), lines.stream().map(l -> l.timeSec).toList());
        assertEquals(List.of(true, false, false), lines.stream().map(l -> l.isTitle).toList());
        // Before the first time, lineAt gives null. At 10.0 it gives the latest line already
        // started, 'third' at 3.5, since 'second' starts only at 61.25.
        assertNull(LrcParser.lineAt(lines, -0.5));
        assertEquals("third", LrcParser.lineAt(lines, 10.0).text);
    }
}
