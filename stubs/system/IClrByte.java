// Stub: replaces the .NET class library type System.IClrByte.
package system;

public interface IClrByte {
}
