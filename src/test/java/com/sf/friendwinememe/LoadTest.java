/*
 * Starts the host once and checks two things. First, the mod's item, entity type and sound event
 * are the very instances the Forge registries hold under their friendwinememe names. Second, the
 * config written at load holds exactly the eight TransparencyMode defaults.
 */
package com.sf.friendwinememe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.init.FriendWineMemeModItem;
import com.sf.friendwinememe.init.FriendWineMemeModSound;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends Host {

    @Test
    void theModLoadsAsTheHostLoadsIt() throws Exception {
        start();
        assertSame(FriendWineMemeModItem.TRANSPARENCY_MODE.get(), ForgeRegistries.ITEMS.entries.get(new ResourceLocation("friendwinememe", "transparency_mode")));
        assertSame(FriendWineMemeModEntity.BLOCK_DISGUISE.get(), ForgeRegistries.ENTITY_TYPES.entries.get(new ResourceLocation("friendwinememe", "block_disguise")));
        assertSame(FriendWineMemeModSound.TRANSPARENCY_MODE_MUSIC.get(), ForgeRegistries.SOUND_EVENTS.entries.get(new ResourceLocation("friendwinememe", "transparency_mode_music")));
        // Config here is night-config's, not the mod's. It parses configAtLoad, not the current
        // file, so values saved by other tests in the same JVM can't change the expected defaults.
        Config section = new TomlParser().parse(configAtLoad).get("TransparencyMode");
        assertEquals(Map.of("bounceSpeed", 1.0, "maxHeight", 1.3, "minHeight", 0.5, "playMusic", true, "musicDistance", 7,
                "rotate", true, "rotateSpeed", 180.0, "showLyrics", true), section.valueMap());
    }
}
