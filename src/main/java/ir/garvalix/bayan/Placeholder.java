/*
 * Declares an empty final class with no fields or methods.
 */
package ir.garvalix.bayan;

public final class Placeholder {
}
