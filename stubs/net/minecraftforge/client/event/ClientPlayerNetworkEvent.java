// Stand-in for Forge's ClientPlayerNetworkEvent: the client leaving its server.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
