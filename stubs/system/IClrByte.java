// Stub: replaces the converter runtime's view of a boxed one-byte .NET value (a Boolean is stored as 0 or 1).
package system;

public interface IClrByte {
    byte getValue();

    void setValue(byte value);
}
