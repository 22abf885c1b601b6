/*
 * Declares an empty final class with no members or state.
 */
package com.mivaro.pricecheck;

public final class PriceCheckApplication_ComponentTreeDeps {
}
