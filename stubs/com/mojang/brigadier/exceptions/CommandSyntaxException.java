// Stand-in for brigadier's CommandSyntaxException: what the player is told when a command can't run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
