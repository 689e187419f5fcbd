// Stand-in for Forge's Dist: which side a subscriber is for (the stand-in plays both in one process).
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
