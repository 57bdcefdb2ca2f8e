// Stand-in for Minecraft's LootTable: a number of rolls, each picking one entry and a count in its range.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    public static final class_52 field_948 = new class_52(0);

    private final int rolls;
    private final List<Entry> entries;

    public class_52(int rolls, Entry... entries) {
        this.rolls = rolls;
        this.entries = List.of(entries);
    }

    /**
     * The context is ignored here, unlike Minecraft, whose conditions read it.
     */
    public List<class_1799> method_60569(class_8567 parameters, class_5819 random) {
        List<class_1799> loot = new ArrayList<>();
        for (int roll = 0; roll < rolls; roll++) {
            Entry entry = entries.get(random.nextInt(entries.size()));
            loot.add(new class_1799(entry.item(), entry.min() + random.nextInt(entry.max() - entry.min() + 1)));
        }
        return loot;
    }

    public record Entry(String item, int min, int max) {
    }
}
