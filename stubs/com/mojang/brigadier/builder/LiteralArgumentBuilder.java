// Stand-in for brigadier's LiteralArgumentBuilder: a node matched by one fixed word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal);
    }

    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    public Object parse(String word) {
        return word.equals(name) ? word : null;
    }
}
