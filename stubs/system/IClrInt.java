// Stub: replaces the converter runtime's view of a boxed .NET Int32.
package system;

public interface IClrInt {
    int getValue();

    void setValue(int value);
}
