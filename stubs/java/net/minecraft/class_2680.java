// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<Property<?>, Object> values = new HashMap<>();

    public class_2680(class_2248 block) {
        this.block = block;
    }

    /**
     * Any property may be added here; the game throws for one the block lacks.
     */
    public <T> class_2680 with(Property<T> property, T value) {
        class_2680 state = new class_2680(block);
        state.values.putAll(values);
        state.values.put(property, value);
        return state;
    }

    public class_2248 method_26204() {
        return block;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist");
        }
        return (T) values.get(property);
    }

    public record Property<T>(String name) {
    }
}
