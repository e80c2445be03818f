/*
 * Constant holding this package's C2D_MESSAGE permission name for lookups in code.
 */
package apva.voice.calculator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "apva.voice.calculator.permission.C2D_MESSAGE";
    }
}
