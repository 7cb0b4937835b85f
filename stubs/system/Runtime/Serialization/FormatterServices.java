// Stub: replaces the .NET class library type System.Runtime.Serialization.FormatterServices.
package system.Runtime.Serialization;

import java.io.ObjectOutputStream;

public class FormatterServices {
    /**
     * Called by each converted class's writeObject once its fields are written, to run the
     * class's OnSerialized callbacks. No class of this program has any, so there is nothing to run.
     */
    public static void EndSerializationEvent(java.lang.Object obj, ObjectOutputStream stream, Class<?> type) {
    }
}
