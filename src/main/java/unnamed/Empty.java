/*
 * Stateless serializable class exposing one shared INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class Empty implements Serializable {
    public static final Empty INSTANCE = new Empty();
}
