// Stand-in for DataFixerUpper's DataResult: the value, or empty when it could not be made.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
