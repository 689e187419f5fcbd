// Stand-in for Minecraft's Gui: prints the title, subtitle and action bar as [title], [subtitle], [actionbar].
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {
    public int fadeIn, stay, fadeOut;

    public void m_168684_(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public void m_168714_(Component title) {
        show("title", title);
    }

    public void m_168711_(Component subtitle) {
        show("subtitle", subtitle);
    }

    /**
     * Ignores animate, which in Minecraft's Gui makes the action-bar text cycle through colours.
     */
    public void m_93063_(Component message, boolean animate) {
        show("actionbar", message);
    }

    private static void show(String where, Component text) {
        if (!text.getString().isEmpty()) System.out.println("[" + where + "] " + text.getString());
    }
}
