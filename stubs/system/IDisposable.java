// Stub: replaces the .NET class library type System.IDisposable.
package system;

public interface IDisposable {
    void Dispose();
}
