// Stand-in for Minecraft's LootWorldContext and its builder, which refuses a set that lacks a required parameter.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class class_8567 {
    private class_8567() {
    }

    public static class class_8568 {
        private final Set<class_181.Parameter<?>> parameters = new HashSet<>();

        public class_8568(class_3218 world) {
        }

        /**
         * Only records which parameter was set and drops its value, unlike Minecraft's builder,
         * which stores the value for the loot table.
         */
        public <T> class_8568 method_51874(class_181.Parameter<T> parameter, T value) {
            parameters.add(parameter);
            return this;
        }

        public <T> class_8568 method_51877(class_181.Parameter<T> parameter, @Nullable T value) {
            return value != null ? method_51874(parameter, value) : this;
        }

        // The stand-in's loot tables do not weigh luck
        public class_8568 method_51871(float luck) {
            return this;
        }

        public class_8567 method_51875(Set<class_181.Parameter<?>> type) {
            for (class_181.Parameter<?> required : type) {
                if (!parameters.contains(required)) {
                    throw new IllegalArgumentException("Missing required parameter: " + required.name());
                }
            }
            // Returns an empty context.
            return new class_8567();
        }
    }
}
