// Stub: replaces the .NET class library type System.IClrInt.
package system;

public interface IClrInt {
}
