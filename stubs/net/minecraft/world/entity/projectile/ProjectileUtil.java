// Stand-in for Minecraft's ProjectileUtil: the nearest entity whose box a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter) {
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity e : level.m_142646_().m_142273_()) {
            if (e == shooter || !e.m_20191_().m_82381_(area) || !filter.test(e)) continue;
            // Each box is tested as it is, where Minecraft's overload that takes a Level first
            // grows every box by 0.3.
            var hit = e.m_20191_().m_82371_(from, to);
            if (hit.isEmpty()) continue;
            Vec3 p = hit.get();
            double d = Math.pow(p.f_82479_ - from.f_82479_, 2) + Math.pow(p.f_82480_ - from.f_82480_, 2) + Math.pow(p.f_82481_ - from.f_82481_, 2);
            if (d < best) {
                best = d;
                nearest = e;
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest);
    }
}
