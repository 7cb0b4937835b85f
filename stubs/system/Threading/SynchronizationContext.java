// Stub: replaces the .NET class library type System.Threading.SynchronizationContext.
package system.Threading;

public class SynchronizationContext {
}
