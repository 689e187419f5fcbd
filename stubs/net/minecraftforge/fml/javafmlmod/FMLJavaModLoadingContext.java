// Stand-in for Forge's FMLJavaModLoadingContext: the mod's event bus and its config registration.
package net.minecraftforge.fml.javafmlmod;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus;
    private final Path configDir;

    public FMLJavaModLoadingContext(IEventBus modBus, Path configDir) {
        this.modBus = modBus;
        this.configDir = configDir;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configDir.toFile().mkdirs();
        // The type is ignored and the file is loaded at once, where Forge loads SERVER configs
        // later, once for each world.
        spec.setConfig(CommentedFileConfig.builder(configDir.resolve(fileName)).sync().preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE).autoreload().build());
    }
}
