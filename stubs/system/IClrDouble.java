// Stub: replaces the .NET class library type System.IClrDouble.
package system;

public interface IClrDouble {
}
