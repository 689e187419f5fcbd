// Stand-in for Forge's GameShuttingDownEvent: posted when the game quits.
package net.minecraftforge.event;

public class GameShuttingDownEvent {}
