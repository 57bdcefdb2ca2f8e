// Stand-in for DataFixerUpper's DynamicOps: builds and reads maps in one data format.
package com.mojang.serialization;

import java.util.Map;
import java.util.Optional;

public interface DynamicOps<T> {
    T createMap(Map<String, Object> entries);

    Optional<Map<String, Object>> getMap(T input);
}
