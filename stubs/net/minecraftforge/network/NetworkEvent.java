// Stand-in for Forge's NetworkEvent.Context: queues a packet's work for the client's next tick.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        private boolean handled;

        public void enqueueWork(Runnable work) {
            Minecraft.m_91087_().tasks.add(work);
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }
    }
}
