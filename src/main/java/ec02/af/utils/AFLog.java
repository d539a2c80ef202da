/*
 * Empty class with no fields or methods, holding no state.
 */
package ec02.af.utils;

public class AFLog {
}
