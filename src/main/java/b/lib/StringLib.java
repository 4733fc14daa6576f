/*
 * Gives lib.StringLib's Split a name in package b.lib, unchanged.
 */
package b.lib;

public class StringLib extends lib.StringLib {
}
