// Stand-in for Forge's RenderGuiEvent: posted after the HUD is drawn each frame.
package net.minecraftforge.client.event;

public class RenderGuiEvent {
    public static class Post extends RenderGuiEvent {}
}
