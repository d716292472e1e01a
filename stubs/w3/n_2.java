// Stand-in for com.facebook.infer.annotation.Assertions (not served with the engine), under the shrunk name the React version uses.
package w3;

public class n_2 {
    /** assertNotNull(object, message), arguments as the React version passes them */
    public static <T> T g(String message, T object) {
        if (object == null) throw new AssertionError(message);
        return object;
    }

    /** assertCondition(condition, message) */
    public static void e(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }

    /** assertCondition(condition) */
    public static void d(boolean condition) {
        if (!condition) throw new AssertionError();
    }
}
