/*
 * Creates the deferred entity-type register for the friendwinememe namespace and declares the
 * block_disguise type built from BlockDisguiseEntity; register attaches it to a bus so the type
 * exists once registration runs.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FriendWineMemeModEntity {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "friendwinememe");

    /**
     * Sized 1 by 1 under MobCategory.MISC with the id block_disguise; get() on this object works
     * only after the register is attached and registration has run.
     */
    public static final RegistryObject<EntityType<BlockDisguiseEntity>> BLOCK_DISGUISE =
            ENTITIES.register("block_disguise",
                    () -> EntityType.Builder.<BlockDisguiseEntity>m_20704_(BlockDisguiseEntity::new, MobCategory.MISC)
                            .m_20699_(1.0F, 1.0F)
                            .m_20698_()
                            .m_20719_()
                            .m_20712_("block_disguise"));

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
