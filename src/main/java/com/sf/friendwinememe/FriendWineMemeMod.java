/*
 * Mod entry point. The constructor registers the item, sound, entity and creative tab registries
 * on the mod event bus and registers Config.SPEC as a COMMON config file. It then sets up the
 * network channel and registers this instance on the Forge event bus.
 */
package com.sf.friendwinememe;

import com.mojang.logging.LogUtils;
import com.sf.friendwinememe.init.FriendWineMemeModEntity;
import com.sf.friendwinememe.init.FriendWineMemeModItem;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;
import com.sf.friendwinememe.init.FriendWineMemeModSound;
import com.sf.friendwinememe.init.FriendWineMemeModTabs;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("friendwinememe")
public class FriendWineMemeMod {

  public static final String MODID = "friendwinememe";
  public static final Logger LOGGER = LogUtils.getLogger();

  public FriendWineMemeMod(FMLJavaModLoadingContext context) {
    IEventBus modBus = context.getModEventBus();
    FriendWineMemeModItem.register(modBus);
    FriendWineMemeModSound.register(modBus);
    FriendWineMemeModEntity.register(modBus);
    FriendWineMemeModTabs.register(modBus);
    // A COMMON config loads on both client and server, which lets a server read its own values for
    // syncing to clients.
    context.registerConfig(ModConfig.Type.COMMON, Config.SPEC, "FriendWineMeme.toml");
    FriendWineMemeModNetwork.init();
    MinecraftForge.EVENT_BUS.register(this);
  }
}
