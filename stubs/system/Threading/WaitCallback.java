// Stub: replaces the .NET class library type System.Threading.WaitCallback.
package system.Threading;

import clr.compiler.ITypeable;
import system.Reflection.MethodInfo;

/**
 * The converter's delegate for a thread-pool work item: each converted delegate class extends it
 * and implements Invoke as the call of the method it was created for (_method on _target, null for
 * a static method). _next is the delegate chained ahead of this one (null for a single delegate).
 */
public abstract class WaitCallback extends system.Object {
    protected java.lang.Object _target;
    protected MethodInfo _method;
    protected java.lang.Object _next;

    protected WaitCallback(java.lang.Object target, MethodInfo method) {
        _target = target;
        _method = method;
    }

    protected WaitCallback(ITypeable dummy) {
        super(dummy);
    }

    public abstract void Invoke(java.lang.Object state);
}
