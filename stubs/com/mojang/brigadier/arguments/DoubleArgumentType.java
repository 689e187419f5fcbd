// Stand-in for brigadier's DoubleArgumentType: a number within a range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg(double min, double max) {
        return word -> {
            double value;
            try {
                // Accepts 1e3 and NaN, unlike brigadier; NaN passes both bounds.
                value = Double.parseDouble(word);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid double '" + word + "'");
            }
            if (value < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + value);
            if (value > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + value);
            return value;
        };
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
