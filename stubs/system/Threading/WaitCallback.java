// Stub: replaces the .NET class library type System.Threading.WaitCallback.
package system.Threading;

public class WaitCallback {
}
