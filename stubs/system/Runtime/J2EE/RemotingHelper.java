// Stub: replaces the converter runtime's remoting hook (System.Runtime.J2EE.RemotingHelper).
package system.Runtime.J2EE;

import system.Reflection.ConstructorInfo;
import system.Type;

/** Object creation that .NET remoting could intercept; there is no remoting here. */
public class RemotingHelper {
    /** Whether objects of the type are to be made through a remoting proxy: never. */
    public static boolean IsProxyActivationEnabled(Type type) {
        return false;
    }

    /** Makes the object with the given constructor and arguments. */
    public static java.lang.Object CreateTransparentProxy(ConstructorInfo constructor, java.lang.Object[] args) {
        return constructor.Invoke(args);
    }
}
