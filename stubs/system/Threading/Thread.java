// Stub: replaces the .NET class library type System.Threading.Thread.
package system.Threading;

public class Thread {
}
